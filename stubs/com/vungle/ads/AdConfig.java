/*
 * Stand-in for Vungle (Liftoff) Ads' AdConfig: per-ad play settings (the app sets none).
 */
package com.vungle.ads;

public class AdConfig {
}
