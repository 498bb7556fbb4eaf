/*
 * Robolectric tests of the dialog-ad flow, where ads reach AdDialogStore either from the shared
 * backend server's ad inbox after an account sync or from push data. The tests then check the
 * chats list, clicks, dismissals, notifications and the badge. setUp restarts storage and
 * reconnects the shared server, so each test starts from fresh settings. Work done off the main
 * thread is awaited by polling: a 50 ms sleep plus a main-looper idle, up to 100 times, which is
 * about 5 s. Editing the shared server state always happens while holding the state object's lock.
 */
package ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.telegram.ui.ListTouch.findRow;
import static org.telegram.ui.ListTouch.tap;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortator.model.NativeAd2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.ListTouch;
import org.telegram.ui.LaunchActivity;

import java.util.Map;

import app.dortator.proxy.AccountSync;
import app.storage2.AdDialogStore;
import backend.BackendServer;
import settings.SettingsStore;
import settings.StorageRestart;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Computed once when the class loads, one hour ahead, so every expire_time built here stays in
     * the future for any run shorter than an hour.
     */
    private static final long LATER = System.currentTimeMillis() + 3600_000L;

    /**
     * Set only by the inbox test, which keeps the exact parsed element so tearDown can remove that
     * same object from the server's list.
     */
    private JsonElement inboxAd;

    /** Clean settings on the shared server's session. */
    @Before
    public void setUp() throws Exception {
        // The restart comes first, so the session that connect sets up lands in the freshly
        // restarted SettingsStore.
        StorageRestart.restart();
        BackendServer.shared().connect(SettingsStore.getInstance());
    }

    /** The server's inbox keeps no ad of this test for later sign-ins (their chats lists would show it first). */
    @After
    public void tearDown() throws Exception {
        // The same lock the tests hold when they add to this list.
        synchronized (BackendServer.shared().state()) {
            BackendServer.shared().state().getAsJsonObject("ad_inbox").getAsJsonArray("native_ad_list").remove(inboxAd);
        }
    }

    /**
     * Shorthand for a list ad (type 0) with no extra fields.
     */
    private static String adJson(long id, int clickCount) {
        return adJson(id, 0, clickCount, "");
    }

    /** A forced ad of the type (0 in the list, 1 the banner); more adds fields. */
    private static String adJson(long id, int type, int clickCount, String more) {
        return "{\"id\":" + id + ",\"title\":\"Ad " + id + "\",\"message\":\"m\",\"type\":" + type + ",\"subtype\":0,\"force\":true,"
                + "\"intent_url\":\"example.org/offer\",\"click_count\":" + clickCount + ",\"expire_time\":" + LATER + more + "}";
    }

    /** The ads as a dialog-ad push reaches the host's push place. */
    private static void push(String... ads) {
        // The ads are joined into one JSON array string under "data", with type "native_ad", for
        // account 0. The idle afterwards runs the work that was posted, so callers can assert
        // right away.
        NotificationsController.getInstance(0).processRemoteAds(Map.of("type", "native_ad", "data", "[" + String.join(",", ads) + "]"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void serverInboxAdShowsInTheChatsListAndItsClickOpensTheLinkAndDismissesIt() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        BackendServer server = BackendServer.shared();
        synchronized (server.state()) {
            // Parsed once and kept in the field, because tearDown removes the element by this
            // reference.
            inboxAd = JsonParser.parseString(adJson(41, 0));
            server.state().getAsJsonObject("ad_inbox").getAsJsonArray("native_ad_list").add(inboxAd);
        }
        AvatarInfoImpl user = new AvatarInfoImpl();
        user.id = 778;
        // A signed-in user is needed before sync(false) can fetch the server's inbox into the
        // store.
        UserConfig.getInstance(0).setCurrentUser(user, "15550002");
        AccountSync.getInstance(0).sync(false);
        // Stops early once ad 41 is stored; a timeout does not fail here, but the row lookup below
        // does.
        for (int i = 0; i < 100 && AdDialogStore.getInstance(0).getById(41) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        findRow(activity.getWindow().getDecorView(), "Chats").performClick();
        ShadowLooper.idleMainLooper();
        // The chats list is a ChatFragment; the ad row is only looked for once it is the last
        // fragment.
        assertTrue(LaunchActivity.getLastFragment() instanceof ChatFragment);
        View adRow = findRow(activity.getWindow().getDecorView(), "Ad 41");
        assertNotNull(adRow);
        tap(adRow);
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("http://example.org/offer", opened.getDataString());
        // The ad had click_count 0, so one click removes it from the store.
        assertNull(AdDialogStore.getInstance(0).getById(41));
        boolean logged = false;
        // Scans every recorded analytics event; the |= keeps the flag true once the click event
        // name has been seen.
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).getEvents()) {
            logged |= event.name.equals("NaiveAdClicked");
        }
        assertTrue(logged);
    }

    @Test
    public void aClickCountsDownWhileAboveOneAndAnUnclickedDismissDeletes() {
        AdManager manager = AdManager.getInstance(0);
        // Called directly on AdManager for account 0, bypassing NotificationsController; the ad
        // starts with click_count 3.
        manager.handlePushData(Map.of("data", "[" + adJson(51, 3) + "]"), ApplicationLoader.applicationContext, true);
        // A dismiss with true counts a click: 3 goes down to 2 and the ad stays stored.
        manager.dismissAd(manager.getAdById(51), true);
        assertEquals(2, AdDialogStore.getInstance(0).getById(51).getClickCount());
        // A dismiss with false deletes the ad even though its count is still 2.
        manager.dismissAd(manager.getAdById(51), false);
        assertNull(AdDialogStore.getInstance(0).getById(51));
    }

    @Test
    public void aDialogAdPushIsStoredShownAsANotificationAndCountedOnTheBadge() {
        push(adJson(61, 0, 0, ",\"notification_id\":61"));
        assertNotNull(AdDialogStore.getInstance(0).getById(61));
        NotificationManager notifications = (NotificationManager) ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Assumes the pushed ad's notification is the first active one; its id comes from
        // notification_id 61.
        assertEquals(61, notifications.getActiveNotifications()[0].getId());
        // One stored ad gives a badge of 1.
        assertEquals(1, NotificationsController.getInstance(0).getBadgeCount());
    }

    @Test
    public void theChatsListShowsThePushedBannerOnTopAndTheUnreadCountAndALongPressDismissesAPushedAd() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Ad 71 is a banner (type 1) with 2 unread; ad 72 is a list ad with 1 unread, position 1.
        push(adJson(71, 1, 0, ",\"unread_count\":2,\"notification_id\":71"),
                adJson(72, 0, 0, ",\"unread_count\":1,\"notification_id\":72,\"position\":1"));
        findRow(activity.getWindow().getDecorView(), "Chats").performClick();
        ShadowLooper.idleMainLooper();
        ChatFragment chats = (ChatFragment) LaunchActivity.getLastFragment();
        RecyclerView list = (RecyclerView) chats.getFragmentView();
        // An explicit measure and layout gives the RecyclerView its child rows to read; it is
        // repeated after the dismiss so the list rebinds.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // The banner is child 0, whatever position the other ad asked for.
        assertEquals("Ad 71", ((TextView) list.getChildAt(0)).getText().toString());
        // The action bar shows the summed unread count: 2 + 1 = 3.
        assertNotNull(findRow(chats.getActionBar(), "3"));
        ListTouch.longPress(findRow(list, "Ad 72"));
        assertNull(AdDialogStore.getInstance(0).getById(72));
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertNull(findRow(list, "Ad 72"));
        // With ad 72 gone, only the banner's 2 unread remain.
        assertNotNull(findRow(chats.getActionBar(), "2"));
    }

    /** A popup ad's confirm calls its full link on the link's own port and with its query: the user's reward link. */
    @Test
    public void aPopupAdsConfirmCallsItsFullLink() throws Exception {
        // The activity is not kept; the test reaches it through LaunchActivity.getLastFragment().
        Robolectric.buildActivity(LaunchActivity.class).setup();
        JsonObject popup = new JsonObject();
        JsonArray scores;
        synchronized (BackendServer.shared().state()) {
            popup.addProperty("id", 2);
            popup.addProperty("confirm_button", "Open");
            // The {server} placeholder and the user_id query are both in the link, so the test
            // shows whether the full link, port and query included, is called.
            popup.addProperty("link", "{server}/reward?user_id=780");
            BackendServer.shared().state().getAsJsonArray("popups").add(popup);
        }
        AvatarInfoImpl user = new AvatarInfoImpl();
        user.id = 780;
        UserConfig.getInstance(0).setCurrentUser(user, "15550004");
        AccountSync.getInstance(0).sync(false);
        // Waits until the sync has stored an auth token, up to about 5 s.
        for (int i = 0; i < 100 && SettingsStore.getInstance(0).getAuthToken() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        synchronized (BackendServer.shared().state()) {
            // The last entry of the server's accounts list is taken as this user's, and its scores
            // array is held by reference, so entries the server adds later show up without a
            // re-read.
            scores = BackendServer.shared().state().getAsJsonArray("accounts").get(
                    BackendServer.shared().state().getAsJsonArray("accounts").size() - 1).getAsJsonObject().getAsJsonArray("scores");
        }
        AdManager manager = AdManager.getInstance(0);
        // Subtype 7 with popup_id 2 ties this ad to the popup added above.
        manager.handlePushData(Map.of("data", "[{\"id\":81,\"type\":0,\"subtype\":7,\"popup_id\":2,\"force\":true,"
                + "\"expire_time\":" + LATER + "}]"), ApplicationLoader.applicationContext, true);
        manager.onAdClicked(LaunchActivity.getLastFragment(), 81);
        inDialog("Open").performClick();
        // Polls without idling the looper, up to about 5 s, until the server records a score.
        for (int i = 0; i < 100 && scores.size() == 0; i++) {
            Thread.sleep(50);
        }
        synchronized (BackendServer.shared().state()) {
            // The popup is removed before the assertion, so a failing test still leaves the shared
            // state clean.
            BackendServer.shared().state().getAsJsonArray("popups").remove(popup);
        }
        assertEquals(1, scores.size());
    }

    /** The view that reads the text in the dialog shown last, once it is there (null after 5 s). */
    private static View inDialog(String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // The null check covers the time before any dialog has been shown.
            found = ShadowDialog.getLatestDialog() == null ? null : findRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        }
        return found;
    }
}
