/*
 * Stand-in for the host client's BuildVars: the build's API credentials and channel.
 */
package org.telegram.messenger;

import android.content.Context;

public class BuildVars {

    /** API id and hash of the messaging server; the app's config may replace them. */
    public static int APP_ID;
    public static String APP_HASH = "";

    /** True for beta builds: a version name that names the beta channel. */
    public static boolean isBeta() {
        try {
            Context ctx = ApplicationLoader.applicationContext;
            String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return name != null && name.toLowerCase().contains("beta");
        } catch (Exception e) {
            return false;
        }
    }
}
