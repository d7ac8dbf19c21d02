/*
 * Tracks on-device translation models through Firebase ML and runs translations with them. Two
 * public collections hold shared state: downloadedLanguages lists codes with a model present, and
 * pendingLanguages lists codes being fetched. Creating the singleton asks the model manager which
 * models are present. If the app_lang language is missing and the user never deleted a package, it
 * starts a download for that language. Each change to either collection is followed by an
 * OFFLINE_MODE MessageEvent passed to EventBus.getDefault().post, so screens can re-read both
 * collections. translate is independent of this bookkeeping and reports through TranslateCallback.
 */
package com.dalvifen.dictbox.helper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateModelManager;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.model.MessageEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import translate.offline.sentence.es.R;

public class OfflineTranslateHelper {
    /**
     * Codes with a model on the device. The list is filled asynchronously, so it is empty right
     * after construction.
     */
    public ArrayList<String> downloadedLanguages = new ArrayList<>();
    /**
     * Codes whose download is in progress. Each entry is removed when its task succeeds or fails.
     */
    public Set<String> pendingLanguages = new HashSet<>();
    private static OfflineTranslateHelper instance;
    private FirebaseTranslateModelManager modelManager;

    /**
     * Constructing the instance starts the asynchronous fetch, so the first call to either
     * getInstance or init triggers it.
     */
    private OfflineTranslateHelper() {
        modelManager = FirebaseTranslateModelManager.getInstance();
        fetchDownloadedModels();
    }

