/*
 * Stand-in for Google Mobile Ads' VideoController: the play and mute state of a native ad's video
 * (the placeholder tile), reported to the lifecycle callbacks.
 */
package com.google.android.gms.ads;

public final class VideoController {
    private final boolean customControls;
    private VideoLifecycleCallbacks callbacks = new VideoLifecycleCallbacks() { };
    private boolean started;
    private boolean muted = true;

    public VideoController(boolean customControls) {
        this.customControls = customControls;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks != null ? callbacks : new VideoLifecycleCallbacks() { };
    }

    /** Whether the app, not the SDK, draws the controls (as the load asked). */
    public boolean isCustomControlsEnabled() {
        return customControls;
    }

    /** Plays the video; the first play is also its start. */
    public void play() {
        if (!started) {
            started = true;
            callbacks.onVideoStart();
        }
        callbacks.onVideoPlay();
    }

    public void pause() {
        callbacks.onVideoPause();
    }

    public void mute(boolean mute) {
        muted = mute;
        callbacks.onVideoMute(mute);
    }

    public boolean isMuted() {
        return muted;
    }

    /** What a video reports; each event is a no-op until the app overrides it. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
