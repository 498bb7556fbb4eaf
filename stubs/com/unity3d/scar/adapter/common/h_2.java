/*
 * Stand-in for the Unity SCAR adapter's rewarded ad listener wrapper (the app names it by this
 * short name).
 */
package com.unity3d.scar.adapter.common;

public interface h_2 {
    void onAdLoaded();

    void onAdFailedToLoad(String message);
}
