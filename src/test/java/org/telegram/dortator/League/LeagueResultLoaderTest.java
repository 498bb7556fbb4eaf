/*
 * Tests LeagueResultLoader against the shared BackendServer in three parts. The first covers the
 * join popup and when it may show again. The second follows the join popup into the league, with
 * its win and help dialogs. The third covers how fetchCampaign handles an update-required answer,
 * no network and a transport failure. Each test signs in a different user through LeagueScreens,
 * and the shared server values changed here are put back afterwards.
 */
package org.telegram.dortator.League;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.dortator.League.LeagueScreens.account;
import static org.telegram.dortator.League.LeagueScreens.signIn;
import static org.telegram.dortator.League.LeagueScreens.texts;
import static org.telegram.dortator.League.LeagueScreens.views;
import static org.telegram.dortator.League.LeagueScreens.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.Components.Premium.l1_2;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

import api.ResetHelper;
import app.dortator.proxy.InstallManager;
import backend.BackendServer;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class LeagueResultLoaderTest {

    /** A user who has not joined gets the join popup once; the next check waits for the server's time. */
    @Test
    public void statusCheckShowsTheJoinPopupThenWaits() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        signIn(779, "Cy", "15550003");
        LeagueResultLoader loader = LeagueResultLoader.getInstance(0);
        // The first check finds the user not joined and shows the join popup.
        loader.checkLeagueStatus(activity, LaunchActivity.getLastFragment());
        // A non-zero nextSendUseTime shows that the first check has finished.
        waitFor(() -> SettingsStore.getInstance(0).getNextSendUseTime() != 0);
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(SettingsStore.getInstance(0).getLastShowJoinDialogTime() > 0);
        assertTrue(shown > 0);
        loader.checkLeagueStatus(activity, LaunchActivity.getLastFragment());
        // Gives real time to the loader's background work, then runs a looper pass; a new dialog
        // would raise the count.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The join popup's button opens the league, whose standing announces the league the user
     * won; the help item shows how the prizes are shared.
     */
    @Test
    public void joinWinAndHelpDialogs() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        signIn(782, "Ed", "15550013");
        SettingsStore.getInstance(0).setShowInvitePage(false);
        LeagueResultLoader.getInstance(0).checkLeagueStatus(activity, LaunchActivity.getLastFragment());
        waitFor(() -> SettingsStore.getInstance(0).getLastShowJoinDialogTime() > 0);
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(texts(join.getWindow().getDecorView()).contains("Invite friends and win."));
        // Set on the server before the click, so the league load that the click starts reports
        // league 2 as won.
        account(782).addProperty("won_league_id", 2);
        // Clicks the first l1_2 view of the join dialog.
        views(join.getWindow().getDecorView(), l1_2.class).get(0).performClick();
        ShadowLooper.idleMainLooper();
        // The button closes the join popup before the league opens.
        assertFalse(join.isShowing());
        assertTrue(LaunchActivity.getLastFragment() instanceof LeagueFragment);
        waitFor(() -> SettingsStore.getInstance(0).getLastWonLeagueId() == 2);
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(texts(win.getWindow().getDecorView()).contains("Congratulations!"));
        win.dismiss();
        ShadowLooper.idleMainLooper();

        // The help item is found by its tag, the Integer 0; findViewWithTag compares tags with
        // equals.
        LaunchActivity.getLastFragment().getFragmentView().findViewWithTag(0).performClick();
        ShadowLooper.idleMainLooper();
        List<String> help = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(help.toString(), help.contains("How prizes are shared"));
        assertTrue(help.contains("Rank 1 - 3") && help.contains("3 winners"));
    }

    /**
     * Campaign fetch failures as written: 426 stores that an update is required; offline
     * (ApiException) is not retried; another transport failure retries through runThrottled,
     * which reaches the server again. 401 and 406 end in a forced login, whose device-info build
     * stops at the package guard, so they are not run here.
     */
    @Test
    public void campaignFetchFailures() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        signIn(783, "Flo", "15550014");
        LeagueResultLoader loader = LeagueResultLoader.getInstance(0);
        SettingsStore global = SettingsStore.getInstance();
        JsonObject state = BackendServer.shared().state();
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // With min_version_code 1 the server requires an update; the finally block puts it back to
        // 0.
        state.addProperty("min_version_code", 1);
        try {
            loader.fetchCampaign(null);
            waitFor(() -> prefs.getBoolean("update_upgrade_required", false));
        } finally {
            state.addProperty("min_version_code", 0);
        }
        // The stored upgrade version is this build's version code plus 10; a code of 5, for
        // example, gives 15.
        assertEquals(InstallManager.getVersionCode() + 10, prefs.getLong("update_upgrade_version", 0));

        ConnectivityManager connectivity = (ConnectivityManager) ApplicationLoader.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is kept in network so it can be restored after the offline call.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        loader.fetchCampaign(null);
        // isForceLoad turning false marks the fetch as finished without a retry.
        waitFor(() -> !loader.isForceLoad());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertFalse(global.isForceS());

        String base = global.getApiBaseUrl();
        global.setApiBaseUrl("http://127.0.0.1:1/api/");
        ResetHelper.reset();
        // Clears the stored campaign, so the invite-code check at the end sees only what this
        // fetch stores.
        SettingsStore.getInstance(0).saveLeagueConfig(null);
        List<Object> answers = new ArrayList<>();
        // Records whichever callback fires: the result object or the error code.
        loader.fetchCampaign(new LeagueResultLoader.LeagueLoadCallback() {
            @Override
            public void onSuccess(Object object) {
                answers.add(object);
            }

            @Override
            public void onError(int code, String message) {
                answers.add(code);
            }
        });
        // The call has its address; the retry builds the client again from the setting.
        global.setApiBaseUrl(base);
        // Waits for either callback, which comes after the retry against the restored address.
        waitFor(() -> !answers.isEmpty());
        assertTrue(global.isForceS());
        // Cleared so the flag does not carry into other tests.
        global.setForceS(false);
        // 783 in base 36 is 21 * 36 + 27, the digits l and r, so the code is "LR".
        assertEquals(Long.toString(783, 36).toUpperCase(), SettingsStore.getInstance(0).getLeagueConfig().getInviteCode());
    }
}
