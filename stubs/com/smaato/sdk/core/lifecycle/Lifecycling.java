/*
 * Stand-in for the Smaato SDK's Lifecycling: the activity whose life an ad is tied to; an ad for
 * a finished activity is not delivered.
 */
package com.smaato.sdk.core.lifecycle;

import android.app.Activity;

public final class Lifecycling {
    private final Activity activity;

    private Lifecycling(Activity activity) {
        this.activity = activity;
    }

    public static Lifecycling of(Activity activity) {
        return new Lifecycling(activity);
    }

    /** Whether the activity is still alive. */
    public boolean isAlive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
