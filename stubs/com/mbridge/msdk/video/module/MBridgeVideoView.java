/*
 * Stand-in for the Mintegral (MBridge) SDK's MBridgeVideoView: a video ad's view (a solid tile)
 * with a play button; the button's click listener (the SDK's MBridgeVideoView$12$1, in
 * src/main/java) reports "video_play_click", which starts playing.
 */
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.AdScreen;

public class MBridgeVideoView extends FrameLayout {
    final TextView playButton;
    private boolean playing;

    public MBridgeVideoView(Context context) {
        super(context);
        addView(AdScreen.tile(context, "Mintegral video", Color.DKGRAY), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new TextView(context);
        playButton.setText("Play");
        playButton.setTextColor(Color.WHITE);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        new MBridgeVideoView$12(this);
    }

    /** Handles an event from one of the view's listeners: a play click starts the video. */
    static void access$18700(MBridgeVideoView view, String event) {
        if ("video_play_click".equals(event)) {
            view.playing = true;
            view.playButton.setText("Playing");
        }
    }

    /** Whether the video plays (its play button was clicked). */
    public boolean isPlaying() {
        return playing;
    }
}
