/*
 * Stand-in for Vungle (Liftoff) Ads' VungleError: why an SDK start, a load or a play failed.
 */
package com.vungle.ads;

public class VungleError extends Exception {
    public VungleError(String message) {
        super(message);
    }
}
