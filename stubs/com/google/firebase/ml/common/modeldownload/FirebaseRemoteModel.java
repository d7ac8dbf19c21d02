/*
 * Stand-in for Firebase ML's FirebaseRemoteModel (com.google.firebase.ml.common.modeldownload):
 * a model that is downloaded on demand, with its download conditions.
 */
package com.google.firebase.ml.common.modeldownload;

public abstract class FirebaseRemoteModel {
    private final FirebaseModelDownloadConditions conditions;

    protected FirebaseRemoteModel(FirebaseModelDownloadConditions conditions) {
        this.conditions = conditions;
    }
}
