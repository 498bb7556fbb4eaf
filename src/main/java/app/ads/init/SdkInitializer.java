/*
 * Starts a fixed set of SDK singletons once: after rejecting a null context, it sets the flag and
 * runs each component's init with that context in a fixed order.
 */
package app.ads.init;

import android.content.Context;

import sdk.LifecycleTracker;
import sdk.ScreenStateTracker;
import sdk.SdkManager;
import sdk.SessionRegistry;

import sdkutils.ContextHolder;
import sdkutils.DeviceInfo;
import sdkutils.ScreenInfo;
import sdkutils.Validation;

public class SdkInitializer {

    private boolean initialized;

    private void validateContext(Context ctx) {
        Validation.checkNotNull(ctx, "Application Context cannot be null");
    }

    void initialize(Context ctx) {
        validateContext(ctx);
        if (!isInitialized()) {
            // The flag is set before the init calls, so an exception in any of them leaves it true
            // and later calls skip the whole block.
            setInitialized(true);
            SdkManager.getInstance().init(ctx);
            SessionRegistry.getInstance().init(ctx);
            DeviceInfo.init(ctx);
            ScreenInfo.init(ctx);
            ContextHolder.init(ctx);
            LifecycleTracker.getInstance().init(ctx);
            ScreenStateTracker.getInstance().init(ctx);
        }
    }

    void setInitialized(boolean value) {
        initialized = value;
    }

    boolean isInitialized() {
        return initialized;
    }
}
