package settings;

import android.util.Log;

/**
 * Log line for errors the storage layer swallows, so they still show in the device log.
 */
public final class Logger {

    private Logger() {
    }

    /** Writes msg under tag at error level. */
    public static void log(String tag, String msg) {
        Log.e(tag, msg);
    }
}
