/*
 * Stand-in for Google Mobile Ads' ServerSideVerificationOptions: the custom data a reward is
 * verified with.
 */
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    private final String customData;

    ServerSideVerificationOptions(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }

    public static class Builder {
        private String customData;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(customData);
        }
    }
}
