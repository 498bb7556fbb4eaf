/*
 * Stand-in for the host messaging client's file logger (not rebuilt here): errors go to the
 * Android log.
 */
package org.telegram.messenger;

import android.util.Log;

public class FileLog {
    /** Logs an error with its stack trace. */
    public static void e(Throwable e) {
        Log.e("FileLog", "", e);
    }
}
