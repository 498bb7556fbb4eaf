/*
 * Walks the invite page under Robolectric: a bad code, then an unreachable server, then a valid
 * code, each submitted by clicking the done button. The page's private fields are read by
 * reflection through field. After joining, the inviter signs in on the same account 0, and the
 * test checks that the two players' score histories name each other.
 */
package org.telegram.dortator.League;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.telegram.dortator.League.LeagueScreens.texts;
import static org.telegram.dortator.League.LeagueScreens.waitFor;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;

import java.lang.reflect.Field;

import api.ResetHelper;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class LeagueInviteActivityTest {

    /**
     * The invite page opens first; a wrong code or an unreachable server keeps it open with the
     * spinner gone, another player's code joins and shows the league. The score history of each
     * player names the other: the new player signed in with the inviter's code, the inviter
     * invited the new player.
     */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void doneSubmitsTheCodeAndAGoodCodeOpensTheLeague() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        LeagueScreens.signIn(778, "Bo", "15550002");
        // While the invite page is still pending, the popup opens LeagueInviteActivity as the last
        // fragment, which the cast below relies on.
        LeagueResultLoader.getInstance(0).showLeaguePopup(LaunchActivity.getLastFragment().getParentActivity(), LaunchActivity.getLastFragment(), false);
        ShadowLooper.idleMainLooper();
        LeagueInviteActivity page = (LeagueInviteActivity) LaunchActivity.getLastFragment();
        ((View) ((View) field(page, "termsCheckBox")).getParent()).performClick();
        EditText input = (EditText) field(page, "inviteCodeInput");
        input.setText("NOPE");
        ((View) field(page, "doneButton")).performClick();
        // progressDialog becomes null when the request ends, which is the sign the test waits for.
        waitFor(() -> field(page, "progressDialog") == null);
        assertTrue(LaunchActivity.getLastFragment() == page);
        SettingsStore global = SettingsStore.getInstance();
        String base = global.getApiBaseUrl();
        // Port 1 on loopback refuses connections, so this submit fails in transport;
        // ResetHelper.reset() follows each change of the base URL.
        global.setApiBaseUrl("http://127.0.0.1:1/api/");
        ResetHelper.reset();
        ((View) field(page, "doneButton")).performClick();
        waitFor(() -> field(page, "progressDialog") == null);
        assertNull(field(page, "progressDialog"));
        global.setApiBaseUrl(base);
        ResetHelper.reset();
        // TEST1001 is the invite code that user 1001 shows on the league screen.
        input.setText("TEST1001");
        ((View) field(page, "doneButton")).performClick();
        waitFor(() -> LaunchActivity.getLastFragment() != page);
        assertTrue(LaunchActivity.getLastFragment() instanceof LeagueFragment);
        // Joining clears the invite-page flag.
        assertFalse(LeagueResultLoader.getInstance(0).shouldShowInvitePage());
        View screen = LaunchActivity.getLastFragment().getFragmentView();
        // The inviter's user name as the server stores it.
        String inviter = LeagueScreens.account(1001).get("user").getAsString();
        waitFor(() -> texts(screen).contains("Signed in with the code of " + inviter));
        assertTrue(texts(screen).contains("Signed in with the code of " + inviter));

        // The inviter signs in on the same account, after the new player's session is dropped.
        SettingsStore.getInstance(0).setAuthToken(null);
        LeagueScreens.signIn(1001, "Test", "15550010");
        // Waits until the sign-in stores a new auth token, since the token was cleared just
        // before.
        waitFor(() -> SettingsStore.getInstance(0).getAuthToken() != null);
        // Turned off so the popup opens the league, not the invite page.
        SettingsStore.getInstance(0).setShowInvitePage(false);
        LeagueResultLoader.getInstance(0).showLeaguePopup(LaunchActivity.getLastFragment().getParentActivity(), LaunchActivity.getLastFragment(), false);
        View inviterScreen = LaunchActivity.getLastFragment().getFragmentView();
        waitFor(() -> texts(inviterScreen).contains("You invited Bo"));
        assertTrue(texts(inviterScreen).contains("You invited Bo"));
    }

    /**
     * Reads a private field of LeagueInviteActivity; a renamed field fails with
     * NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = LeagueInviteActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