    private void fetchDownloadedModels() {
        modelManager.getAvailableModels(FirebaseApp.getInstance()).addOnSuccessListener(
                new OnSuccessListener<Set<FirebaseTranslateRemoteModel>>() {
                    @Override
                    public void onSuccess(Set<FirebaseTranslateRemoteModel> remoteModels) {
                        // Each model's code, as given by getLanguageCode(), is appended before the app-language
                        // check below reads the list.
                        for (FirebaseTranslateRemoteModel remoteModel : remoteModels) {
                            String language = remoteModel.getLanguageCode();
                            downloadedLanguages.add(language);
                        }
                        String appLanguage = DictBoxApp.getInstance().getApplicationContext().getResources().getString(R.string.app_lang);
                        // The auto-download is skipped once markUserDeletedPackage has stored its
                        // flag, so a model the user removed is not fetched again at startup.
                        if(!downloadedLanguages.contains(appLanguage) && !PreferencesHelper.getInstance().isUserDeletedPackage()){
                            downloadModelWithConditions(appLanguage);
                        }
                        EventBus.getDefault().post(new MessageEvent("OFFLINE_MODE"));
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    // On failure the collections stay empty and no OFFLINE_MODE event is sent.
                    @Override
                    public void onFailure(Exception e) {
                        // Failures are ignored.
                    }
                });
    }

    /**
     * Lazy singleton; unlike init, this method is synchronized.
     */
    public static synchronized OfflineTranslateHelper getInstance() {
        if (instance == null) {
            instance = new OfflineTranslateHelper();
        }
        return instance;
    }

    /**
     * Creates the instance if absent, and so starts the model fetch, without returning it.
     */
    public static void init() {
        if (instance == null) {
            instance = new OfflineTranslateHelper();
        }
    }

    /**
     * Starts a download with default conditions. A code the library can't map gives a null lookup,
     * and the call then does nothing. The code enters pendingLanguages at once, but no event is
     * sent until the task ends. On success the code moves to downloadedLanguages; on failure it is
     * only dropped from pending. Either way an OFFLINE_MODE event follows.
     */
    public void downloadModel(String language) {
        if (FirebaseTranslateLanguage.languageForLanguageCode(language) != null) {
            int targetLangCode = FirebaseTranslateLanguage.languageForLanguageCode(language);
            FirebaseModelDownloadConditions conditions = new FirebaseModelDownloadConditions.Builder()
                    .build();
            FirebaseTranslateRemoteModel model = new FirebaseTranslateRemoteModel.Builder(
                    targetLangCode).setDownloadConditions(conditions).build();
            pendingLanguages.add(language);
            modelManager.downloadRemoteModelIfNeeded(model)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            downloadedLanguages.add(language);
                            pendingLanguages.remove(language);
                            EventBus.getDefault().post(new MessageEvent("OFFLINE_MODE"));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            pendingLanguages.remove(language);
                            EventBus.getDefault().post(new MessageEvent("OFFLINE_MODE"));
                        }
                    });
        }

    }

    /**
     * Same flow as downloadModel, except that the conditions builder calls requireWifi() before build(). An
     * OFFLINE_MODE event is also sent right after the code is marked pending, so listeners can
     * show the in-progress state before the task finishes.
     */
    public void downloadModelWithConditions(String language) {
        if (FirebaseTranslateLanguage.languageForLanguageCode(language) != null) {
            int targetLangCode = FirebaseTranslateLanguage.languageForLanguageCode(language);
            FirebaseModelDownloadConditions conditions = new FirebaseModelDownloadConditions.Builder()
                    .requireWifi().build();
            FirebaseTranslateRemoteModel model = new FirebaseTranslateRemoteModel.Builder(
                    targetLangCode).setDownloadConditions(conditions).build();
            pendingLanguages.add(language);
            EventBus.getDefault().post(new MessageEvent("OFFLINE_MODE"));
            modelManager.downloadRemoteModelIfNeeded(model)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            downloadedLanguages.add(language);
                            pendingLanguages.remove(language);
                            EventBus.getDefault().post(new MessageEvent("OFFLINE_MODE"));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            pendingLanguages.remove(language);
                            EventBus.getDefault().post(new MessageEvent("OFFLINE_MODE"));
                        }
                    });
        }
    }

    /**
     * Runs modelManager.deleteDownloadedModel on the model for this code. The completion listener runs whether the
     * task succeeded or failed. Either way, the code is dropped from both collections and the
     * deleted-package flag is set, which stops fetchDownloadedModels from auto-downloading later.
     */
    public void deleteModel(String language) {
        if (FirebaseTranslateLanguage.languageForLanguageCode(language) != null) {
            int targetLangCode = FirebaseTranslateLanguage.languageForLanguageCode(language);
            FirebaseTranslateRemoteModel model = new FirebaseTranslateRemoteModel.Builder(
                    targetLangCode).build();
            modelManager.deleteDownloadedModel(model)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            downloadedLanguages.remove(language);
                            pendingLanguages.remove(language);
                            PreferencesHelper.getInstance().markUserDeletedPackage();
                            EventBus.getDefault().post(new MessageEvent("OFFLINE_MODE"));
                        }


                    });
        }
    }

    /**
     * Maps both codes to library language numbers, builds translator options from them, then
     * translates asynchronously. The text or the exception is passed to callback, which must be
     * non-null since it is used without a check; a code the library lacks is an error too.
     */
    public void translate(String text, String source, String target, final TranslateCallback callback) {
        Integer sourceLangCode = FirebaseTranslateLanguage.languageForLanguageCode(source);
        Integer targetlangCode = FirebaseTranslateLanguage.languageForLanguageCode(target);
        if (sourceLangCode == null || targetlangCode == null) {
            callback.onError(new IllegalArgumentException("Unsupported language: " + source + " or " + target));
            return;
        }
        FirebaseTranslatorOptions option = new FirebaseTranslatorOptions.Builder()
                .setSourceLanguage(sourceLangCode)
                .setTargetLanguage(targetlangCode)
                .build();

        FirebaseNaturalLanguage.getInstance()
                .getTranslator(option)
                .translate(text)
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String translatedText) {
                        callback.onSuccess(translatedText);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onError(e);
                    }
                });
    }

    /**
     * onSuccess receives the translated text; onError receives the task's exception.
     */
    public interface TranslateCallback {
        void onSuccess(String translatedText);

        void onError(Exception error);
    }
}
