/*
 * Coordinates ad refreshes. A reload reruns the consent check, which resets every ad manager once
 * it completes. It also clears the stored cookie-consent flag when the config's ltd is -2, then
 * posts a reload notification globally and to every account slot.
 */
package ads;

import android.preference.PreferenceManager;

import com.dortator.model.AdConfig;

import ads2.AdsManager;

import app.ads.fullscreen.FullScreenAdManager;

import org.telegram.dortator.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

import settings.SettingsStore;

public class AdHelper {

    /**
     * Posts to the UI thread, so notification listeners run there whatever thread the caller is
     * on.
     */
    public static void scheduleReload() {
        AndroidUtilities.runOnUIThread(AdHelper::reloadAdDialogs);
    }

    /**
     * Returns 0 when no in-app ad config is stored.
     */
    public static int getAdConfigVersion() {
        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        return adConfig != null ? adConfig.getVersion() : 0;
    }

    private static void reloadAdDialogs() {
        clearConsentCookie();
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
        for (int i = 0; i < UserConfig.MAX_ACCOUNT_COUNT; i++) {
            NotificationCenter.getInstance(i).postNotificationName(NotificationCenter.advertiseConfigChanged);
        }
    }

    /**
     * Runs as the consent callback, either after the server check completes or at once when no
     * check is needed.
     */
    private static void resetAds() {
        FullScreenAdManager.reset();
        AdsManager.reset();
        AppOpenManager.reset();
        AdManager.reset();
        ads.rewarded.AdManager.reset();
    }

    public static void clearConsentCookie() {
        ConsentManager.getInstance().checkAndRequestConsent(false, AdHelper::resetAds);
        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        // An ltd of -2 removes this flag, while onConsentFormResult writes it for ltd values of 0
        // or more.
        if (adConfig != null && adConfig.getLtd() == -2) {
            PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext)
                    .edit()
                    .remove("gad_has_consent_for_cookies")
                    .apply();
        }
    }
}
