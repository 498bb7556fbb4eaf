/*
 * Stand-in for Yandex Mobile Ads' NativeAdRequestConfiguration: the unit a native ad load is for.
 */
package com.yandex.mobile.ads.nativeads;

public class NativeAdRequestConfiguration {
    final String adUnitId;

    NativeAdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(adUnitId);
        }
    }
}
