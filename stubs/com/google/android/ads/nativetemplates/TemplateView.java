/*
 * Stand-in for the native ads template view (com.google.android.ads.nativetemplates.TemplateView),
 * a view placed in layouts that shows a native ad. The stand-in's ads are blank, so it shows an
 * empty area once given an ad.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    private UnifiedNativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        requestLayout();
        invalidate();
    }
}
