/*
 * Stand-in for the Mintegral (MBridge) SDK's MBNewInterstitialHandler: loads an interstitial for
 * a unit (no id or no fill fails) and shows it once as a plain full-screen placeholder over the
 * activity in front; closing it completes the video. Events arrive on the main thread.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import standin.AdCreatives;
import standin.AdScreen;

public class MBNewInterstitialHandler {
    private final Context context;
    private final String unitId;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private AdCreatives.Creative creative;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        AdScreen.watch(context);
        this.context = context;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return creative != null;
    }

    public void load() {
        AdScreen.post(() -> {
            if (AdCreatives.fails(unitId)) {
                if (listener != null) {
                    listener.onResourceLoadFail(ids, "No fill for unit '" + unitId + "'");
                }
                return;
            }
            creative = AdCreatives.next();
            if (listener != null) {
                // Both load callbacks fire at once here; the SDK reports the campaign first and
                // the resources only after they download.
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    public void show() {
        NewInterstitialListener l = listener;
        boolean shown = creative != null && AdScreen.show(context, "Mintegral ad", creative.color, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (l != null) {
                    l.onAdShow(ids);
                }
            }

            @Override
            public void onClicked() {
                if (l != null) {
                    l.onAdClicked(ids);
                }
            }

            @Override
            public void onClosed() {
                if (l != null) {
                    // Closing stands for the video ending here; the SDK sends onVideoComplete when
                    // playback finishes.
                    l.onVideoComplete(ids);
                    l.onAdClose(ids, new RewardInfo(true));
                }
            }
        });
        if (shown) {
            creative = null;
        } else if (l != null) {
            AdScreen.post(() -> l.onShowFail(ids, "The ad is not ready or nothing can show it"));
        }
    }
}
