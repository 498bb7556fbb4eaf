/*
 * Stand-in for the Mintegral (MBridge) SDK's MBNativeHandler: loads native campaigns for a unit.
 */
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBNativeHandler extends NativeHandlerBase {

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        return properties(placementId, unitId);
    }

    public void load() {
        deliver(noFill());
    }

    public void release() {
        drop();
    }
}
