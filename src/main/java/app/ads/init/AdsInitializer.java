/*
 * Static entry point that hands the application context to one shared SdkInitializer and reports
 * whether it has run.
 */
package app.ads.init;

import android.content.Context;

public final class AdsInitializer {

    private static SdkInitializer initializer = new SdkInitializer();

    public static void initialize(Context ctx) {
        initializer.initialize(ctx.getApplicationContext());
    }

    public static boolean isInitialized() {
        return initializer.isInitialized();
    }
}
