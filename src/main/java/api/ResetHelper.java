package api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.telegram.messenger.ApplicationLoader;

/**
 * Network state and client reset for the backend calls.
 */
public class ResetHelper {

    /**
     * Drops the built API client, so the next call builds it again from the current settings
     * (base URL and keys). Run after failures and after new server data arrives.
     */
    public static void reset() {
        ApiClient.reset();
    }

    /**
     * True when the device has a connected network. Without a context nothing can be checked,
     * so the request is let through and fails on its own if the network is down.
     */
    public static boolean isNetworkAvailable() {
        Context context = ApplicationLoader.applicationContext;
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
