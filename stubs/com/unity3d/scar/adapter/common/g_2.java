/*
 * Stand-in for the Unity SCAR adapter's banner ad listener wrapper (the app names it by this
 * short name).
 */
package com.unity3d.scar.adapter.common;

public interface g_2 {
    void onAdLoaded();

    void onAdFailedToLoad(String message);

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdImpression();
}
