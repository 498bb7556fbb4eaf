/*
 * Stand-in for the host client's NotificationsController: the app icon's badge number for an
 * account, and the push place that hands the app's full-screen ad pushes to the app.
 */
package org.telegram.messenger;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationsController extends BaseController {

    private static final NotificationsController[] instances = new NotificationsController[UserConfig.MAX_ACCOUNT_COUNT];

    private int badgeCount;

    private NotificationsController(int num) {
        super(num);
    }

    public static NotificationsController getInstance(int num) {
        synchronized (instances) {
            if (instances[num] == null) {
                instances[num] = new NotificationsController(num);
            }
            return instances[num];
        }
    }

    /** Recounts the badge after ad dialogs changed: one per notification the app shows. */
    public void setAdDialogBadge() {
        NotificationManager manager = (NotificationManager) ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        badgeCount = manager != null ? manager.getActiveNotifications().length : 0;
    }

    /** The host's push intake: a push's data with the app's full-screen ads goes to the app's store. */
    public void processRemoteAds(java.util.Map<String, String> data) {
        org.telegram.dortator.Ad.FullScreenAd.AdManager.getInstance(currentAccount).parseAdsFromPush(data, false);
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
