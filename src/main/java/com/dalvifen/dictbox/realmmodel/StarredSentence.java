package com.dalvifen.dictbox.realmmodel;

import io.realm.RealmObject;
import io.realm.com_dalvifen_dictbox_realmmodel_StarredSentenceRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

/**
 * A saved sentence with its translation, its source and target languages (stored as context and
 * note), its online flag (stored as starred) and timestamp; selected is kept apart from the proxy
 * accessors.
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
    private transient boolean selected;

    /**
     * These getters pass through to the proxy accessors, so on a managed object they read
     * the stored value rather than the plain field.
     */
    public String getToLang(){
        return this.realmGet$note();
    }

    public String getIdentifier(){
        return this.realmGet$uuid();
    }

    public String getDisplayTranslation(){
        return this.realmGet$translation();
    }

    public String getFromLang(){
        return this.realmGet$context();
    }

    public String getDisplaySentence(){
        return this.realmGet$sentence();
    }

    /**
     * selected has no proxy accessor, so setSelected and this getter touch the plain field only.
     */
    public boolean isSelected() {
        // Not stored in Realm, so it only lives in memory
        return selected;
    }

    public boolean isOnline(){
        return this.realmGet$starred();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Replaces the creation timestamp, letting a re-saved sentence sort as recent.
     */
    public void updateDate(Date newDate){
        this.realmSet$date(newDate);
    }

    /**
     * Each instance starts with a new random UUID, the current time and selected false; starred
     * keeps the Java default of false.
     */
    public StarredSentence() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$uuid(UUID.randomUUID().toString());
        this.realmSet$date(new Date());
        this.selected = false;
    }

    /**
     * Each argument is stored through a realmSet$ accessor: fromLang in context, toLang in note,
     * online in starred, and the others in the field of the same name.
     */
    public StarredSentence(String sentence, String translation, String fromLang, String toLang, boolean online) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$uuid(UUID.randomUUID().toString());
        this.realmSet$date(new Date());
        this.selected = false;

        this.realmSet$sentence(sentence);
        this.realmSet$translation(translation);
        this.realmSet$context(fromLang);
        this.realmSet$note(toLang);
        this.realmSet$starred(online);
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
    public void realmSet$starred(boolean starred) {
        this.starred = starred;
    }

    @Override
    public void realmSet$translation(String translation) {
        this.translation = translation;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$sentence(String sentence) {
        this.sentence = sentence;
    }

    @Override
    public String realmGet$sentence() {
        return sentence;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public void realmSet$context(String context) {
        this.context = context;
    }

    @Override
    public String realmGet$translation() {
        return translation;
    }

    @Override
    public String realmGet$context() {
        return context;
    }

    @Override
    public boolean realmGet$starred() {
        return starred;
    }
}
