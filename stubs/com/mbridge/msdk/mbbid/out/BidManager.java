/*
 * Stand-in for the Mintegral (MBridge) SDK's BidManager: a bid for a unit wins with a fresh token
 * unless the unit has no id or no fill; the listener hears on the main thread.
 */
package com.mbridge.msdk.mbbid.out;

import java.util.UUID;

import standin.AdCreatives;
import standin.AdScreen;

public class BidManager {
    private final String placementId;
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        AdScreen.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdCreatives.fails(unitId)) {
                listener.onFailed("No bid for unit '" + unitId + "'");
            } else {
                listener.onSuccessed(new BidResponsed(placementId + ":" + UUID.randomUUID()));
            }
        });
    }
}
