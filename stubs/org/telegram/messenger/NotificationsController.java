/*
 * Stand-in for the host client's NotificationsController: the app icon's badge number for an
 * account, and the push place that hands the app's dialog ad and full-screen ad pushes to the app.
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

    /**
     * The host's push intake for the app's ads: a push whose type is "native_ad" carries dialog ads
     * (the app's native_ad_list), any other its full-screen ads; each goes to the app's store.
     */
    public void processRemoteAds(java.util.Map<String, String> data) {
        if ("native_ad".equals(data.get("type"))) {
            ads4.AdManager.getInstance(currentAccount).handlePushData(data, ApplicationLoader.applicationContext, false);
        } else {
            org.telegram.dortator.Ad.FullScreenAd.AdManager.getInstance(currentAccount).parseAdsFromPush(data, false);
        }
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
