/*
 * Stand-in for Vungle (Liftoff) Ads' NativeAdListener: the base ad events.
 */
package com.vungle.ads;

public interface NativeAdListener extends BaseAdListener {
}
