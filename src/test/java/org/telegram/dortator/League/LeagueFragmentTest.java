/*
 * Exercises the league screen against the shared BackendServer: the main tab, the leaderboard
 * reached by a swipe, and two rewarded ads that add score rows. Expected values are computed from
 * the server's own JSON state (account scores, league players, joined flags), so they follow
 * whatever that state holds. Tests that change page_size put it back to 20 in a finally block,
 * because the state object is shared across tests.
 */
package org.telegram.dortator.League;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.telegram.dortator.League.LeagueScreens.account;
import static org.telegram.dortator.League.LeagueScreens.signIn;
import static org.telegram.dortator.League.LeagueScreens.text;
import static org.telegram.dortator.League.LeagueScreens.texts;
import static org.telegram.dortator.League.LeagueScreens.views;
import static org.telegram.dortator.League.LeagueScreens.waitFor;

import android.content.ClipboardManager;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortator.model.AdConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.Components.Premium.l1_2;
import org.telegram.ui.LaunchActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.AdManager;
import app.ui.widgets.LeagueRowView;
import app.ui.widgets.PointsRankView;
import app.ui.widgets.ShareCopyView;
import app.ui.widgets.WatchVideoView;
import backend.BackendServer;
import settings.SettingsStore;
import standin.AdScreen;
import widgets.RankRowView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LeagueFragmentTest {

    /**
     * The League row (invite page already seen) opens the main tab: the server's score and rank,
     * the last-result row, the task points, the invite code, the watch-video row and the score
     * history paged one row at a time; copy, share and pull to refresh act on it.
     */
    @Test
    public void mainTabShowsTheStandingPagedAndRefreshes() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        JsonObject state = BackendServer.shared().state();
        // One score per page, so the history fills only if the fragment keeps requesting pages
        // until all rows are loaded.
        state.addProperty("page_size", 1);
        try {
            signIn(1001, "Test", "15550010");
            SettingsStore.getInstance(0).setShowInvitePage(false);
            text(activity.getWindow().getDecorView(), "League").performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(LaunchActivity.getLastFragment() instanceof LeagueFragment);
            View screen = LaunchActivity.getLastFragment().getFragmentView();
            JsonObject account = account(1001);
            // The expected row count and total come from the server's record, so a change to that
            // record's scores moves them too.
            int rows = account.getAsJsonArray("scores").size();
            waitFor(() -> views(screen, LeagueRowView.class).size() == rows);
            List<String> texts = texts(screen);
            assertTrue(texts.toString(), texts.contains("Score of Weekly league"));
            // total sums the server's scores; scores of 50 and 10, for example, give "60 points".
            // The rank depends on the server, so only its prefix is checked.
            assertTrue(texts.contains(total(account) + " points") && texts.stream().anyMatch(t -> t.startsWith("Rank ")));
            assertTrue(texts.contains("Last league result"));
            assertTrue(texts.contains("Invite a friend") && texts.contains("50 points"));
            assertTrue(texts.contains("Use the app daily") && texts.contains("10 points"));
            assertTrue(texts.contains("TEST1001"));
            assertTrue(texts.contains("Watch a video for points"));
            assertEquals(rows, views(screen, LeagueRowView.class).size());

            ShareCopyView code = views(screen, ShareCopyView.class).get(0);
            List<ImageView> buttons = views(code, ImageView.class);
            // The last ImageView in the code row copies the code; the first, clicked below, shares
            // it.
            buttons.get(buttons.size() - 1).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("TEST1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            buttons.get(0).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).contains("TEST1001"));
            ShadowDialog.getLatestDialog().dismiss();

            // A new score on the server shows after a pull to refresh.
            addScore(account, 5001);
            SwipeRefreshLayout refresh = views(screen, SwipeRefreshLayout.class).get(0);
            // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
            // reflection and calling onRefresh runs the same code a pull would, without a drag
            // gesture. A renamed field fails here with NoSuchFieldException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            // One more row than before: the score added by addScore, on its own page.
            waitFor(() -> views(screen, LeagueRowView.class).size() == rows + 1);
            // The total now counts the added 5 points.
            assertTrue(texts(screen).contains(total(account) + " points"));
        } finally {
            // Restores the page size the other tests expect; this runs even when an assertion
            // fails.
            state.addProperty("page_size", 20);
        }
    }

    /**
     * A swipe to the left brings the leaderboard: the countdown to the league's end and the whole
     * ranking, paged two rows at a time, highest score first; a swipe back shows the main tab.
     */
    @Test
    public void swipeShowsTheLeaderboardWithCountdownAndPagedRanking() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        JsonObject state = BackendServer.shared().state();
        state.addProperty("page_size", 2);
        try {
            signIn(781, "Di", "15550011");
            SettingsStore.getInstance(0).setShowInvitePage(false);
            // Opens the league directly through the loader instead of through the home row.
            LeagueResultLoader.getInstance(0).showLeaguePopup(activity, LaunchActivity.getLastFragment(), false);
            View screen = LaunchActivity.getLastFragment().getFragmentView();
            // The watch-video row shows that the main tab has loaded before the swipe.
            waitFor(() -> texts(screen).contains("Watch a video for points"));
            // From x 300 to x 20: a leftward drag that pages to the leaderboard.
            swipe(screen, 300, 20);
            int players = state.getAsJsonObject("league").getAsJsonArray("players").size();
            int joined = 0;
            for (JsonElement item : state.getAsJsonArray("accounts")) {
                joined += item.getAsJsonObject().get("joined").getAsBoolean() ? 1 : 0;
            }
            // Each player in the league's list and each account flagged as joined gets one rank
            // row; 3 players and 2 joined accounts, for example, make 5 rows.
            int ranked = players + joined;
            waitFor(() -> views(screen, RankRowView.class).size() == ranked);
            List<String> texts = texts(screen);
            assertFalse(texts.contains("Watch a video for points"));
            assertTrue(texts.toString(), texts.contains("Weekly league ends in"));
            // The countdown text starts with a space and shows just under seven days left. The
            // seconds are matched loosely because time passes while the test runs.
            assertTrue(texts.stream().anyMatch(t -> t.matches(" 6 days 23:59:\\d\\d")));
            List<RankRowView> rows = views(screen, RankRowView.class);
            assertEquals(ranked, rows.size());
            assertEquals("Player One", texts(rows.get(0)).get(1));
            int last = Integer.MAX_VALUE;
            for (int i = 0; i < rows.size(); i++) {
                assertEquals(String.valueOf(i + 1), texts(rows.get(i)).get(0));
                // The third text of each row reads like "120 points"; stripping the suffix leaves
                // the number.
                int points = Integer.parseInt(texts(rows.get(i)).get(2).replace(" points", ""));
                // Points may tie but never rise down the list. last starts at Integer.MAX_VALUE,
                // so the first row always passes.
                assertTrue(points <= last);
                last = points;
            }
            swipe(screen, 20, 300);
            assertTrue(texts(screen).contains("Watch a video for points"));
        } finally {
            state.addProperty("page_size", 20);
        }
    }

    /**
     * With a rewarded interstitial ready, the League row shows it behind a three-second countdown;
     * closed, it rewards and opens the league. There the watch-video row offers a rewarded video.
     * Each reward reaches the server from the ad network with the user id the app gave it, and the
     * league shows the campaign's 5 rewarded-ad points added to the score, one history row each.
     */
    @Test
    public void rewardedInterstitialThenRewardedVideoReloadTheLeague() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        signIn(784, "Gus", "15550015");
        int score = total(account(784));
        int rows = account(784).getAsJsonArray("scores").size();
        SettingsStore.getInstance(0).setShowInvitePage(false);
        SettingsStore global = SettingsStore.getInstance();
        global.setCanRequestAd(true);
        // Allows ad requests and installs a config with show_period 60000, one rewarded item on ad
        // unit video-1 and one rewarded interstitial on inter-1.
        global.setInAppAdConfig(new Gson().fromJson("{\"rewarded_config\": {\"show_period\": 60000,"
                + " \"rewarded_items\": [{\"type\": 1, \"ad_type\": 0, \"ad_unit\": \"video-1\"}],"
                + " \"rewarded_interstitial_items\": [{\"type\": 1, \"ad_type\": 0, \"ad_unit\": \"inter-1\"}]}}", AdConfig.class));
        ads.rewarded.AdManager.getInstance();
        ads.rewarded.AdManager.reset();
        // Polls until the interstitial has loaded. waitFor returns quietly after its 100 rounds,
        // so a missing ad first shows up at the countdown check.
        waitFor(() -> ads.rewarded.AdManager.getInstance().hasRewardedAd());
        text(activity.getWindow().getDecorView(), "League").performClick();
        ShadowLooper.idleMainLooper();
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertTrue(texts(countdown.getWindow().getDecorView()).contains("The video starts in 3"));
        // Advances the main looper's clock by the three seconds the dialog counts down.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AdScreen.closeShown());
        ShadowLooper.idleMainLooper();
        assertFalse(countdown.isShowing());
        assertTrue(LaunchActivity.getLastFragment() instanceof LeagueFragment);
        assertTrue(global.getLastShowRewardedAd() > 0);
        View screen = LaunchActivity.getLastFragment().getFragmentView();
        waitFor(() -> views(screen, LeagueRowView.class).size() == rows + 1);
        // score + 5 is added first and " points" appended after, so a score of 120 gives "125
        // points".
        assertTrue(texts(views(screen, PointsRankView.class).get(0)).contains(score + 5 + " points"));
        assertEquals(List.of("Watch a video", "Points for watching a video", "5 points"),
                texts(views(screen, LeagueRowView.class).get(0)).subList(0, 3));

        // Cleared so the final check shows that the video, not the interstitial, set it again.
        global.setLastShowRewardedAd(0);
        // This part uses a second manager, ads.AdManager, and the test waits for its ad before
        // using the watch-video row.
        AdManager.getInstance();
        AdManager.reset();
        waitFor(() -> AdManager.getInstance().isAdReady());
        waitFor(() -> texts(screen).contains("Watch a video for points"));
        // The click goes to the first l1_2 view inside the watch-video row.
        views(views(screen, WatchVideoView.class).get(0), l1_2.class).get(0).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("Watch a short video and get 5 points."));
        text(offer.getWindow().getDecorView(), "OK").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AdScreen.closeShown());
        ShadowLooper.idleMainLooper();
        // Two more seconds on the main looper before the test waits for the second reward's row.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> views(screen, LeagueRowView.class).size() == rows + 2);
        assertFalse(offer.isShowing());
        // Both rewards are now counted: a base of 120 reads "130 points".
        assertTrue(texts(views(screen, PointsRankView.class).get(0)).contains(score + 10 + " points"));
        assertTrue(global.getLastShowRewardedAd() > 0);
    }

    /** A slow horizontal drag across the screen, then the page animation to its end. */
    private static void swipe(View screen, int fromX, int toX) {
        long start = SystemClock.uptimeMillis();
        // Every event shares the down time start and a fixed y of 600; only x and the event time
        // change.
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 600, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 50 ms apart, each a tenth further along; for 300 to 20 the x values run
            // 272, 244, and so on down to 20.
            screen.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 50, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10f, 600, 0));
        }
        // The up event comes 100 ms after the last move, which is at 500 ms.
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 600, MotionEvent.ACTION_UP, toX, 600, 0));
        // 700 ms on the main looper lets the page animation finish before the caller reads the
        // screen.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    /** A rewarded-video score of 5 points, as the server adds it. */
    private static void addScore(JsonObject account, long id) {
        // Changes the server's account record in place, so the next refresh reads the new score
        // without any API call.
        JsonObject score = new JsonObject();
        score.addProperty("id", id);
        score.addProperty("task_type", 1);
        score.addProperty("score", 5);
        score.addProperty("date", System.currentTimeMillis());
        account.getAsJsonArray("scores").add(score);
    }

    private static int total(JsonObject account) {
        int sum = 0;
        for (JsonElement score : account.getAsJsonArray("scores")) {
            sum += score.getAsJsonObject().get("score").getAsInt();
        }
        return sum;
    }
}
