package links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;

/**
 * Opens the links of the app's own ads: a web link in the browser, or a link in the app of a
 * given package when that app is installed.
 */
public class LinkHelper {

    /**
     * Opens url in whatever app handles it; a link without a scheme is taken as http. With no
     * activity the app context starts it in a new task. Nothing happens when no app handles it.
     */
    public static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        Context context = activity != null ? activity : ApplicationLoader.applicationContext;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /**
     * An intent that opens url in the app packageName, or that app's start screen when url is
     * empty; null when the app is not installed or cannot handle it, so the caller falls back to
     * openUrl. It starts in a new task, since callers start it from the app context.
     */
    public static Intent getAppIntent(String packageName, String url) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Context context = ApplicationLoader.applicationContext;
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent = null;
            }
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
