// Stand-in for the native ad template view: a view that shows the native ad's headline.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import adinternal.NativeAdData;

public class TemplateView extends TextView {
    public NativeAdData nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets just the headline, unlike the real template.
     */
    public void setNativeAd(NativeAdData nativeAd) {
        this.nativeAd = nativeAd;
        setText(nativeAd.headline);
    }
}
