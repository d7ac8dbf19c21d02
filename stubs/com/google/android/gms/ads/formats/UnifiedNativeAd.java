/*
 * Stand-in for the mobile ads SDK's UnifiedNativeAd (com.google.android.gms.ads.formats): one
 * loaded native ad. The stand-in's ads are blank, so it holds no content.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
