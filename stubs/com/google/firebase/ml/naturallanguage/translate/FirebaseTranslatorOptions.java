/*
 * Stand-in for Firebase ML's FirebaseTranslatorOptions
 * (com.google.firebase.ml.naturallanguage.translate): the source and target language of a
 * translator.
 */
package com.google.firebase.ml.naturallanguage.translate;

public class FirebaseTranslatorOptions {
    final int sourceLanguage;
    final int targetLanguage;

    private FirebaseTranslatorOptions(int sourceLanguage, int targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public static class Builder {
        private int sourceLanguage;
        private int targetLanguage;

        /** Sets the source language. */
        public Builder setSourceLanguage(int sourceLanguage) {
            this.sourceLanguage = sourceLanguage;
            return this;
        }

        /** Sets the target language. */
        public Builder setTargetLanguage(int targetLanguage) {
            this.targetLanguage = targetLanguage;
            return this;
        }

        public FirebaseTranslatorOptions build() {
            return new FirebaseTranslatorOptions(sourceLanguage, targetLanguage);
        }
    }
}
