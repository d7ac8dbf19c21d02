/*
 * Stand-in for the HtmlSpanner library (com.sysdata.htmlspanner.HtmlSpanner), which no registry
 * here serves: turns HTML into styled text through android.text.Html. Text the HTML leaves
 * unstyled takes the colour and size given to the constructor.
 */
package com.sysdata.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class HtmlSpanner {
    private final int textColor;
    private final float textSize;

    /** textSize is in pixels, as TextView.getTextSize gives it. */
    public HtmlSpanner(int textColor, float textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public Spannable fromHtml(String html) {
        Spanned parsed = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder text = new SpannableStringBuilder(parsed.toString());
        // The base style goes first, so the HTML's own spans, set after it, win where they apply.
        text.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(Math.round(textSize)), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        for (Object span : parsed.getSpans(0, parsed.length(), Object.class)) {
            text.setSpan(span, parsed.getSpanStart(span), parsed.getSpanEnd(span), parsed.getSpanFlags(span));
        }
        return text;
    }
}
