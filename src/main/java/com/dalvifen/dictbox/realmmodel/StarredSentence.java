package com.dalvifen.dictbox.realmmodel;

import io.realm.RealmObject;
import io.realm.com_dalvifen_dictbox_realmmodel_StarredSentenceRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

/**
 * A saved sentence with its translation, context, note, star flag and timestamp; reviewed is kept
 * apart from the proxy accessors.
 */
public class StarredSentence extends RealmObject
        implements com_dalvifen_dictbox_realmmodel_StarredSentenceRealmProxyInterface {

    // Identifier
    private String uuid;

    // Contents
    private String sentence;
    private String translation;
    private String context;
    private String note;

    // Date
    private Date date;

    //Actions
    private boolean starred;
    private transient boolean reviewed;

    /**
     * The display getters pass through to the proxy accessors, so on a managed object they read
     * the stored value rather than the plain field.
     */
    public String getDisplayNote(){
        return this.f();
    }

    public String getIdentifier(){
        return this.d();
    }

    public String getDisplayTranslation(){
        return this.g();
    }

    public String getDisplayContext(){
        return this.h();
    }

    public String getDisplaySentence(){
        return this.e();
    }

    /**
     * reviewed has no proxy accessor, so setReviewed and this getter touch the plain field only.
     */
    public boolean isReviewed() {
        // Not stored in Realm, so it only lives in memory
        return reviewed;
    }

    public boolean isStarredValue(){
        return this.j();
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    /**
     * Replaces the creation timestamp, letting a re-saved sentence sort as recent.
     */
    public void updateDate(Date newDate){
        this.a(newDate);
    }

    /**
     * Each instance starts with a new random UUID, the current time and reviewed false; starred
     * keeps the Java default of false.
     */
    public StarredSentence() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
        this.a(UUID.randomUUID().toString());
        this.a(new Date());
        this.reviewed = false;
    }

    /**
     * Setter names do not follow the fields: d sets sentence, b translation, f context, c note,
     * a(boolean) starred. Keep this mapping in mind when changing the order.
     */
    public StarredSentence(String sentence, String translation, String context, String note, boolean starred) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
        this.a(UUID.randomUUID().toString());
        this.a(new Date());
        this.reviewed = false;

        this.d(sentence);
        this.b(translation);
        this.f(context);
        this.c(note);
        this.a(starred);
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
    public void a(boolean starred) {
        this.starred = starred;
    }

    @Override
    public void b(String translation) {
        this.translation = translation;
    }

    @Override
    public void c(String note) {
        this.note = note;
    }

    @Override
    public String d() {
        return uuid;
    }

    @Override
    public void d(String sentence) {
        this.sentence = sentence;
    }

    @Override
    public String e() {
        return sentence;
    }

    @Override
    public String f() {
        return note;
    }

    @Override
    public void f(String context) {
        this.context = context;
    }

    @Override
    public String g() {
        return translation;
    }

    @Override
    public String h() {
        return context;
    }

    @Override
    public boolean j() {
        return starred;
    }
}
