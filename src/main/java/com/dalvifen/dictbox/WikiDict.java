/*
 * Describes a Wikipedia source for one language: the language code drives both the title and the
 * dictionary id, and that id is also spliced into the HTML placeholder's element id.
 */
package com.dalvifen.dictbox;

public class WikiDict extends DBAsyncDict{

    public String language ="";

    public WikiDict(String language, String dictName, String rightHeader)
    {
        this.language = language;
    }

    @Override
    public String formatDefinition(String word) {
        String html = "<div style='text-align:left' id='__DICTID__-def'> <img style='max-width:95%; max-height:300px'  class='db' /> </div>";

        // For language "en" the id becomes wikipedia_en, so the div gets id 'wikipedia_en-def'.
        return html.replace("__DICTID__", getDictId());
    }

    @Override
    public String getDisplayName() {
        if(language==null)
            return null;
        return "Wikipedia " + "(" + language.toUpperCase() + ")";
    }

    @Override
    public String getDictId()
    {
        if(language==null)
            return null;
        return "wikipedia_" + language;
    }
}
