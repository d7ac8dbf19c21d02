/*
 * Holds one looked-up term as a Realm object. Each constructor stamps a new random UUID and the
 * current time. All reads and writes go through the realmGet$ and realmSet$ accessors. On a
 * managed proxy those accessors are overridden, so the values reach the stored row instead of only
 * the plain fields.
 */
package com.dalvifen.dictbox.realmmodel;

import io.realm.RealmObject;
import io.realm.com_dalvifen_dictbox_realmmodel_HistoryEntryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

public class HistoryEntry extends RealmObject
        implements com_dalvifen_dictbox_realmmodel_HistoryEntryRealmProxyInterface {

    // Identifier
    private String uuid;

    // Contents
    private String term;

    // Date
    private Date date;

    /**
     * Reads through realmGet$term rather than the field, so a managed instance returns the stored
     * term.
     */
    public String getDisplayTerm(){
        return this.realmGet$term();
    }

    public HistoryEntry() {
        // On a proxy instance realm$injectObjectContext() runs first, so the setter calls below go
        // through the proxy rather than only the plain fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A fresh random UUID string per entry keeps two entries for the same term distinct.
        this.realmSet$uuid(UUID.randomUUID().toString());
        this.realmSet$date(new Date());
    }

    /**
     * Does the same as the no-argument constructor, then also stores term. An entry built without
     * arguments keeps term null.
     */
    public HistoryEntry(String term) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$uuid(UUID.randomUUID().toString());
        this.realmSet$date(new Date());
        this.realmSet$term(term);
    }

    // Accessors required by Realm's generated proxy interface

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$term(String term) {
        this.term = term;
    }

    @Override
    public String realmGet$term() {
        return term;
    }

}
