package sdkutils;

import android.content.Context;

/**
 * Keeps the application context for the ad SDK parts that run without one at hand.
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
