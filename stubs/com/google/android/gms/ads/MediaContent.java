/*
 * Stand-in for Google Mobile Ads' MediaContent: a native ad's main media (a solid colour), a
 * video when the load asked for video controls.
 */
package com.google.android.gms.ads;

public final class MediaContent {
    final int color;
    private final VideoController videoController;

    public MediaContent(int color, VideoOptions videoOptions) {
        this.color = color;
        this.videoController = videoOptions == null ? null : new VideoController(videoOptions.customControlsRequested);
    }

    public boolean hasVideoContent() {
        return videoController != null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** The colour the media shows. */
    public int getColor() {
        return color;
    }
}
