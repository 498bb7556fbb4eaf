package app.ads.fullscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dortator.model.AdConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.ui.ListTouch.findRow;

import android.content.Intent;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.app.Dialog;
import android.view.View;

import com.dortator.model.FullscreenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.dortator.Ad.Mintegral.MintegralManager;
import org.telegram.dortator.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.dortator.Ad.FullScreenAd.AdManager;
import org.telegram.dortator.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfoImpl;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.LaunchActivity;

import java.security.MessageDigest;
import java.util.Map;

import app.ads.init.AdsInitializer;
import backend.BackendServer;
import app.dortator.proxy.AccountSync;
import settings.SettingsStore;
import settings.StorageRestart;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {

    private JsonElement serverAdConfig;
    private JsonElement serverPopups;

    /** Clean settings on the shared server's session; the server's ad config is put back after. */
    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        BackendServer.shared().connect(SettingsStore.getInstance());
        synchronized (BackendServer.shared().state()) {
            serverAdConfig = BackendServer.shared().state().get("ad_config");
            serverPopups = BackendServer.shared().state().get("popups").deepCopy();
        }
    }

    @After
    public void tearDown() throws Exception {
        synchronized (BackendServer.shared().state()) {
            BackendServer.shared().state().add("ad_config", serverAdConfig);
            BackendServer.shared().state().add("popups", serverPopups);
        }
    }

    private static Activity start(String adConfig) throws Exception {
        // The server gets the same config, so the start's own config sync stores no other.
        JsonObject state = BackendServer.shared().state();
        synchronized (state) {
            state.add("ad_config", JsonParser.parseString(adConfig));
        }
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SettingsStore.getInstance().setCanRequestAd(true);
        SettingsStore.getInstance().setInAppAdConfig(new Gson().fromJson(adConfig, AdConfig.class));
        return activity;
    }

    /** Job 1: with consent and a Mintegral unit configured, the manager starts the SDK with the config's app id and key. */
    @Test
    public void mintegralStartsWithConsentAndAConfiguredUnit() throws Exception {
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
    public void interstitialShowsWithinTheShowCount() throws Exception {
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

    /** Once the stored config drops the interstitials, a reset stops the chat-open shows, the app's own ads too. */
    @Test
    public void noInterstitialAfterTheConfigDropsThem() throws Exception {
        Activity activity = start("{\"interstitial_ad\":{\"show_period\":3600000,\"show_count\":2,\"interstitials\":[]}}");
        FullScreenAdManager.getInstance();
        FullScreenAdManager.reset();
        AdManager.getInstance(0).storeAds(java.util.List.of(new Gson().fromJson("{\"id\":13,\"type\":1,\"show_type\":1,"
                + "\"show_count\":1,\"expire_time\":" + (System.currentTimeMillis() + 3600000) + "}", FullscreenAd.class)), true);
        SettingsStore.getInstance().setInAppAdConfig(new AdConfig());
        FullScreenAdManager.reset();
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

    /**
     * Job 3: the host loads the app-open ads when the app goes to the background; on the process's
     * return to the foreground a due AdMob one shows and restarts the show period.
     */
    @Test
    public void appOpenAdShowsOnReturnToTheForeground() throws Exception {
        ActivityController<LaunchActivity> app = startAppOpenAds();
        toBackgroundAndBack(app);
        assertNotNull(find(ShadowDialog.getLatestDialog(), "AdMob ad"));
        assertTrue(SettingsStore.getInstance().getInAppAdConfig().getAppOpenAd().getLastShownTime() > 0);
    }

    /** Once consent is withdrawn and the ads reset, a return to the foreground shows no ad, not even a forced own one. */
    @Test
    public void noAppOpenAdAfterConsentIsWithdrawn() throws Exception {
        ActivityController<LaunchActivity> app = startAppOpenAds();
        AdManager.getInstance(0).storeAds(java.util.List.of(new Gson().fromJson("{\"id\":14,\"type\":0,\"force\":true,"
                + "\"high_priority\":true,\"show_count\":1,\"expire_time\":" + (System.currentTimeMillis() + 3600000) + "}",
                FullscreenAd.class)), true);
        SettingsStore.getInstance().setCanRequestAd(false);
        AppOpenManager.reset();
        toBackgroundAndBack(app);
        assertNull(shadowOf(app.get()).getNextStartedActivity());
    }

    private static ActivityController<LaunchActivity> startAppOpenAds() throws Exception {
        start("{\"gdpr_type\":2,\"app_open_ad\":{\"show_period\":1000,\"app_opens\":[{\"ad_type\":0,\"ad_unit\":\"open-1\"}]}}");
        // Robolectric keeps the process's manager between tests: it starts again, as at an app
        // start with this config stored.
        java.lang.reflect.Field instance = AppOpenManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppOpenManager.getInstance((ApplicationLoader) ApplicationLoader.applicationContext);
        return Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    /**
     * The process lifecycle follows the activity, as the library's start-up provider makes it do
     * on a device (Robolectric runs no providers).
     */
    private static void toBackgroundAndBack(ActivityController<LaunchActivity> app) {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        app.pause().stop();
        process.setCurrentState(Lifecycle.State.CREATED);
        ShadowLooper.idleMainLooper();
        app.start();
        process.setCurrentState(Lifecycle.State.STARTED);
        app.resume();
        ShadowLooper.idleMainLooper();
    }

    /** Job 6: a popup task is fetched and shown, and its confirm calls the task link and shows the success text. */
    @Test
    public void popupTaskConfirmCallsItsLink() throws Exception {
        start("{}");
        AvatarInfoImpl user = new AvatarInfoImpl();
        user.id = 778;
        UserConfig.getInstance(0).setCurrentUser(user, "15550002");
        AccountSync.getInstance(0).sync(false);
        waitFor(() -> SettingsStore.getInstance(0).getAuthToken() != null);
        AdManager.getInstance(0).fetchPopup(LaunchActivity.getLastFragment(), 1);
        waitFor(() -> find(ShadowDialog.getLatestDialog(), "Open") != null);
        find(ShadowDialog.getLatestDialog(), "Open").performClick();
        waitFor(() -> find(ShadowDialog.getLatestDialog(), "Done") != null);
        // A full link is called on its own port.
        JsonObject task = BackendServer.shared().state().getAsJsonArray("tasks").get(0).getAsJsonObject();
        int clicks = task.get("clicks").getAsInt();
        synchronized (BackendServer.shared().state()) {
            BackendServer.shared().state().getAsJsonArray("popups").get(0).getAsJsonObject().addProperty("link", "{server}/task/1");
        }
        AdManager.getInstance(0).fetchPopup(LaunchActivity.getLastFragment(), 1);
        waitFor(() -> find(ShadowDialog.getLatestDialog(), "Open") != null);
        find(ShadowDialog.getLatestDialog(), "Open").performClick();
        waitFor(() -> task.get("clicks").getAsInt() == clicks + 1);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View find(Dialog dialog, String text) {
        return dialog == null ? null : findRow(dialog.getWindow().getDecorView(), text);
    }


    /** Job 5: an SMS ad's action opens the SMS app and counts one show down; closing its last show deletes it. */
    @Test
    public void actionCountsAShowDownAndTheLastCloseDeletesTheAd() throws Exception {
        Activity activity = start("{}");
        FullscreenAd ad = new Gson().fromJson("{\"id\":9,\"type\":1,\"subtype\":6,\"sms_number\":\"123\","
                + "\"show_count\":2,\"expire_time\":" + (System.currentTimeMillis() + 3600000) + "}", FullscreenAd.class);
        AdManager manager = AdManager.getInstance(0);
        manager.storeAds(java.util.List.of(ad), true);
        manager.onAdClick(app.storage2.FullScreenAdStore.getInstance(0).getById(9));
        assertEquals("smsto:123", shadowOf(activity).getNextStartedActivity().getDataString());
        FullscreenAd stored = app.storage2.FullScreenAdStore.getInstance(0).getById(9);
        assertEquals(1, stored.getShowCount());
        manager.onAdClose(stored);
        assertNull(app.storage2.FullScreenAdStore.getInstance(0).getById(9));
    }

    /** An expired ad is not shown and leaves the store when the pick scans it. */
    @Test
    public void expiredAdIsDroppedInsteadOfShown() throws Exception {
        Activity activity = start("{}");
        FullscreenAd ad = new Gson().fromJson("{\"id\":11,\"type\":0,\"high_priority\":true,\"show_count\":3,"
                + "\"expire_time\":" + (System.currentTimeMillis() - 1000) + "}", FullscreenAd.class);
        AdManager.getInstance(0).storeAds(java.util.List.of(ad), true);
        assertFalse(AdManager.getInstance(0).showAdIfReady(0, activity, null, null, true));
        assertNull(app.storage2.FullScreenAdStore.getInstance(0).getById(11));
    }
}
