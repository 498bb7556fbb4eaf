/*
 * Stand-in for the Mintegral (MBridge) SDK's BidResponsed: a won bid's token.
 */
package com.mbridge.msdk.mbbid.out;

public class BidResponsed {
    private final String bidToken;

    BidResponsed(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getBidToken() {
        return bidToken;
    }
}
