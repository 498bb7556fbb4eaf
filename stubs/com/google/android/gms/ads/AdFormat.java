/*
 * Stand-in for Google Mobile Ads' AdFormat: the kind of ad a signal query is for.
 */
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
}
