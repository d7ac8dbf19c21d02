/*
 * Stand-in for Firebase ML's FirebaseTranslator (com.google.firebase.ml.naturallanguage.translate):
 * on-device translation between two languages. There are no models to translate with here, so it
 * works only when both languages' models are downloaded, and then gives back the text it was given
 * marked with the target language, e.g. "[es] text"; otherwise the task fails.
 */
package com.google.firebase.ml.naturallanguage.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseTranslator {
    private final FirebaseTranslatorOptions options;

    public FirebaseTranslator(FirebaseTranslatorOptions options) {
        this.options = options;
    }

    public Task<String> translate(String text) {
        FirebaseTranslateModelManager manager = FirebaseTranslateModelManager.getInstance();
        for (int language : new int[]{options.sourceLanguage, options.targetLanguage}) {
            if (!manager.isDownloaded(language)) {
                return Tasks.forException(new IllegalStateException("Translation model not downloaded: "
                        + FirebaseTranslateLanguage.languageCodeForLanguage(language)));
            }
        }
        return Tasks.forResult("[" + FirebaseTranslateLanguage.languageCodeForLanguage(options.targetLanguage) + "] " + text);
    }
}
