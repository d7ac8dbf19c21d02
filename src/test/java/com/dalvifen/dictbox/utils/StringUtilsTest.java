package com.dalvifen.dictbox.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The text rules the search and the word taps rest on. */
public class StringUtilsTest {

    @Test
    public void phraseCandidatesRunFromLongestToShortestWithoutRepeatsOrBlanks() {
        assertEquals(Arrays.asList("Everything is good", "Everything is", "is good", "is", "Everything", "good"),
                StringUtils.getPhraseCandidates("Everything is good"));
        // Punctuation marks are tokens of their own; a double space counts as one.
        assertEquals(Arrays.asList("Hi, dog.", "Hi, dog", ", dog.", "Hi,", ", dog", "dog.", ",", "dog", "Hi", "."),
                StringUtils.getPhraseCandidates("Hi,  dog."));
        assertEquals(Collections.emptyList(), StringUtils.getPhraseCandidates(""));
    }

    @Test
    public void extractWordAtGivesTheTappedWordWithoutItsTrailingMark() {
        String text = "Hello, my friend.\nI have a dog";
        assertEquals("Hello", StringUtils.extractWordAt(text, 2));
        assertEquals("friend", StringUtils.extractWordAt(text, 12));
        assertEquals("I", StringUtils.extractWordAt(text, 18));
        // On the space after a word, and on the caret after the last character.
        assertEquals("have", StringUtils.extractWordAt(text, 24));
        assertEquals("dog", StringUtils.extractWordAt(text, text.length()));
        assertEquals("", StringUtils.extractWordAt("", 0));
        // A caret before a leading line break finds no word.
        assertEquals("", StringUtils.extractWordAt("\nHello", 0));
    }

    @Test
    public void trimSplitAndDiacriticsKeepSpanishWordsWhole() {
        assertEquals("hi", StringUtils.trimPunctuation("...hi!"));
        assertEquals("a", StringUtils.trimPunctuation("a"));
        assertEquals("", StringUtils.trimPunctuation("?!"));
        assertEquals("¿Qué", StringUtils.trimPunctuation("¿Qué?"));
        assertEquals(Arrays.asList("", "Dónde", "está", "la", "estación"),
                StringUtils.splitWords("¿Dónde está la estación?"));
        assertEquals("Donde esta la estacion", StringUtils.removeDiacritics("Dónde está la estación"));
    }
}
