/*
 * Stand-in for the Mintegral (MBridge) SDK's MBridgeSDKFactory: the one SDK instance.
 */
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeSDKFactory {
    private static MBridgeSDK sdk;

    private MBridgeSDKFactory() {
    }

    public static synchronized MBridgeSDK getMBridgeSDK() {
        if (sdk == null) {
            sdk = new MBridgeSDK();
        }
        return sdk;
    }
}
