/*
 * Stand-in for Firebase ML's FirebaseNaturalLanguage (com.google.firebase.ml.naturallanguage):
 * hands out on-device translators.
 */
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;

public class FirebaseNaturalLanguage {
    private static final FirebaseNaturalLanguage INSTANCE = new FirebaseNaturalLanguage();

    private FirebaseNaturalLanguage() {
    }

    public static FirebaseNaturalLanguage getInstance() {
        return INSTANCE;
    }

    public FirebaseTranslator getTranslator(FirebaseTranslatorOptions options) {
        return new FirebaseTranslator(options);
    }
}
