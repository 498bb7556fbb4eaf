/*
 * Stand-in for Smaato's InterstitialError: why a loaded interstitial could not show.
 */
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    AD_UNLOADED
}
