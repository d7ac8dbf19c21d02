/*
 * Robolectric tests of the RealmHelper singleton over the app's store. History entries and starred
 * sentences are written through it and read back to check order, matching and deletion. Starred
 * entries arrive by two paths: starSentence, which toggles a single sentence, and
 * saveStarredMeanings, whose entries read back with the online flag false. The static helpers
 * flatten results into strings so that whole lists compare in one assertion.
 */
package com.dalvifen.dictbox.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvifen.dictbox.DBStarDict;
import com.dalvifen.dictbox.DictMeaning;
import com.dalvifen.dictbox.realmmodel.HistoryEntry;
import com.dalvifen.dictbox.realmmodel.StarredSentence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** What history and starring match on, through the app's store. */
@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    /**
     * Fetched in each test instance, and JUnit creates a new instance for every test method.
     */
    private final RealmHelper realm = RealmHelper.getInstance();

    private static List<String> terms(List<HistoryEntry> entries) {
        List<String> terms = new ArrayList<>();
        for (HistoryEntry entry : entries) {
            terms.add(entry.getDisplayTerm());
        }
        return terms;
    }

    private static List<String> sentences(List<StarredSentence> starred) {
        List<String> out = new ArrayList<>();
        for (StarredSentence s : starred) {
            out.add(s.getDisplaySentence() + "|" + s.getDisplayTranslation() + "|" + s.isOnline());
        }
        return out;
    }

    /**
     * Builds a meaning in the shape saveStarredMeanings takes it: word is the sentence, meaning is
     * its translation, and the dictionary carries the en to es language pair.
     */
    private static DictMeaning meaning(String sentence, String translation) {
        DictMeaning meaning = new DictMeaning();
        meaning.word = sentence;
        meaning.meaning = translation;
        meaning.dict = new DBStarDict();
        meaning.dict.fromLang = "en";
        meaning.dict.toLang = "es";
        return meaning;
    }

    @Test
    public void historyListsNewestFirstAndClears() {
        // An empty history gives null for the latest entry.
        assertNull(realm.getLatestHistoryEntry());
        realm.saveHistoryEntry("dog");
        realm.saveHistoryEntry("tengo un perro");
        realm.saveHistoryEntry("cat");

        // Saved as dog, tengo un perro, cat, so newest first reads cat, tengo un perro, dog.
        assertEquals(Arrays.asList("cat", "tengo un perro", "dog"), terms(realm.getHistory()));
        assertEquals("cat", realm.getLatestHistoryEntry().getDisplayTerm());

        realm.clearHistory();
        assertEquals(Collections.emptyList(), realm.getHistory());
        assertNull(realm.getLatestHistoryEntry());
    }

    @Test
    public void aStarredSentenceIsFoundAgainOnlyBySentenceTranslationAndOnlineFlag() {
        // starSentence returns true when it adds the entry. The repeat call below returns false,
        // when the existing entry is removed instead.
        assertTrue(realm.starSentence("I have a dog.", "Tengo un perro.", "en", "es", true));

        // A match needs all three of sentence, translation and online flag; changing any one of
        // them finds nothing.
        assertTrue(realm.isStarred("I have a dog.", "Tengo un perro.", true));
        assertFalse(realm.isStarred("I have a dog.", "Tengo un perro.", false));
        assertFalse(realm.isStarred("I have a dog.", "Tengo una perra.", true));
        assertFalse(realm.isStarred("I have a cat.", "Tengo un perro.", true));
        StarredSentence stored = realm.getStarredSentences().get(0);
        assertEquals("en", stored.getFromLang());
        assertEquals("es", stored.getToLang());

        // Starring the same one again unstars it.
        assertFalse(realm.starSentence("I have a dog.", "Tengo un perro.", "en", "es", true));
        assertFalse(realm.isStarred("I have a dog.", "Tengo un perro.", true));
        assertEquals(Collections.emptyList(), realm.getStarredSentences());
    }

    @Test
    public void starredMeaningsAreSavedOnceNewestFirstAndDeletedBySelection() {
        DictMeaning dog = meaning("I have a dog.", "Tengo un perro.");
        DictMeaning cat = meaning("I have a cat.", "Tengo un gato.");
        // An online star with the same text is stored first. The meanings read back with the flag
        // false, so the offline dog is a separate entry from it.
        realm.starSentence("I have a dog.", "Tengo un perro.", "en", "es", true);
        realm.saveStarredMeanings(Arrays.asList(dog, cat));
        // Saving one again does not add a second copy.
        realm.saveStarredMeanings(Collections.singletonList(dog));

        List<StarredSentence> starred = realm.getStarredSentences();
        // The meaning entries come before the earlier online star, in the order they were given to
        // saveStarredMeanings, and the repeated dog added no copy.
        assertEquals(Arrays.asList("I have a dog.|Tengo un perro.|false", "I have a cat.|Tengo un gato.|false",
                "I have a dog.|Tengo un perro.|true"), sentences(starred));
        assertTrue(realm.isStarred("I have a cat.", "Tengo un gato.", false));

        // The first two entries are the offline dog and cat, so deleting them leaves only the
        // online star. The offline dog then no longer matches.
        realm.deleteStarredSentences(starred.subList(0, 2));
        assertEquals(Collections.singletonList("I have a dog.|Tengo un perro.|true"), sentences(realm.getStarredSentences()));
        assertFalse(realm.isStarred("I have a dog.", "Tengo un perro.", false));
    }
}
