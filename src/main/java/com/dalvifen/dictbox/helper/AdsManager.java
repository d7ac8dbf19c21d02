/*
 * Process-wide helper that owns the app's interstitial, native and banner ads. initialize must run
 * once with a Context before getInstance returns anything but null, and the private constructor
 * immediately starts one interstitial load and one native load. Interstitials reload after every
 * close and retry five minutes after a failed load. showInterstitial limits non-forced shows to
 * one per 30 seconds, and onUserAction attempts a show every fifth action. The native ad is cached
 * in one field and gated by canShowNative, whose 15-second window restarts through
 * recordNativeTime.
 */
package com.dalvifen.dictbox.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dalvifen.dictbox.DictBoxApp;

import translate.offline.sentence.es.R;

public class AdsManager{

    /**
     * Callback given to showInterstitial. It fires once: either when the shown ad closes, or at
     * once when no ad is shown.
     */
    public interface AdsManagerListener{
        void onAdDismissed();
    }

    private InterstitialAd interstitialAd;

    private UnifiedNativeAd nativeAd;

    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Time of the last interstitial show attempt, in epoch milliseconds. It starts at 0, so the
     * first non-forced call always passes the 30-second check.
     */
    private long lastInterstitialTime;

    private long lastNativeTime;
    /**
     * Counts onUserAction calls since the last attempted show, and is reset to 0 on the fifth.
     */
    private int actionCount;
    private Context context;
    /**
     * Listener for the ad now on screen. It is cleared after it fires, so a later close cannot
     * call it again.
     */
    private AdsManagerListener closeListener;

    private static AdsManager instance;

    private AdsManager(Context context) {
        this.actionCount = 0;
        this.context = context;
        refreshInterstitial();

        loadNativeAd();
    }

    /**
     * Returns null until initialize has been called.
     */
    public static AdsManager getInstance() {
        return instance;
    }
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_main));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The close handler notifies the pending listener, drops it, then requests a fresh
                // interstitial so the next show has one ready.
                if(closeListener != null){
                    closeListener.onAdDismissed();
                    closeListener = null;
                }
                refreshInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Admob", String.valueOf(errorCode));
                // Nulling the field marks the failure, and the delayed task below checks it before
                // reloading.
                interstitialAd = null;
                // Load after 5 minutes
                Handler handler = new Handler();
                // Runs on the looper of the thread that received the failure, after 5 * 60 * 1000
                // = 300000 ms. The null check skips the reload if a new ad was requested in the
                // meantime.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(interstitialAd == null){
                            loadInterstitial();
                        }
                    }
                }, 5 * 60 * 1000);
            }

            @Override
            public void onAdLoaded() {
                Log.d("Admob", "Loaded");
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        interstitialAd.loadAd(adRequest);
    }

    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.admob_native_main));

        // Only the most recently loaded ad is kept; canShowNative and the dialogs read this field.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Keep the ad for later display.
                nativeAd = unifiedNativeAd;
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged. No retry is scheduled here, unlike the interstitial
                // path, so canShowNative stays false until a native ad has loaded.
                Log.e("Error", "Native Error");
            }
        })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static synchronized void initialize(Context context) {
        if (instance == null)
            instance = new AdsManager(context);
    }

    public AdView createBannerAd(AdSize adSize){
        final AdView adView = new AdView(context);
        adView.setAdUnitId(context.getResources().getString(R.string.admob_banner_main));
        // The banner stays hidden until the request succeeds, so a banner that never loads takes
        // up no layout space.
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        return adView;
    }

    public void onUserAction() {
        actionCount++;
        // Example: the fifth call reaches 5, attempts a non-forced show (still subject to the
        // 30-second window) and resets the count.
        if (actionCount >= 5) {
            showInterstitial(false, null);
            actionCount = 0;
        }
    }

    /**
     * Readiness starts from the time window. Unforced, a call 20 s after the last attempt fails
     * and one 31 s after passes. When not ready, listener is called at once so callers never wait;
     * when ready, listener is stored for the close handler.
     */
    public void showInterstitial(boolean isForce, AdsManagerListener listener) {
        // Can not show ads on purchase app
        boolean isReadyShow = !DictBoxApp.getInstance().getIapManager().isPremium();
        // Not show if in 30s, only on forced
        isReadyShow = isReadyShow && (isForce || System.currentTimeMillis() - lastInterstitialTime >= 30 * 1000);
        // Check is loaded
        if(interstitialAd == null || !interstitialAd.isLoaded()){
            // Reached only when the AdMob ad isn't usable. In that case a loaded, valid Facebook
            // ad is also required for a show.
            isReadyShow = isReadyShow && (facebookInterstitialAd != null && !facebookInterstitialAd.isAdInvalidated() && facebookInterstitialAd.isAdLoaded());
        }
        // The timestamp is stored before showing, so even a show that throws counts as an attempt
        // and restarts the 30-second window.
        if (isReadyShow) {
            // Assign the listener
            closeListener = listener;
            // Store the timestamp
            lastInterstitialTime = System.currentTimeMillis();
            try {
                // Show ads
                if(facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded() && !facebookInterstitialAd.isAdInvalidated()){
                    // The Facebook ad takes priority whenever both ads are loaded. Exceptions from
                    // either show are printed and swallowed.
                    facebookInterstitialAd.show();
                } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // With no show, the caller's listener fires immediately, so flows waiting on it
            // continue.
            if(listener != null){
                listener.onAdDismissed();
            }
        }
    }

    /**
     * True only when the user isn't premium, the 15-second window since recordNativeTime has
     * passed (or isForce is set), and a native ad has been cached. Example: recorded at t, an
     * unforced call at t+10 s returns false.
     */
    public boolean canShowNative(boolean isForce) {
        // Can not show ads on purchase app
        boolean isReadyShow = !DictBoxApp.getInstance().getIapManager().isPremium();
        // Not show if in 15s, only on forced
        isReadyShow = isReadyShow && (isForce || System.currentTimeMillis() - lastNativeTime >= 15 * 1000);
        // Check is loaded
        isReadyShow = isReadyShow && nativeAd != null;
        return isReadyShow;
    }

    public UnifiedNativeAd getNativeAd(){
        return nativeAd;
    }

    /**
     * Restarts the 15-second native window. DialogHelper.showResumeDialog calls this when it
     * displays the cached ad.
     */
    public void recordNativeTime(){
        lastNativeTime = System.currentTimeMillis();
    }

    /**
     * Package-private entry that reloads the interstitial; the constructor and the close handler
     * both go through it.
     */
    void refreshInterstitial() {
        this.loadInterstitial();
    }

}
