/*
 * Drives the proxy picker end to end under Robolectric. A backend state serves a two-entry list:
 * one entry points at a closed loopback port and one at a listening socket. After a launch with a
 * user set and a refresh, the test polls until a current proxy is chosen. setUp first clears the
 * stored settings and the picker's static fields, since they outlive each test. The assertions
 * expect the reachable entry to become the enabled proxy and the first listed entry to be flagged
 * dirty.
 */
package app.dortator.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.ui.LaunchActivity;

import java.net.InetAddress;
import java.time.Duration;
import java.net.ServerSocket;
import java.lang.reflect.Field;
import java.util.ArrayList;

import backend.BackendServer;
import settings.SettingsStore;
import settings.StorageRestart;

/** The proxy picker: list from the backend, probes through the messaging server, the pick. */
@RunWith(RobolectricTestRunner.class)
public class ProxyPickerTest {

    /** Robolectric keeps static fields between tests: the picker starts empty, as after a restart. */
    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        // Connects after the restart, so the backend is handed the settings store instance that
        // exists once storage has been reset.
        BackendServer.shared().connect(SettingsStore.getInstance());
        ProxyManager.proxyList = new ArrayList<>();
        ProxyManager.currentProxy = null;
        // Clears the non-public "requesting" flag to false and "networkConfig" to null by
        // reflection. The names must match the declared fields, or getDeclaredField throws and
        // setUp fails before any test body runs.
        for (String name : new String[]{"requesting", "networkConfig"}) {
            Field field = ProxyManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("requesting") ? false : null);
        }
        SharedConfig.proxyEnabled = false;
    }

    /**
     * One list entry in the shape the backend state holds: loopback host, the given port, an empty
     * secret and a life_time of 0.
     */
    private static JsonObject proxy(int port) {
        JsonObject proxy = new JsonObject();
        proxy.addProperty("host", "127.0.0.1");
        proxy.addProperty("port", port);
        proxy.addProperty("secret", "");
        proxy.addProperty("life_time", 0);
        return proxy;
    }

    @Test
    public void theSessionRefreshFetchesTheListProbesEachProxyAndConnectsThroughTheReachableOne() throws Exception {
        // A device up for minutes: a proxy never probed counts as probed at boot (end time 0).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        int deadPort;
        // Binds an ephemeral loopback port and closes it at once, so the number is known but
        // nothing listens there and a connect to it is refused.
        try (ServerSocket dead = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            deadPort = dead.getLocalPort();
        }
        // Stays open for the whole test and never accepts, but the OS completes incoming TCP
        // handshakes into its backlog of 5, so a connect probe to this port succeeds.
        try (ServerSocket live = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            JsonObject state = BackendServer.shared().state();
            // Locks the shared state object while swapping in the list, so a reader holding the
            // same lock sees either the old list or the complete new one.
            synchronized (state) {
                JsonArray list = new JsonArray();
                list.add(proxy(deadPort));
                list.add(proxy(live.getLocalPort()));
                state.getAsJsonObject("proxies").add("list", list);
            }
            // Sets a current user on account 0 before the activity is built, so the launch runs
            // with that user in place.
            AvatarInfoImpl user = new AvatarInfoImpl();
            user.id = 777;
            user.firstName = "Ann";
            UserConfig.getInstance(0).setCurrentUser(user, "15550001");
            Robolectric.buildActivity(LaunchActivity.class).setup();
            // What the session refresh calls once the server config is in (a first start does it).
            ProxyManager.getInstance(0).refresh();
            // Polls at most 100 times at 50 ms, about 5 s in all, and stops early once a proxy is
            // picked. Each turn idles the main looper, because Robolectric runs posted main-thread
            // tasks only when it is idled.
            for (int i = 0; i < 100 && ProxyManager.currentProxy == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(SharedConfig.proxyEnabled);
            assertEquals(live.getLocalPort(), SharedConfig.proxyPort);
            assertTrue(ProxyManager.proxyList.get(0).dirty);
        }
    }
}
