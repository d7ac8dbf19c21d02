/*
 * Stand-in for the mobile ads SDK's AdListener (com.google.android.gms.ads): callbacks about one
 * ad. Every callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
