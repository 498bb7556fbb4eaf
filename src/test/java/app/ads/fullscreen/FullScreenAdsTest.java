package app.ads.fullscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dortator.model.AdConfig;
import com.google.gson.Gson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.dortator.Ad.Mintegral.MintegralManager;
import org.telegram.dortator.Ad.FullScreenAd.AdManager;
import org.telegram.dortator.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationsController;
import org.telegram.ui.LaunchActivity;

import java.security.MessageDigest;
import java.util.Map;

import app.ads.init.AdsInitializer;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {

    private static Activity start(String adConfig) {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SettingsStore.getInstance().setCanRequestAd(true);
        SettingsStore.getInstance().setInAppAdConfig(new Gson().fromJson(adConfig, AdConfig.class));
        return activity;
    }

    /** Job 1: with consent and a Mintegral unit configured, the manager starts the SDK with the config's app id and key. */
    @Test
    public void mintegralStartsWithConsentAndAConfiguredUnit() {
        start("{\"ad_data\":{\"mintegral_app_id\":\"mb-1\",\"mintegral_app_key\":\"key\"},"
                + "\"interstitial_ad\":{\"interstitials\":[{\"network\":4,\"unit_id\":\"u\"}]}}");
        MintegralManager.initialized = false;
        new MintegralManager((ApplicationLoader) ApplicationLoader.applicationContext);
        ShadowLooper.idleMainLooper();
        assertTrue(MintegralManager.initialized);
        assertTrue(AdsInitializer.isInitialized());
    }

    /** Job 2: a chat open shows a loaded network interstitial, and the show count caps the next one. */
    @Test
    public void interstitialShowsWithinTheShowCount() {
        Activity activity = start("{\"interstitial_ad\":{\"show_period\":3600000,\"show_count\":1,"
                + "\"interstitials\":[{\"network\":1,\"type\":1,\"unit_id\":\"42\"}]}}");
        FullScreenAdManager.getInstance();
        FullScreenAdManager.reset();
        FullScreenAdManager.getInstance().preloadFor(FullScreenAdManager.AdTrigger.Channel);
        ShadowLooper.idleMainLooper();
        assertTrue(FullScreenAdManager.getInstance().showAd(FullScreenAdManager.AdTrigger.Channel, activity, false));
        ShadowLooper.idleMainLooper();
        assertFalse(FullScreenAdManager.getInstance().showAd(FullScreenAdManager.AdTrigger.Channel, activity, false));
    }

    /** Job 4: a pushed ad is stored, shown only once its file is downloaded, and opens the full-screen screen. */
    @Test
    public void pushedAdShowsOnceItsFileIsCached() throws Exception {
        Activity activity = start("{}");
        String url = SettingsStore.getInstance().getApiBaseUrl().replace("/api/", "/files/banner.txt");
        String hash = Base64.encodeToString(MessageDigest.getInstance("MD5").digest("placeholder".getBytes()), Base64.NO_WRAP);
        NotificationsController.getInstance(0).processRemoteAds(Map.of("data", "[{\"id\":5,\"type\":0,\"variation\":1,"
                + "\"title\":\"Hi\",\"image_url\":\"" + url + "\",\"image_hash\":\"" + hash + "\",\"show_count\":1,"
                + "\"high_priority\":true,\"expire_time\":" + (System.currentTimeMillis() + 3600000) + "}]"));
        AdManager manager = AdManager.getInstance(0);
        assertFalse(manager.showAdIfReady(0, activity, null, null, true));
        for (int i = 0; i < 100 && !AdManager.getCacheFile(url).exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.showAdIfReady(0, activity, null, null, true));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
    }
}
