/*
 * Stand-in for Firebase ML's FirebaseTranslateModelManager
 * (com.google.firebase.ml.naturallanguage.translate): lists, downloads and deletes translation
 * models. No model data exists here, so a download only marks the language downloaded; English is
 * built in. The downloaded set lives as long as the process. Results come through real tasks.
 */
package com.google.firebase.ml.naturallanguage.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseTranslateModelManager {
    private static final FirebaseTranslateModelManager INSTANCE = new FirebaseTranslateModelManager();

    /** Numbers of the downloaded languages. */
    private final Set<Integer> downloaded = new LinkedHashSet<>();

    private FirebaseTranslateModelManager() {
        downloaded.add(FirebaseTranslateLanguage.languageForLanguageCode("en"));
    }

    public static FirebaseTranslateModelManager getInstance() {
        return INSTANCE;
    }

    /** The downloaded models. */
    public Task<Set<FirebaseTranslateRemoteModel>> getAvailableModels(FirebaseApp app) {
        Set<FirebaseTranslateRemoteModel> models = new LinkedHashSet<>();
        synchronized (downloaded) {
            for (int language : downloaded) {
                models.add(new FirebaseTranslateRemoteModel.Builder(language).build());
            }
        }
        return Tasks.forResult(models);
    }

    /** Downloads the model unless it is already there. */
    public Task<Void> downloadRemoteModelIfNeeded(FirebaseTranslateRemoteModel model) {
        synchronized (downloaded) {
            downloaded.add(model.getLanguage());
        }
        return Tasks.forResult(null);
    }

    /** Deletes the downloaded model; deleting one that is not there succeeds too. */
    public Task<Void> deleteDownloadedModel(FirebaseTranslateRemoteModel model) {
        synchronized (downloaded) {
            downloaded.remove(model.getLanguage());
        }
        return Tasks.forResult(null);
    }

    boolean isDownloaded(int language) {
        synchronized (downloaded) {
            return downloaded.contains(language);
        }
    }
}
