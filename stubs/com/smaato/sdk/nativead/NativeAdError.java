/*
 * Stand-in for the Smaato SDK's NativeAdError: why a native ad failed to load.
 */
package com.smaato.sdk.nativead;

public enum NativeAdError {
    SDK_NOT_INITIALISED,
    INVALID_REQUEST,
    NO_AD_AVAILABLE,
}
