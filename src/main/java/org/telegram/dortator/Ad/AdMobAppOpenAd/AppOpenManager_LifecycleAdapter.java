/*
 * Adapter implementing the lifecycle library's GeneratedAdapter that forwards process events to
 * AppOpenManager: only ON_START reaches onMoveToForeground, and a logger, when present, must
 * approve the call first.
 */
package org.telegram.dortator.Ad.AdMobAppOpenAd;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager manager;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.manager = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method listens for any-event dispatch, so such calls return before the event check.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                manager.onMoveToForeground();
            }
        }
    }
}
