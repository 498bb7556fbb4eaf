/*
 * Stand-in for the Smaato SDK's NativeAdRequest: what a native ad request asks for; the app
 * answers each part.
 */
package com.smaato.sdk.nativead;

public abstract class NativeAdRequest {
    public abstract String adSpaceId();

    public abstract boolean shouldReturnUrlsForImageAssets();

    public abstract String mediationNetworkSdkVersion();

    public abstract String mediationNetworkName();

    public abstract String mediationAdapterVersion();

    public abstract String uniqueUBId();

    public abstract boolean shouldFetchPrivacy();
}
