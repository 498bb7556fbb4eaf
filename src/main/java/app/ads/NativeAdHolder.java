/*
 * Pairs one native ad, fixed at construction, with the NativeAdView2 that last showed it, so a
 * cell bound to the same holder again can reuse that view; the view is null until setAdView.
 */
package app.ads;

import com.vungle.ads.NativeAd;

public class NativeAdHolder {
    private NativeAd ad;
    private NativeAdView2 adView;

    public NativeAdHolder(NativeAd ad) {
        this.ad = ad;
    }

    public NativeAdView2 getAdView() {
        return adView;
    }

    public NativeAd getAd() {
        return ad;
    }

    /**
     * NativeAdView2's name for getAd.
     */
    public NativeAd getNativeAd() {
        return getAd();
    }

    public void setAdView(NativeAdView2 adView) {
        this.adView = adView;
    }

    public void setReady(boolean ready) {
    }
}
