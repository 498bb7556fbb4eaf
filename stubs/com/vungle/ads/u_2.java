/*
 * Stand-in for Vungle (Liftoff) Ads' interstitial ad listener (the app names it by this short
 * name): the base ad events.
 */
package com.vungle.ads;

public interface u_2 extends BaseAdListener {
}
