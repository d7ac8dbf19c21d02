/*
 * Reads and writes history entries and starred sentences in the default Realm. Each method opens
 * its own instance with Realm.getDefaultInstance() and closes it before returning, so no Realm is
 * held between calls. Writes sit between beginTransaction() and commitTransaction(). Starred
 * entries are matched on sentence, translation and starred: starSentence uses the match to
 * toggle an entry and isStarred to report one.
 */
package com.dalvifen.dictbox.helper;

import com.dalvifen.dictbox.DictMeaning;
import com.dalvifen.dictbox.realmmodel.HistoryEntry;
import com.dalvifen.dictbox.realmmodel.StarredSentence;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealmHelper {


    private static RealmHelper instance;

    private RealmHelper() {
    }

    public static synchronized RealmHelper getInstance() {
        if (instance == null) {
            instance = new RealmHelper();
        }
        return instance;
    }

    /**
     * The new entry gets its own transaction on a fresh instance, which is closed afterwards.
     */
    public void saveHistoryEntry(String content) {
        HistoryEntry historyEntry = new HistoryEntry(content);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(historyEntry, new ImportFlag[0]);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Entries are sorted newest first by date. The query results are passed through copyFromRealm
     * before close, and that list is what is returned.
     */
    public List<HistoryEntry> getHistory() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<HistoryEntry> query = realm.where(HistoryEntry.class);
        query.sort("date", Sort.DESCENDING);
        List<HistoryEntry> results = realm.copyFromRealm(query.findAll());
        realm.close();
        return results;
    }

    public HistoryEntry getLatestHistoryEntry() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<HistoryEntry> query = realm.where(HistoryEntry.class);
        query.sort("date", Sort.DESCENDING);
        // Null when there is no history; only a found entry is passed through copyFromRealm.
        HistoryEntry item = query.findFirst();
        if (item != null) {
            item = realm.copyFromRealm(item);
        }

        realm.close();
        return item;
    }

    public List<StarredSentence> getStarredSentences() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<StarredSentence> query = realm.where(StarredSentence.class);
        query.sort("date", Sort.DESCENDING);
        RealmResults<StarredSentence> rawResult = query.findAll();
        List<StarredSentence> result = new ArrayList<>();
        // The fresh ArrayList is the fallback, so a null query result becomes an empty list.
        if (rawResult != null) {
            result = realm.copyFromRealm(rawResult);
        }
        realm.close();
        return result;
    }

    public void clearHistory() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<HistoryEntry> results = realm.where(HistoryEntry.class).findAll();
        // Nothing is written when the query yields null, and the Realm is closed in both cases.
        if (results != null) {
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * All meanings share one transaction, walked from the last index down: for three meanings the
     * order is 2, 1, 0. Each is matched on sentence, translation and starred false. A missing one is
     * inserted as an offline StarredSentence with its dictionary's languages; an existing one only
     * gets updateDate(new Date()).
     */
    public void saveStarredMeanings(List<DictMeaning> meanings) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        int length = meanings.size();
        for (int i = length - 1; i >= 0; i--) {
            DictMeaning meaning = meanings.get(i);
            RealmQuery<StarredSentence> query = realm.where(StarredSentence.class);
            query.beginGroup();
            query.equalTo("sentence", meaning.word);
            query.and();
            query.equalTo("translation", meaning.meaning);
            query.equalTo("starred", false);
            query.endGroup();
            StarredSentence existing = query.findFirst();
            if (existing == null) {
                realm.copyToRealm(new StarredSentence(meaning.word, meaning.meaning, meaning.dict.fromLang, meaning.dict.toLang, false), new ImportFlag[0]);
            } else {
                existing.updateDate(new Date());
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * When an entry with the same sentence, translation and starred exists, deleteFromRealm() is
     * called on it and false is returned. Otherwise a new StarredSentence is inserted and true is
     * returned. Each branch runs its own transaction.
     */
    public boolean starSentence(String original, String translation, String fromLang, String toLang, boolean isOnline) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<StarredSentence> query = realm.where(StarredSentence.class);
        query.beginGroup();
        query.equalTo("sentence", original);
        query.and();
        query.equalTo("translation", translation);
        query.and();
        query.equalTo("starred", isOnline);
        query.endGroup();
        StarredSentence existing = query.findFirst();
        boolean nowStarred = true;
        if (existing != null) {
            realm.beginTransaction();
            existing.deleteFromRealm();
            realm.commitTransaction();
            nowStarred = false;
        } else {
            StarredSentence sentence = new StarredSentence(original, translation, fromLang, toLang, isOnline);
            realm.beginTransaction();
            realm.copyToRealm(sentence, new ImportFlag[0]);
            realm.commitTransaction();
        }
        realm.close();
        return nowStarred;
    }

    /**
     * Uses the same three-field match as starSentence but only reads; true when a match exists.
     */
    public boolean isStarred(String original, String translation, boolean isOnline) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<StarredSentence> query = realm.where(StarredSentence.class);
        query.beginGroup();
        query.equalTo("sentence", original);
        query.and();
        query.equalTo("translation", translation);
        query.and();
        query.equalTo("starred", isOnline);
        query.endGroup();
        StarredSentence starredWord = query.findFirst();
        realm.close();
        return (starredWord != null);
    }

    /**
     * Collects each sentence's identifier into an array sized to the list. It then calls
     * deleteAllFromRealm() on every StarredSentence whose uuid is in that array, inside one
     * transaction. An empty list gives a zero-length array.
     */
    public void deleteStarredSentences(List<StarredSentence> starredSentences) {
        Realm realm = Realm.getDefaultInstance();
        String[] identifiers = new String[starredSentences.size()];
        int index = 0;
        for (StarredSentence sentence : starredSentences) {
            identifiers[index] = sentence.getIdentifier();
            index++;
        }
        RealmQuery<StarredSentence> query = realm.where(StarredSentence.class);
        query.in("uuid", identifiers);
        RealmResults<StarredSentence> rawResult = query.findAll();
        realm.beginTransaction();
        rawResult.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }
}
