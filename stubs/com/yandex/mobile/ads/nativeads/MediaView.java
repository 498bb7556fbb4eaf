/*
 * Stand-in for Yandex Mobile Ads' native MediaView: shows a native ad's media as a solid tile.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdScreen;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    void show(int color) {
        removeAllViews();
        addView(AdScreen.tile(getContext(), "Yandex ad", color), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
