package com.dalvifen.dictbox.realmmodel;

import io.realm.RealmObject;
import io.realm.com_dalvifen_dictbox_realmmodel_HistoryEntryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

/**
 * A history row holding a random UUID, the looked-up term and when it was created; fields are
 * reached only through the proxy interface accessors.
 */
public class HistoryEntry extends RealmObject
        implements com_dalvifen_dictbox_realmmodel_HistoryEntryRealmProxyInterface {

    // Identifier
    private String uuid;

    // Contents
    private String term;

    // Date
    private Date date;

    public String getDisplayTerm(){
        return this.i();
    }

    /**
     * Each new entry gets a fresh random UUID and the current time, so two entries for the same
     * term never share an identifier.
     */
    public HistoryEntry() {
        // On a proxy instance b() runs first, so the setter calls below go through the proxy
        // rather than only the plain fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
        this.a(UUID.randomUUID().toString());
        this.a(new Date());
    }

    /**
     * Same as the no-argument constructor, plus the term; a null term is stored as given.
     */
    public HistoryEntry(String term) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
        this.a(UUID.randomUUID().toString());
        this.a(new Date());
        this.e(term);
    }

    // Accessors required by Realm's generated proxy interface

    @Override
    public Date a() {
        return date;
    }

    @Override
    public void a(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void a(Date date) {
        this.date = date;
    }

    @Override
    public String d() {
        return uuid;
    }

    @Override
    public void e(String term) {
        this.term = term;
    }

    @Override
    public String i() {
        return term;
    }

}
