package sdkutils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The device facts ad requests describe the device with, read once at SDK start.
 */
public class DeviceInfo {
    private static String description;

    /**
     * Reads maker, model, Android version and the app's language as "maker model; Android n; lang".
     */
    public static void init(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().getLocales().get(0);
        description = Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; " + locale.toLanguageTag();
    }

    public static String getDescription() {
        return description;
    }
}
