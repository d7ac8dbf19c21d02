/*
 * Stands in for the accessor interface Realm's tools generate for StarredSentence: the accessors
 * StarredSentence implements.
 */
package io.realm;

import java.util.Date;

public interface com_dalvifen_dictbox_realmmodel_StarredSentenceRealmProxyInterface {

    Date realmGet$date();

    void realmSet$uuid(String uuid);

    void realmSet$date(Date date);

    void realmSet$starred(boolean starred);

    void realmSet$translation(String translation);

    void realmSet$note(String note);

    String realmGet$uuid();

    void realmSet$sentence(String sentence);

    String realmGet$sentence();

    String realmGet$note();

    void realmSet$context(String context);

    String realmGet$translation();

    String realmGet$context();

    boolean realmGet$starred();
}
