/*
 * Stands in for the accessor interface Realm's tools generate for HistoryEntry: the accessors
 * HistoryEntry implements.
 */
package io.realm;

import java.util.Date;

public interface com_dalvifen_dictbox_realmmodel_HistoryEntryRealmProxyInterface {

    Date realmGet$date();

    void realmSet$uuid(String uuid);

    void realmSet$date(Date date);

    String realmGet$uuid();

    void realmSet$term(String term);

    String realmGet$term();
}
