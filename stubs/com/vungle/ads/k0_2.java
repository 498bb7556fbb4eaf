/*
 * Stand-in for Vungle (Liftoff) Ads' interstitial ad (the app names it by this short name): a
 * full-screen placeholder that plays once after a load.
 */
package com.vungle.ads;

import android.content.Context;

public class k0_2 extends BaseAd {
    public k0_2(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void setAdListener(u_2 listener) {
        adListener = listener;
    }

    public void play(Context context) {
        playFullScreen(context, null);
    }
}
