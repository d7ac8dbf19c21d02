/*
 * Stand-in for the mobile ads SDK's banner AdView (com.google.android.gms.ads). Loading gets a
 * blank banner at once: the view takes the banner's size and the listener's onAdLoaded is posted
 * on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener set when the load finishes is the one told, as a listener may be set after loadAd. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adSize != null) {
                    float density = getResources().getDisplayMetrics().density;
                    setMinimumWidth(Math.round(adSize.width * density));
                    setMinimumHeight(Math.round(adSize.height * density));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
