/*
 * Stand-in for the Mintegral (MBridge) SDK's MBridgeSDK: starting it succeeds with an app id and
 * key and fails without; the listener hears on the main thread.
 */
package com.mbridge.msdk;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import standin.AdScreen;

public class MBridgeSDK {
    private int consentStatus;

    /** The start settings for the app id and key. */
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Keeps the user's consent (1 given, 0 refused). */
    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        AdScreen.watch(context);
        boolean ok = configuration != null && !TextUtils.isEmpty(configuration.get("appId"))
                && !TextUtils.isEmpty(configuration.get("appKey"));
        AdScreen.post(() -> {
            if (ok) {
                listener.onInitSuccess();
            } else {
                listener.onInitFail("No app id or app key");
            }
        });
    }
}
