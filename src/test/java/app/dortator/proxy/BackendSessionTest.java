/*
 * Drives the app's backend session against a local test server whose JSON state the tests edit
 * under its lock. Covered here are the stored-session refresh and the per-config version sync, the
 * key exchange and login answers, unreadable answers, upgrade and unknown-device or unknown-key
 * replies, the install referrer, and the retry on transport failure with the box fallback. Set-up
 * restarts storage, connects the settings to the server and snapshots its state. Tear-down waits
 * for storage work, puts the snapshot keys back, frees the login state and restarts, so the next
 * test's start finds the stored session. Private members of the install manager are reached by
 * reflection, and waitFor polls while idling the main looper.
 */
package app.dortator.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dortator.model.DeviceInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.PlayStoreStart;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdHelper;
import ads.ConsentManager;
import api.ResetHelper;
import backend.BackendServer;
import settings.SettingsStore;
import settings.StorageRestart;

/**
 * The backend session as the start runs it: the stored session, the config-version sync, the
 * install referrer, the throttled retry with the box fallback. The login itself ends at the
 * package guard, so its answers are run here with a device info the test builds.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendSessionTest {

    /**
     * Settings of the current storage instance; the referrer test replaces it after its own
     * restart.
     */
    private SettingsStore settings;
    /**
     * Deep copy of the server state taken in set-up, from which tear-down restores the tests'
     * edits.
     */
    private JsonObject saved;

    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        settings = SettingsStore.getInstance();
        BackendServer.shared().connect(settings);
        // The copy is taken under the state's monitor, the same lock the tests hold while editing
        // the state.
        synchronized (BackendServer.shared().state()) {
            saved = BackendServer.shared().state().deepCopy();
        }
    }

    @After
    public void tearDown() throws Exception {
        StorageRestart.settle();
        JsonObject state = BackendServer.shared().state();
        synchronized (state) {
            // Only keys present in the snapshot are written back; a key that a test added and that
            // was absent from the snapshot stays.
            for (String key : saved.keySet()) {
                state.add(key, saved.get(key));
            }
        }
        // Frees the login state in case a test left it held.
        configState(true);
        // The next test's start finds the stored session (no login pending) and no consent state.
        StorageRestart.restart();
        BackendServer.shared().connect(SettingsStore.getInstance());
        SettingsStore.getInstance().setDeviceInfoForceUpdate(false);
        ConsentManager.reset();
    }

    /**
     * The server's record of the device at that index; the key exchange test reads index 1 for the
     * device it registers.
     */
    private static JsonObject device(int index) throws Exception {
        return BackendServer.shared().state().getAsJsonArray("devices").get(index).getAsJsonObject();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 times, 25 ms apart (about five seconds), idling the main looper each
        // round so posted callbacks run. It fails with "timed out" if the condition is still
        // false.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }

    /** Holds (or frees) the login's in-flight state, so a forced session refresh stops before the guard. */
    private static void configState(boolean ready) throws Exception {
        // Picks enum constant 1 of the private field's type when ready and constant 0 to hold the
        // login as in flight.
        stateField().set(InstallManager.getInstance(), stateField().getType().getEnumConstants()[ready ? 1 : 0]);
    }

    private static Field stateField() throws Exception {
        Field state = InstallManager.class.getDeclaredField("configState");
        state.setAccessible(true);
        return state;
    }

    @Test
    public void withTheStoredSessionTheStartSyncsAndFetchesEachConfigTheServerChanged() throws Exception {
        // With the stored session, the start's refresh syncs the settings: no login, the key stays.
        InstallManager.getInstance().refreshSession(false);
        // A positive config timestamp shows that the sync answer was stored.
        waitFor(() -> settings.getDeviceConfigTimestamp() > 0);
        assertEquals("session-1", settings.getKey());
        assertFalse(device(0).has("info"));
        AtomicBoolean reload = new AtomicBoolean();
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> reload.set(true), NotificationCenter.AdDialogsNeedReload);
        JsonObject state = BackendServer.shared().state();
        // Raises to 7 both the advertised version and the body version of four configs, so the
        // next sync sees each of them as changed.
        synchronized (state) {
            JsonObject versions = state.getAsJsonObject("versions");
            for (String config : new String[]{"ad", "app", "string", "subscriptions"}) {
                versions.addProperty(config, 7);
            }
            for (String config : new String[]{"ad_config", "app_config", "strings", "premium"}) {
                state.getAsJsonObject(config).addProperty("version", 7);
            }
        }
        InstallManager.getInstance().syncAccountSettings();
        // Each check reaches 7 only once that config was fetched and stored. The reload flag shows
        // the ad dialogs reload notification was posted.
        waitFor(() -> AdHelper.getAdConfigVersion() == 7 && settings.getAppConfigVersion() == 7
                && settings.getStringConfigVersion() == 7 && BillingManager.getInstance().getProductLimit() == 7);
        waitFor(reload::get);
        assertFalse(settings.isDeviceConfigurationForceUpdate());
    }

    @Test
    public void theLoginAndKeyExchangeAnswersStoreTheDeviceSession() throws Exception {
        DeviceInfo info = new DeviceInfo();
        info.setOs(1);
        // The key exchange registers a new device with a fresh key of the app's own. It starts once
        // the start's own requests are answered, so none goes out under a half-changed session.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // Zeroes the private retry deadline so the throttle lets the request through.
        Field retry = InstallManager.class.getDeclaredField("nextRetryTime");
        retry.setAccessible(true);
        retry.set(InstallManager.getInstance(), 0L);
        // The task is a private inner class, so its constructor taking the manager and the device
        // info is opened by reflection and the task is run as an AsyncTask.
        Class<?> task = Class.forName("app.dortator.proxy.InstallManager$KeyExchangeTask");
        Constructor<?> create = task.getDeclaredConstructor(InstallManager.class, DeviceInfo.class);
        create.setAccessible(true);
        ((AsyncTask<String, ?, ?>) create.newInstance(InstallManager.getInstance(), info)).execute();
        // Done once the key differs from the stored session's key and the login state's constant
        // is named Ready.
        waitFor(() -> !settings.getKey().equals("session-1") && stateField().get(InstallManager.getInstance()).toString().equals("Ready"));
        String token = settings.getDeviceToken();
        // The exchange issued a new device token, and the stored key and AES key match what the
        // server recorded for the second device.
        assertNotEquals("device-1", token);
        assertEquals(device(1).get("key").getAsString(), settings.getKey());
        assertEquals(device(1).get("aes").getAsString(), settings.getMyKey());
        assertFalse(settings.isDeviceInfoForceUpdate());
        // With that key the login goes straight to the server, which knows the device.
        retry.set(InstallManager.getInstance(), 0L);
        // The login reuses the new token as the device id and sends a new push token. Seeing that
        // push token stored as the reg id shows the answer was read, and the device token stays
        // unchanged.
        info.setDeviceId(token);
        info.setPushToken("push-2");
        Method login = InstallManager.class.getDeclaredMethod("sendLogin", DeviceInfo.class);
        login.setAccessible(true);
        login.invoke(InstallManager.getInstance(), info);
        waitFor(() -> "push-2".equals(settings.getRegId()));
        assertEquals(token, settings.getDeviceToken());
    }

    @Test
    public void aLoginOrKeyExchangeAnswerThatCannotBeReadLeavesTheNextLoginFree() throws Exception {
        DeviceInfo info = new DeviceInfo();
        info.setOs(1);
        info.setDeviceId("device-1");
        Field retry = InstallManager.class.getDeclaredField("nextRetryTime");
        retry.setAccessible(true);
        Method login = InstallManager.class.getDeclaredMethod("sendLogin", DeviceInfo.class);
        login.setAccessible(true);
        Constructor<?> exchange = Class.forName("app.dortator.proxy.InstallManager$KeyExchangeTask")
                .getDeclaredConstructor(InstallManager.class, DeviceInfo.class);
        exchange.setAccessible(true);
        // A server whose answers to device/login are plain text, not the body cipher.
        synchronized (BackendServer.shared().state()) {
            // Maps the device/login path on the file server to a plain text body that the app
            // cannot open as a sealed answer.
            BackendServer.shared().state().getAsJsonObject("files").addProperty("device/login", "not sealed");
        }
        // Round 0 sends the unreadable answer to a login and round 1 to a key exchange; after each
        // one, a real login must still succeed.
        for (int round = 0; round < 2; round++) {
            StorageRestart.settle();
            // Points the API base at the files path before resetting the API helper.
            settings.setApiBaseUrl(BackendServer.shared().root() + "/files/");
            ResetHelper.reset();
            retry.set(InstallManager.getInstance(), 0L);
            if (round == 0) {
                login.invoke(InstallManager.getInstance(), info);
            } else {
                ((AsyncTask<String, ?, ?>) exchange.newInstance(InstallManager.getInstance(), info)).execute();
            }
            // Waits for storage work from the failed answer before reconnecting to the real
            // server.
            StorageRestart.settle();
            // The real server's answer to the next login is stored.
            BackendServer.shared().connect(settings);
            retry.set(InstallManager.getInstance(), 0L);
            // A distinct push token per round keeps the reg id check from passing on the previous
            // round's value.
            info.setPushToken("push-" + round);
            login.invoke(InstallManager.getInstance(), info);
            waitFor(() -> info.getPushToken().equals(settings.getRegId()));
        }
    }

    @Test
    public void anUpgradeRequiredAnUnknownDeviceAndAnUnknownKeyAreHandledAsWritten() throws Exception {
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        synchronized (BackendServer.shared().state()) {
            // With a minimum version code of 1 the sync reports that an upgrade is required. The
            // test expects the stored upgrade version to be the app's version code plus 10.
            BackendServer.shared().state().addProperty("min_version_code", 1);
        }
        InstallManager.getInstance().syncAccountSettings();
        waitFor(() -> prefs.getBoolean("update_upgrade_required", false));
        assertEquals(InstallManager.getVersionCode() + 10, prefs.getLong("update_upgrade_version", 0));
        synchronized (BackendServer.shared().state()) {
            BackendServer.shared().state().addProperty("min_version_code", 0);
        }
        // 401 and 406 renew the session; its login is held as if in flight.
        configState(false);
        // An unknown device token drops both the key and the token and forces a device info
        // update.
        settings.setDeviceToken("unknown-device");
        InstallManager.getInstance().syncAccountSettings();
        waitFor(() -> settings.getKey() == null);
        assertNull(settings.getDeviceToken());
        assertTrue(settings.isDeviceInfoForceUpdate());
        // Reconnecting restores the session. An unknown key then drops only the key and keeps the
        // device token.
        BackendServer.shared().connect(settings);
        settings.setKey("unknown-key");
        InstallManager.getInstance().syncAccountSettings();
        waitFor(() -> settings.getKey() == null);
        assertEquals("device-1", settings.getDeviceToken());
    }

    @Test
    @Config(application = PlayStoreStart.class)
    public void theStartReadsTheInstallReferrerOnceAndSendsItAgainOnlyWhenForced() throws Exception {
        // The start read it through the library and sent it; so does the next start on fresh settings.
        waitFor(() -> device(0).has("referrer"));
        // Fresh settings hold no stored referrer, so tracking reads it and sends it again.
        StorageRestart.restart();
        settings = SettingsStore.getInstance();
        BackendServer.shared().connect(settings);
        device(0).remove("referrer");
        InstallManager.getInstance().trackInstallReferrer(ApplicationLoader.applicationContext);
        waitFor(() -> device(0).has("referrer") && !settings.isInstallReferrerForceUpdate());
        // Both the server record and the settings hold the referrer URL that the application class
        // provides.
        assertEquals(PlayStoreStart.REFERRER, device(0).getAsJsonObject("referrer").get("referrer_url").getAsString());
        assertEquals(PlayStoreStart.REFERRER, settings.getReferrerInfo().getReferrerUrl());
        // Stored: sent again only when forced.
        device(0).remove("referrer");
        InstallManager.getInstance().trackInstallReferrer(ApplicationLoader.applicationContext);
        // With the referrer stored and no force flag nothing is sent; 300 ms is the window allowed
        // for that absent request.
        Thread.sleep(300);
        assertFalse(device(0).has("referrer"));
        // Setting the force flag makes tracking send the stored referrer again.
        settings.setInstallReferrerForceUpdate(true);
        InstallManager.getInstance().trackInstallReferrer(ApplicationLoader.applicationContext);
        waitFor(() -> device(0).has("referrer"));
    }

    @Test
    public void transportFailuresRetryThenTheBoxFileNamesNewServerData() throws Exception {
        String api;
        // Binds a loopback socket on a free port and closes it at once, so requests to that port
        // fail to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            api = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        }
        settings.setApiBaseUrl(api);
        ResetHelper.reset();
        synchronized (BackendServer.shared().state()) {
            // The server's box entry is the data the fallback is expected to fetch.
            BackendServer.shared().state().addProperty("box", "box-data-2");
        }
        // The first failure retries at once; the next ones within 30 s wait.
        InstallManager.getInstance().syncAccountSettings();
        // The first failure sets the force flag. An empty value 300 ms later shows that no box
        // read happened within the 30 s window.
        waitFor(settings::isForceS);
        Thread.sleep(300);
        assertEquals("", settings.getValue2());
        // Past 30 s a failure reads the box file the start's settings name.
        settings.setLForceS(settings.getLForceS() - 31000);
        InstallManager.getInstance().syncAccountSettings();
        waitFor(() -> "box-data-2".equals(settings.getValue2()));
        // The fallback also logs a success event in analytics and records when the box was last
        // requested.
        waitFor(() -> FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).getEvents().stream()
                .anyMatch(event -> event.name.equals("successGetBoxData")));
        assertNotEquals(0, settings.getLastBoxRequest());
    }
}
