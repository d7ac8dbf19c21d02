/*
 * Stand-in for the audience network SDK's InterstitialAd (com.facebook.ads). Callers only ask
 * whether one is loaded or invalidated and show it; nothing here loads one, so it is never
 * loaded and showing it does nothing.
 */
package com.facebook.ads;

public class InterstitialAd {
    private boolean loaded;
    private boolean invalidated;

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    /** A loaded ad is used up by showing it. */
    public void show() {
        if (loaded) {
            loaded = false;
            invalidated = true;
        }
    }
}
