/*
 * Stand-in for Yandex Mobile Ads' NativeAdAssets: a native ad's plain texts and icon.
 */
package com.yandex.mobile.ads.nativeads;

import standin.AdCreatives;

public class NativeAdAssets {
    private final AdCreatives.Creative creative;

    NativeAdAssets(AdCreatives.Creative creative) {
        this.creative = creative;
    }

    public String getTitle() {
        return creative.title;
    }

    public String getCallToAction() {
        return creative.callToAction;
    }

    public String getDomain() {
        return creative.advertiser;
    }

    public String getSponsored() {
        return "Ad";
    }

    /** A warning to show with the ad; these ads need none. */
    public String getWarning() {
        return null;
    }

    public NativeAdImage getIcon() {
        return new NativeAdImage(creative.icon());
    }
}
