/*
 * Stand-in for Vungle (Liftoff) Ads' native MediaView: shows a native ad's media as a solid tile.
 */
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdScreen;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    /** Shows the media of the given colour (called by the stand-in NativeAd when it binds). */
    public void show(int color) {
        removeAllViews();
        addView(AdScreen.tile(getContext(), "Liftoff ad", color), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
