package app.ads;

import com.vungle.ads.u0;

/**
 * Pairs an ad with the view it was last bound to, so cells can reuse that view.
 */
public class NativeAdHolder {
    private u0 ad;
    private NativeAdView2 adView;

    public NativeAdHolder(u0 ad) {
        this.ad = ad;
    }

    public NativeAdView2 getAdView() {
        return adView;
    }

    public u0 getAd() {
        return ad;
    }

    public void setAdView(NativeAdView2 adView) {
        this.adView = adView;
    }

    public void setReady(boolean ready) {
    }
}
