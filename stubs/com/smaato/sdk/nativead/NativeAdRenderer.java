/*
 * Stand-in for the Smaato SDK's NativeAdRenderer: renders a loaded native ad's creative (from the
 * in-memory creatives) into the app's views.
 */
package com.smaato.sdk.nativead;

import standin.AdCreatives;

public class NativeAdRenderer {
    final AdCreatives.Creative creative;

    NativeAdRenderer(AdCreatives.Creative creative) {
        this.creative = creative;
    }
}
