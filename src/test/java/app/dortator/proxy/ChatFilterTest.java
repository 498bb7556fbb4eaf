/*
 * Tests the chat access filter. The test server's rules are fetched for a signed-in account,
 * stored as that account's filter list, and consulted when a chat opens. One test taps the first
 * row of the chats list and expects the access-denied dialog. One calls the check directly for the
 * id, username, username-substring and premium-bot cases. One makes the auth token stale and
 * expects a resync before the filter is fetched again.
 */
package app.dortator.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.tgnet.Chat;
import org.telegram.tgnet.ts;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.LaunchActivity;

import backend.BackendServer;
import settings.SettingsStore;
import settings.StorageRestart;

/** The chat access filter: the account's rules from the backend, checked where a chat opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatFilterTest {

    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        BackendServer.shared().connect(SettingsStore.getInstance());
    }

    /** Later tests' chats lists show none of this test's dialogs. */
    @After
    public void tearDown() {
        MessagesController.getInstance(0).allDialogs.clear();
    }

    /**
     * Puts the rules into the server state, starts the launch activity, signs in user 777 on
     * account 0 and syncs. It then polls up to 100 times, 50 ms apart, until the filter list is
     * non-empty, and returns even if it never fills.
     */
    private static LaunchActivity signInAndFetchFilter(String filter) throws Exception {
        JsonObject state = BackendServer.shared().state();
        synchronized (state) {
            state.add("filter", JsonParser.parseString(filter));
        }
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AvatarInfoImpl user = new AvatarInfoImpl();
        user.id = 777;
        user.firstName = "Ann";
        UserConfig.getInstance(0).setCurrentUser(user, "15550001");
        AccountSync.getInstance(0).sync(false);
        for (int i = 0; i < 100 && SettingsStore.getInstance(0).getFilterList().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static Chat chat(long id, String title, String username) {
        Chat chat = new Chat();
        chat.id = id;
        chat.title = title;
        chat.username = username;
        return chat;
    }

    @Test
    public void openingAChatWhoseTitleMatchesARuleShowsTheAccessDeniedDialog() throws Exception {
        LaunchActivity activity = signInAndFetchFilter("{\"ids\":[],\"usernames\":[],\"name_contain\":[\"Casino\"],\"username_contain\":[]}");
        MessagesController.getInstance(0).putChat(chat(55, "Casino news", null));
        // Sets r to -55, the negation of the id of chat 55 added above.
        ts dialog = new ts();
        dialog.r = -55;
        MessagesController.getInstance(0).allDialogs.add(dialog);
        ChatFragment chats = new ChatFragment(new Bundle());
        activity.presentFragment(chats, false);
        ShadowLooper.idleMainLooper();
        ViewGroup list = (ViewGroup) chats.getFragmentView();
        // Measures and lays out the list at 480 by 800 so a touch at (10, 10) falls on its first
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point form a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The title contains "Casino", so opening the chat shows a dialog.
        assertTrue(shown != null && shown.isShowing());
    }

    @Test
    public void rulesMatchByIdUsernameOrPremiumBotAndAnUnmatchedChatOpens() throws Exception {
        LaunchActivity activity = signInAndFetchFilter("{\"ids\":[42],\"usernames\":[\"spam\"],\"name_contain\":[],\"username_contain\":[\"bet\"]}");
        activity.presentFragment(new ChatFragment(new Bundle()), false);
        ProxyConfig filter = ProxyConfig.getInstance(0);
        AvatarInfoImpl bot = new AvatarInfoImpl();
        bot.bot = true;
        bot.username = "GetPremiumBot";
        // Chat 42 matches by id, "spam" by exact username and "bestbets" by containing "bet", and
        // a bot named GetPremiumBot is refused with no chat. Each of these returns true.
        assertTrue(filter.showAccessDenied(null, chat(42, "News", null), LaunchActivity.getLastFragment()));
        assertTrue(filter.showAccessDenied(null, chat(1, "News", "spam"), LaunchActivity.getLastFragment()));
        assertTrue(filter.showAccessDenied(null, chat(2, "News", "bestbets"), LaunchActivity.getLastFragment()));
        assertTrue(filter.showAccessDenied(bot, null, LaunchActivity.getLastFragment()));
        // The same username on a non-bot user, with a chat matching no rule, is allowed.
        bot.bot = false;
        assertFalse(filter.showAccessDenied(bot, chat(3, "News", "daily"), LaunchActivity.getLastFragment()));
    }

    @Test
    public void aStaleAuthTokenMakesTheFilterFetchResyncTheAccountAndThenFetchAgain() throws Exception {
        signInAndFetchFilter("{\"ids\":[],\"usernames\":[],\"name_contain\":[\"Casino\"],\"username_contain\":[]}");
        String token = SettingsStore.getInstance(0).getAuthToken();
        // Swaps in a stale token and empties the filter list, so the poll below waits for a new
        // fetch.
        SettingsStore.getInstance(0).setAuthToken("stale");
        SettingsStore.getInstance(0).setFilterList("");
        // Enabling the filter starts the fetch; with the stale token it resyncs the account first.
        ProxyConfig.getInstance(0).setEnabled(true);
        for (int i = 0; i < 100 && SettingsStore.getInstance(0).getFilterList().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The resync brought back the original token, and the refetched list holds the rule again.
        assertEquals(token, SettingsStore.getInstance(0).getAuthToken());
        assertTrue(SettingsStore.getInstance(0).getFilterList().contains("Casino"));
    }
}
