/*
 * Stand-in for the Mintegral (MBridge) SDK's MBRewardVideoHandler: loads a rewarded video for a
 * unit (no id or no fill fails) and shows it once as a plain full-screen placeholder over the
 * activity in front; closing it is watching it to the end, which earns the reward (the network's
 * server tells the app's backend first, with the user id given). Events arrive on the main thread.
 */
package com.mbridge.msdk.out;

import android.content.Context;

import standin.AdCreatives;
import standin.AdScreen;
import standin.RewardCallback;

public class MBRewardVideoHandler {
    private final Context context;
    private final String unitId;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private AdCreatives.Creative creative;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        AdScreen.watch(context);
        this.context = context;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return creative != null;
    }

    public void load() {
        AdScreen.post(() -> {
            if (AdCreatives.fails(unitId)) {
                if (listener != null) {
                    listener.onVideoLoadFail(ids, "No fill for unit '" + unitId + "'");
                }
                return;
            }
            creative = AdCreatives.next();
            if (listener != null) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    /** Shows the video; the reward is for the given user. */
    public void show(String userId) {
        RewardVideoListener l = listener;
        boolean shown = creative != null && AdScreen.show(context, "Mintegral video", creative.color, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (l != null) {
                    l.onAdShow(ids);
                }
            }

            @Override
            public void onClicked() {
                if (l != null) {
                    l.onVideoAdClicked(ids);
                }
            }

            @Override
            public void onClosed() {
                RewardCallback.send(userId);
                if (l != null) {
                    l.onVideoComplete(ids);
                    l.onAdClose(ids, new RewardInfo(true));
                }
            }
        });
        if (shown) {
            creative = null;
        } else if (l != null) {
            AdScreen.post(() -> l.onShowFail(ids, "The video is not ready or nothing can show it"));
        }
    }
}
