/*
 * Stand-in for Firebase ML's FirebaseTranslateLanguage
 * (com.google.firebase.ml.naturallanguage.translate): the languages on-device translation knows,
 * as numbers, and their two-letter codes.
 */
package com.google.firebase.ml.naturallanguage.translate;

import java.util.Arrays;
import java.util.List;

public class FirebaseTranslateLanguage {
    private static final List<String> CODES = Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
            "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
            "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
            "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh");

    private FirebaseTranslateLanguage() {
    }

    /** The number of the language with this code, or null when the code is not known. */
    public static Integer languageForLanguageCode(String languageCode) {
        int index = CODES.indexOf(languageCode);
        return index < 0 ? null : index;
    }

    /** The code of the language with this number. */
    static String languageCodeForLanguage(int language) {
        return CODES.get(language);
    }
}
