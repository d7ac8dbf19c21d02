/*
 * Stands in for the accessor interface Realm's tools generate for HistoryEntry: the accessors
 * HistoryEntry implements, under the names it uses.
 */
package io.realm;

import java.util.Date;

public interface com_dalvifen_dictbox_realmmodel_HistoryEntryRealmProxyInterface {

    /** date */
    Date a();

    /** sets uuid */
    void a(String uuid);

    /** sets date */
    void a(Date date);

    /** uuid */
    String d();

    /** sets term */
    void e(String term);

    /** term */
    String i();
}
