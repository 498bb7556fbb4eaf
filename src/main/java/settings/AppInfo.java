package settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import org.telegram.messenger.FileLog;

/** Facts about the installed app (its version) and the way to its update page. */
public class AppInfo {
    private static volatile AppInfo instance;

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    /** The installed version code, or 0 when the package manager cannot tell. */
    public int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            FileLog.e(e);
            return 0;
        }
    }

    /**
     * Opens the update link the server sent, or the store page of this package when it sent
     * none. Nothing happens when no app can open it.
     */
    public void openUpdatePage(Activity activity) {
        if (activity == null) {
            return;
        }
        String url = SettingsStore.getInstance().getUpdateUrl();
        if (TextUtils.isEmpty(url)) {
            url = "market://details?id=" + activity.getPackageName();
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            FileLog.e(e);
        }
    }
}
