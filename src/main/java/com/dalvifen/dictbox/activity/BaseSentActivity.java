/*
 * Base activity that puts an adaptive banner ad into a layout that subclasses supply. Subclasses
 * must have adsLayout set before they call showAdsIfNeeded. The ad view is created once, kept
 * hidden, and placed into the layout only after it finishes loading.
 */
package com.dalvifen.dictbox.activity;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.Utils;
import com.dalvifen.dictbox.helper.AdsManager;

public class BaseSentActivity extends AppCompatActivity {


    protected LinearLayout adsLayout;
    public AdView adView;


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The banner width is in density-independent pixels: a screen 1080 pixels wide at density
        // 2.75 gives 392 after the cast truncates.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getPortraitBannerAdSizeWithWidth(this.getApplicationContext(), adWidth);
    }

    private void loadBannerAd() {

        adView = AdsManager.getInstance().createBannerAd(getAdSize());
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing the layout first leaves the banner as its only child.
                adsLayout.removeAllViews();
                adsLayout.addView(adView);
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    protected void showAdsIfNeeded() {
        // The adView==null check means a banner view is created at most once per activity
        // instance, and a null adsLayout skips ads entirely.
        if (Utils.shouldShowAds() && !DictBoxApp.getInstance().getIapManager().isPremium() && adsLayout!=null && adView==null) {
            this.loadBannerAd();
        }
    }

    public void removeAds() {
        if (adsLayout != null)
            adsLayout.removeAllViews();
    }
}
