/*
 * Launches the main activity before each test so the first run installs the bundled dictionaries,
 * then calls DictManager directly. The tests check how sentence results are ordered, how a query's
 * language is chosen, and which dictionaries word lookups consult, including that disabled ones
 * are skipped. One test also writes a small StarDict dictionary on the fly and loads it next to
 * the installed ones.
 */
package com.dalvifen.dictbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Ranking, language choice and lookups on the dictionaries the first run installs. */
public class DictManagerTest extends AppTestCase {

    private DictManager manager;

    @Before
    public void installDictionaries() throws Exception {
        // launchMain() waits through settle(), so the install task has finished and the
        // dictionaries are loaded before the singleton is read.
        launchMain();
        manager = DictManager.getInstance();
    }

    @Test
    public void sentencesRankByLongestMatchingPhraseThenExtraWordsThenLength() {
        List<DictWord> ranked = manager.searchAndRank("I have a dog");

        List<String> top = new ArrayList<>();
        // subList(0, 9) assumes the search returns at least nine sentences; fewer would throw
        // rather than fail the comparison.
        for (DictWord word : ranked.subList(0, 9)) {
            top.add(word.word);
        }
        assertEquals(Arrays.asList("I have a dog.", "Do you have a dog?", "I have a cat.", "I don't have money.",
                "My dog is big.", "The dog is sleeping.", "The dog is in the house.", "The dog eats in the morning.",
                "I want a coffee, please."), top);
        // The padded query still finds the entry, so sentence lookup ignores surrounding spaces.
        assertTrue(manager.lookupSentences(" I have a dog. ").meaning.contains("Tengo un perro."));
    }

    @Test
    public void aPhraseWithRegexCharactersRanksLikeAnyOther() throws Exception {
        File dir = new File(DictBoxApp.getFilesDirPath(), "extra");
        writeDict(dir, "sents_extra", "I like dogs (and cats).", "<div class=\"sent\">Me gustan los perros (y los gatos).</div>");
        // The new dictionary is added to the installed ones rather than replacing them: the second
        // expected result comes from the installed sentences.
        manager.loadDictsFromDir(dir.getPath(), false, false);

        // The unclosed parenthesis would be a syntax error in a regular expression, so finding the
        // phrase at the top shows it is compared as plain text.
        List<DictWord> ranked = manager.searchAndRank("dogs (and cats");

        assertEquals("I like dogs (and cats).", ranked.get(0).word);
        assertEquals("I like dogs.", ranked.get(1).word);
    }

    /** A dictionary in StarDict form: .ifo, .idx (word, NUL, offset, size) and .dict. */
    private static void writeDict(File dir, String name, String word, String definition) throws Exception {
        dir.mkdirs();
        byte[] text = definition.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream idx = new ByteArrayOutputStream();
        idx.write(word.getBytes(StandardCharsets.UTF_8));
        idx.write(0);
        // ByteBuffer is big-endian by default, giving the 4-byte offset 0 and the 4-byte length
        // the index expects; offset 0 is right because the definition is the only text in the
        // .dict file.
        idx.write(ByteBuffer.allocate(8).putInt(0).putInt(text.length).array());
        Files.write(new File(dir, name + ".idx").toPath(), idx.toByteArray());
        Files.write(new File(dir, name + ".dict").toPath(), text);
        // wordcount=1 matches the single index entry written above.
        Files.write(new File(dir, name + ".ifo").toPath(), ("StarDict's dict ifo file\nversion=2.4.2\nwordcount=1\n"
                + "bookname=Extra\nfromlang=en\ntolang=es\nsametypesequence=h\n").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void inputLanguageIsTheDictionaryHoldingMostOfItsWords() {
        List<String> pair = Arrays.asList("en", "es");
        // A single word resolves to the language of the dictionary holding it; a phrase of several
        // words gives null here.
        assertEquals("en", manager.getLanguageForWord("dog"));
        assertEquals("es", manager.getLanguageForWord("perro"));
        assertNull(manager.getLanguageForWord("tengo un perro"));

        // With threshold 1.5 one language must clearly outnumber the other; the known words of
        // "tengo un perro" are all Spanish, so es wins.
        assertEquals("es", manager.findBestMatchWithThreshold("tengo un perro", pair, 1.5f));
        assertEquals("en", manager.findBestMatchWithThreshold("I have a dog.", pair, 1.5f));
        // As many English as Spanish words, or none known, is no clear choice.
        assertNull(manager.findBestMatchWithThreshold("I have un perro", pair, 1.5f));
        assertNull(manager.findBestMatchWithThreshold("xyzzy plugh", pair, 0));
    }

    @Test
    public void wordsAreLookedUpInTheWordDictionariesOnly() {
        DictMeaning dog = manager.lookupWord("dog");
        assertTrue(dog.meaning.contains("perro (m)"));
        assertEquals("en", dog.dict.fromLang);
        // Lookup ignores case: "Perro" finds the lowercase entry.
        DictMeaning perro = manager.lookupWord("Perro");
        assertTrue(perro.meaning.contains(">dog<"));
        assertEquals("es", perro.dict.fromLang);
        // Decomposed accents (as some keyboards send them) find the composed entry.
        assertTrue(manager.lookupWord("cafe\u0301").meaning.contains(">coffee<"));

        List<DictMeaning> meanings = manager.lookupMeanings("perro");
        assertEquals(1, meanings.size());
        assertEquals(perro.dict, meanings.get(0).dict);
        // The sentence dictionary is not a word dictionary.
        assertNull(manager.lookupWord("I have a dog."));
        assertEquals(Collections.emptyList(), manager.lookupMeanings("I have a dog."));

        // A disabled dictionary is inactive and passed over.
        assertTrue(dog.dict.isActive());
        // The disabled flag is read on each isActive() call, so setting the preference takes
        // effect at once, with no reload.
        DictBoxApp.putPreference(manager.getDisabledKey(dog.dict.getDictId()), true);
        assertFalse(dog.dict.isActive());
        assertNull(manager.lookupWord("dog"));
    }

    @Test
    public void unknownWordsAndPunctuationFindNothingWithoutFailing() {
        for (String query : Arrays.asList("xyzzy", "(!)", "?")) {
            // The query is the assertion message, so a failure names the input that broke it.
            assertEquals(query, Collections.emptyList(), manager.searchAndRank(query));
            assertNull(query, manager.lookupWord(query));
            assertEquals(query, Collections.emptyList(), manager.lookupMeanings(query));
            assertNull(query, manager.lookupSentences(query));
            assertNull(query, manager.getLanguageForWord(query));
        }
    }
}
