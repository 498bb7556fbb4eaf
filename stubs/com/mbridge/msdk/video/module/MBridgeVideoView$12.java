/*
 * Stand-in for the Mintegral (MBridge) SDK's MBridgeVideoView$12 (the enclosing listener of
 * MBridgeVideoView$12$1, which src/main/java holds): it keeps its video view in this$0 and sets
 * the play button's click listener.
 */
package com.mbridge.msdk.video.module;

final class MBridgeVideoView$12 {
    final MBridgeVideoView this$0;

    MBridgeVideoView$12(MBridgeVideoView view) {
        this.this$0 = view;
        view.playButton.setOnClickListener(new MBridgeVideoView$12$1(this));
    }
}
