/*
 * Stand-in for Smaato's InterstitialRequestError: why an interstitial did not load.
 */
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
    private final String adSpaceId;

    InterstitialRequestError(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    @Override
    public String toString() {
        return "No ad for ad space '" + adSpaceId + "'";
    }
}
