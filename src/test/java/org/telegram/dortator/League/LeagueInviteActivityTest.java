package org.telegram.dortator.League;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.telegram.dortator.League.LeagueScreens.waitFor;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;

import java.lang.reflect.Field;

import api.ResetHelper;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class LeagueInviteActivityTest {

    /**
     * The invite page opens first; a wrong code or an unreachable server keeps it open with the
     * spinner gone, another player's code joins and shows the league.
     */
    @Test
    public void doneSubmitsTheCodeAndAGoodCodeOpensTheLeague() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        LeagueScreens.signIn(778, "Bo", "15550002");
        LeagueResultLoader.getInstance(0).showLeaguePopup(LaunchActivity.getLastFragment().getParentActivity(), LaunchActivity.getLastFragment(), false);
        ShadowLooper.idleMainLooper();
        LeagueInviteActivity page = (LeagueInviteActivity) LaunchActivity.getLastFragment();
        ((View) ((View) field(page, "termsCheckBox")).getParent()).performClick();
        EditText input = (EditText) field(page, "inviteCodeInput");
        input.setText("NOPE");
        ((View) field(page, "doneButton")).performClick();
        waitFor(() -> field(page, "progressDialog") == null);
        assertTrue(LaunchActivity.getLastFragment() == page);
        SettingsStore global = SettingsStore.getInstance();
        String base = global.getApiBaseUrl();
        global.setApiBaseUrl("http://127.0.0.1:1/api/");
        ResetHelper.reset();
        ((View) field(page, "doneButton")).performClick();
        waitFor(() -> field(page, "progressDialog") == null);
        assertNull(field(page, "progressDialog"));
        global.setApiBaseUrl(base);
        ResetHelper.reset();
        input.setText("TEST1001");
        ((View) field(page, "doneButton")).performClick();
        waitFor(() -> LaunchActivity.getLastFragment() != page);
        assertTrue(LaunchActivity.getLastFragment() instanceof LeagueFragment);
        assertFalse(LeagueResultLoader.getInstance(0).shouldShowInvitePage());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = LeagueInviteActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
