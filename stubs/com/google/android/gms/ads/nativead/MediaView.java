/*
 * Stand-in for Google Mobile Ads' MediaView: shows a native ad's media as a solid tile.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

import standin.AdScreen;

public class MediaView extends FrameLayout {
    MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
        removeAllViews();
        if (mediaContent != null) {
            // Video media shows only a labelled still tile; the SDK's view plays the video.
            addView(AdScreen.tile(getContext(), mediaContent.hasVideoContent() ? "Video ad" : "AdMob ad", mediaContent.getColor()),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
