/*
 * Stand-in for the host client's SharedConfig: device-wide settings kept in SharedPreferences.
 */
package org.telegram.messenger;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedConfig {

    public static final int PERFORMANCE_CLASS_LOW = 0;
    public static final int PERFORMANCE_CLASS_AVERAGE = 1;
    public static final int PERFORMANCE_CLASS_HIGH = 2;

    /** Dialog rows show three lines of text instead of two. */
    public static boolean useThreeLinesLayout;
    /** The push token this device registered. */
    public static String pushString = "";
    /** The floating debug overlay is on. */
    public static boolean isFloatingDebugActive;

    /** The proxy the messenger connects through, as the proxy picker set it. */
    public static boolean proxyEnabled;
    public static String proxyAddress;
    public static int proxyPort;
    public static String proxyUsername;
    public static String proxyPassword;
    public static String proxySecret;

    private static int devicePerformanceClass = -1;

    static {
        loadConfig();
    }

    private static SharedPreferences preferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    /** Reads the settings saved by saveConfig. */
    public static void loadConfig() {
        if (ApplicationLoader.applicationContext == null) {
            return;
        }
        SharedPreferences preferences = preferences();
        useThreeLinesLayout = preferences.getBoolean("useThreeLinesLayout", false);
        pushString = preferences.getString("pushString2", "");
        isFloatingDebugActive = preferences.getBoolean("floatingDebugActive", false);
    }

    public static void saveConfig() {
        preferences().edit()
                .putBoolean("useThreeLinesLayout", useThreeLinesLayout)
                .putString("pushString2", pushString)
                .putBoolean("floatingDebugActive", isFloatingDebugActive)
                .apply();
    }

    /** Rates the device from its core count and the memory class the system grants the app. */
    public static int getDevicePerformanceClass() {
        if (devicePerformanceClass == -1) {
            int cores = Runtime.getRuntime().availableProcessors();
            ActivityManager am = (ActivityManager) ApplicationLoader.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = am != null ? am.getMemoryClass() : 0;
            if (cores <= 2 || memoryClass <= 100) {
                devicePerformanceClass = PERFORMANCE_CLASS_LOW;
            } else if (cores < 8 || memoryClass <= 160) {
                devicePerformanceClass = PERFORMANCE_CLASS_AVERAGE;
            } else {
                devicePerformanceClass = PERFORMANCE_CLASS_HIGH;
            }
        }
        return devicePerformanceClass;
    }
}
