/*
 * Stand-in for the Mintegral (MBridge) SDK's MBridgeIds: the placement and unit an event is for.
 */
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return placementId + "/" + unitId;
    }
}
