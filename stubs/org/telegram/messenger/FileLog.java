/*
 * Stand-in for the host client's FileLog: writes errors to the Android log.
 */
package org.telegram.messenger;

import android.util.Log;

public class FileLog {

    private static final String TAG = "messenger";

    public static void e(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
