/*
 * Part of the Mintegral (MBridge) SDK stand-in: what its two native handlers share. A load
 * delivers one campaign from the in-memory creatives on the main thread (a unit with no id or no
 * fill fails); a registered view reports the impression once seen and taps as clicks.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdCreatives;
import standin.AdScreen;

abstract class NativeHandlerBase {
    private final String unitId;
    private NativeListener.NativeAdListener adListener;
    private NativeListener.NativeTrackingListener trackingListener;

    NativeHandlerBase(Map<String, Object> properties, Context context) {
        AdScreen.watch(context);
        unitId = (String) properties.get("unit_id");
    }

    static Map<String, Object> properties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
        trackingListener = listener;
    }

    void deliver(boolean fails) {
        AdScreen.post(() -> {
            if (adListener == null) {
                return;
            }
            if (fails) {
                adListener.onAdLoadError("No fill for unit '" + unitId + "'");
            } else {
                adListener.onAdLoaded(Collections.singletonList(new Campaign(AdCreatives.next())), 0);
            }
        });
    }

    boolean noFill() {
        return AdCreatives.fails(unitId);
    }

    /** Stops reporting: a released handler's views fall silent. */
    void drop() {
        adListener = null;
        trackingListener = null;
    }

    public void registerView(View view, Campaign campaign) {
        registerView(view, Collections.singletonList(view), campaign);
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClick(campaign);
                }
            });
        }
        AdScreen.onSeen(view, () -> {
            if (adListener != null) {
                adListener.onLoggingImpression(0);
            }
        });
    }
}
