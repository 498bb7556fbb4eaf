/*
 * Stand-in for Yandex Mobile Ads' NativeAdView: the frame that holds a native ad's views.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
