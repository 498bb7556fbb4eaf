/*
 * Stand-in for Google Mobile Ads' AdListener: what a banner or a native ad loader reports. Each
 * event is a no-op here; the app overrides those it listens to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
