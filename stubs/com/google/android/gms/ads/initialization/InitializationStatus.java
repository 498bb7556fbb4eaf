/*
 * Stand-in for Google Mobile Ads' InitializationStatus: what MobileAds.initialize hands over once
 * the SDK is ready (the app reads nothing from it).
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
