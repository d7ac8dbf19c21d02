/*
 * Stand-in for the mobile ads SDK's AdSize (com.google.android.gms.ads): a banner's width and
 * height in density-independent pixels.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A portrait banner as wide as width dp. Its height grows with the width, from 50 dp on a
     * phone to at most 90 dp.
     */
    public static AdSize getPortraitBannerAdSizeWithWidth(Context context, int width) {
        int height = Math.max(50, Math.min(90, Math.round(width * 0.15f)));
        return new AdSize(width, height);
    }
}
