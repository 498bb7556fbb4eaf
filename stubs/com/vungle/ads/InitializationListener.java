/*
 * Stand-in for Vungle (Liftoff) Ads' InitializationListener.
 */
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
