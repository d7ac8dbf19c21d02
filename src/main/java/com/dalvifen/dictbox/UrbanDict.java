/*
 * Supplies a fixed HTML placeholder holding an empty image for the urbandict entry, together with
 * its display title and id; the word argument is ignored.
 */
package com.dalvifen.dictbox;

public class UrbanDict extends DBAsyncDict{
    @Override
    public String formatDefinition(String word) {
        return "<div style='text-align:left' id='urbandict-def'> <img style='max-width:95%; max-height:300px'  class='db' /> </div>";
    }

    @Override
    public String getDisplayName() {
        return "Urban Dictionary";
    }

    @Override
    public String getDictId()
    {
        return "urbandict";
    }
}
