/*
 * Robolectric tests that start LaunchActivity against the shared BackendServer and check how
 * ConsentManager, NoAdsPolicy, SettingsStore and AdHelper decide whether ads may be requested or
 * shown. Asynchronous work is driven by polling: sleep 50ms, drain the main looper, and repeat up
 * to 100 times until a condition holds. Before each test the per-account policies and stored check
 * and vas configs are dropped; after each, the server's check_ad and vas state, the consent
 * singleton and the no-ads flag are put back, since the server and the singletons outlive a single
 * test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.dortator.model.AdConfig;
import com.dortator.model.CheckAdConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.ui.LaunchActivity;

import app.dortator.proxy.AccountSync;
import backend.BackendServer;
import settings.SettingsStore;

/** Consent, the remote ad check, the no-ads entitlement and the ad reload, from the start. */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    /** Drops the per-account policies (a finished test may leave a fetch pending) and stored configs. */
    @org.junit.Before
    public void freshPolicies() throws Exception {
        // Reflection reaches the private static instances array; nulling each slot leaves no
        // policy object from an earlier test reachable through it.
        java.lang.reflect.Field field = NoAdsPolicy.class.getDeclaredField("instances");
        field.setAccessible(true);
        java.util.Arrays.fill((Object[]) field.get(null), null);
        // With both configs null, signIn's loop waits until the sync has stored fresh ones.
        SettingsStore.getInstance(0).setCheckAdConfig(null);
        SettingsStore.getInstance(0).setVasConfig(null);
    }

    /** Puts back the shared server's state this class changes and drops the consent singleton. */
    @After
    public void restore() throws Exception {
        BackendServer server = BackendServer.shared();
        synchronized (server.state()) {
            // Puts back allowed true for the check and an inactive first vas entry, the values the
            // tests below change.
            server.state().getAsJsonObject("check_ad").addProperty("allowed", true);
            server.state().getAsJsonObject("vas").getAsJsonArray("vas_list").get(0).getAsJsonObject().addProperty("active", false);
        }
        ConsentManager.reset();
        SettingsStore.getInstance(0).setVasEnable(false);
    }

    /**
     * Sets a current user for account 0 and starts a sync, then polls until both the check config
     * and the vas config are stored or 100 rounds, about 5 seconds of sleep, have passed.
     */
    private static void signIn() throws Exception {
        AvatarInfoImpl user = new AvatarInfoImpl();
        user.id = 777;
        user.firstName = "Ann";
        UserConfig.getInstance(0).setCurrentUser(user, "15550001");
        AccountSync.getInstance(0).sync(false);
        for (int i = 0; i < 100 && (SettingsStore.getInstance(0).getCheckAdConfig() == null || SettingsStore.getInstance(0).getVasConfig() == null); i++) {
            idle();
        }
    }

    private static void idle() throws Exception {
        // The sleep gives background work time to run; idling the main looper then runs the tasks
        // queued on it.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchRunsTheConsentFormAndStoresThatAdsMayBeRequested() throws Exception {
        // The first launch fetches the in-app ad config; the loop waits until it is stored.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        for (int i = 0; i < 100 && SettingsStore.getInstance().getInAppAdConfig() == null; i++) {
            idle();
        }
        // The next start finds the stored config (gdpr_type 0, always check) and shows the form.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Consent is not granted while the form waits for an answer; the positive button's click
        // grants it.
        assertFalse(ConsentManager.getInstance().isConsentGranted());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ConsentManager.getInstance().isConsentGranted());
    }

    /** The sign-in's sync stores the account's check config; the next check of this session uses it. */
    @Test
    public void theRemoteCheckDeniesAdsOn403() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        signIn();
        BackendServer server = BackendServer.shared();
        synchronized (server.state()) {
            // Changed after signIn, so the stored check config comes from the normal state and
            // only the check below meets the denial.
            server.state().getAsJsonObject("check_ad").addProperty("allowed", false);
        }
        // Ads are marked requestable, so a false result below comes from the remote check.
        SettingsStore.getInstance().setCanRequestAd(true);
        // A one-element array lets the lambda set a flag the polling loop can read.
        boolean[] done = new boolean[1];
        ConsentManager.getInstance().checkAndRequestConsent(true, () -> done[0] = true);
        for (int i = 0; i < 100 && !done[0]; i++) {
            idle();
        }
        assertTrue(done[0]);
        assertFalse(SettingsStore.getInstance().getLastCheckAdState(true));
        assertFalse(ConsentManager.getInstance().canShowAds(true));
    }

    @Test
    public void anActiveNoAdsEntitlementHidesAdsAndReloadsThem() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        BackendServer server = BackendServer.shared();
        synchronized (server.state()) {
            // Activated before signIn, so the account's sync finds the entitlement active.
            server.state().getAsJsonObject("vas").getAsJsonArray("vas_list").get(0).getAsJsonObject().addProperty("active", true);
        }
        SettingsStore.getInstance().setCanRequestAd(true);
        int[] reloads = new int[1];
        // Counts each AdDialogsNeedReload post so the test can see that a reload was asked for.
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> reloads[0]++, NotificationCenter.AdDialogsNeedReload);
        signIn();
        // Polls until the policy for account 0 turns ads off, or 100 rounds pass.
        for (int i = 0; i < 100 && NoAdsPolicy.getInstance(0).canShowAds(); i++) {
            idle();
        }
        ShadowLooper.idleMainLooper();
        assertFalse(NoAdsPolicy.getInstance(0).canShowAds());
        assertFalse(ConsentManager.getInstance().canShowAds(false));
        // canShowAdsNow with these arguments still answers true while canShowAds(false) is false
        // under an active entitlement.
        assertTrue(ConsentManager.getInstance().canShowAdsNow(false, true));
        assertTrue(reloads[0] > 0);
    }

    @Test
    public void aReloadWithLtdMinusTwoClearsTheCookieConsent() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // A stored config whose ltd is -2 drives the reload below.
        SettingsStore.getInstance().setInAppAdConfig(new Gson().fromJson("{\"ltd\": -2}", AdConfig.class));
        // The cookie consent key is set first so its removal by the reload can be seen.
        PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).edit().putInt("gad_has_consent_for_cookies", 1).apply();
        AdHelper.scheduleReload();
        ShadowLooper.idleMainLooper();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).contains("gad_has_consent_for_cookies"));
    }

    @Test
    public void aFailedRemoteCheckFallsBackToTheDefault() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        int port;
        // Port 0 picks a free port, and the socket closes at the end of the block, so nothing
        // listens there and a request to the check URL is expected to fail.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AvatarInfoImpl user = new AvatarInfoImpl();
        user.id = 778;
        UserConfig.getInstance(0).setCurrentUser(user, "15550002");
        // The check is on, its default answer is false and its period is 0.
        SettingsStore.getInstance(0).setCheckAdConfig(new Gson().fromJson("{\"check_ad\": true, \"default_allowed\": false,"
                + " \"url\": \"http://127.0.0.1:" + port + "/check-ad\", \"period\": 0}", CheckAdConfig.class));
        // A last state of true makes canShowAds start true, so the final false can only come from
        // the failed check.
        SettingsStore.getInstance().setLastCheckAdState(true);
        SettingsStore.getInstance().setCanRequestAd(true);
        // A fresh ConsentManager is made after the stored values change.
        ConsentManager.reset();
        assertTrue(ConsentManager.getInstance().canShowAds(true));
        boolean[] done = new boolean[1];
        ConsentManager.getInstance().checkAndRequestConsent(false, () -> done[0] = true);
        for (int i = 0; i < 100 && !done[0]; i++) {
            idle();
        }
        // After the request fails, the answer is the config's default_allowed false.
        assertFalse(ConsentManager.getInstance().canShowAds(true));
    }
}
