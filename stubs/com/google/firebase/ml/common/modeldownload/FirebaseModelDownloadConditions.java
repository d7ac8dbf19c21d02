/*
 * Stand-in for Firebase ML's FirebaseModelDownloadConditions
 * (com.google.firebase.ml.common.modeldownload): when a model may be downloaded. The stand-in's
 * downloads fetch nothing over the network, so the conditions are only carried along.
 */
package com.google.firebase.ml.common.modeldownload;

public class FirebaseModelDownloadConditions {
    private final boolean requireWifi;

    private FirebaseModelDownloadConditions(boolean requireWifi) {
        this.requireWifi = requireWifi;
    }

    public static class Builder {
        private boolean requireWifi;

        /** Download only over Wi-Fi. */
        public Builder requireWifi() {
            this.requireWifi = true;
            return this;
        }

        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions(requireWifi);
        }
    }
}
