/*
 * Stand-in for Firebase ML's FirebaseTranslateRemoteModel
 * (com.google.firebase.ml.naturallanguage.translate): the translation model of one language.
 */
package com.google.firebase.ml.naturallanguage.translate;

import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.ml.common.modeldownload.FirebaseRemoteModel;

public class FirebaseTranslateRemoteModel extends FirebaseRemoteModel {
    private final int language;

    private FirebaseTranslateRemoteModel(int language, FirebaseModelDownloadConditions conditions) {
        super(conditions);
        this.language = language;
    }

    /** The model's language code, e.g. "es". */
    public String getLanguageCode() {
        return FirebaseTranslateLanguage.languageCodeForLanguage(language);
    }

    int getLanguage() {
        return language;
    }

    public static class Builder {
        private final int language;
        private FirebaseModelDownloadConditions conditions;

        public Builder(int language) {
            this.language = language;
        }

        /** Sets the download conditions. */
        public Builder setDownloadConditions(FirebaseModelDownloadConditions conditions) {
            this.conditions = conditions;
            return this;
        }

        public FirebaseTranslateRemoteModel build() {
            return new FirebaseTranslateRemoteModel(language, conditions);
        }
    }
}
