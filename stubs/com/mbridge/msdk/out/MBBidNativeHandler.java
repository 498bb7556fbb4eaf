/*
 * Stand-in for the Mintegral (MBridge) SDK's MBBidNativeHandler: loads native campaigns for a
 * unit with a won bid's token (no token fails the load).
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class MBBidNativeHandler extends NativeHandlerBase {

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        return properties(placementId, unitId);
    }

    public void bidLoad(String bidToken) {
        deliver(TextUtils.isEmpty(bidToken) || noFill());
    }

    public void bidRelease() {
        drop();
    }
}
