package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.ViewClickListener;

final class MBridgeVideoView$12$1 extends ViewClickListener {
    final /* synthetic */ MBridgeVideoView$12 parent;
    
    MBridgeVideoView$12$1(final MBridgeVideoView$12 parent) {
        super();
        // Keeps the enclosing listener so each click can reach its outer video view through
        // this$0.
        this.parent = parent;
    }
    
    // Forwards the click as a "video_play_click" event to the enclosing video view.
    @Override
    final protected void onViewClick(final View view) {
        MBridgeVideoView.access$18700(this.parent.this$0, "video_play_click");
    }
}
