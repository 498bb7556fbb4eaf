/*
 * Drives the app under Robolectric from sign-in to the last-league-result screen. It taps the row
 * that the league popup shows, then reads the result screen's texts and rank rows through
 * LeagueScreens. A second part adds a CountdownView to the result screen and draws the whole view
 * once. It then checks that the gradient texts have a shader set on their paint.
 */
package org.telegram.dortator.League;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.telegram.dortator.League.LeagueScreens.signIn;
import static org.telegram.dortator.League.LeagueScreens.tap;
import static org.telegram.dortator.League.LeagueScreens.texts;
import static org.telegram.dortator.League.LeagueScreens.views;
import static org.telegram.dortator.League.LeagueScreens.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;

import java.util.List;

import app.ui.widgets.CountdownView;
import app.ui.widgets.PointsRankView;
import settings.SettingsStore;
import widgets.RankRowView;

@RunWith(RobolectricTestRunner.class)
public class LastLeagueResultFragmentTest {

    /**
     * The last-result row opens the previous league: its title, the user's score and rank in the
     * gradient, and the winners.
     */
    @Test
    public void lastResultRowShowsThePreviousLeagueAndItsWinners() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        signIn(1001, "Test", "15550012");
        // Turned off so the popup opens the league rather than the invite page.
        SettingsStore.getInstance(0).setShowInvitePage(false);
        LeagueResultLoader.getInstance(0).showLeaguePopup(activity, LaunchActivity.getLastFragment(), false);
        View screen = LaunchActivity.getLastFragment().getFragmentView();
        waitFor(() -> texts(screen).contains("Last league result"));
        // tap sends a down and an up touch through the root view, so the row's own touch handling
        // runs, not only its click listener.
        tap(views(screen, TextView.class).stream().filter(v -> "Last league result".contentEquals(v.getText())).findFirst().get());
        assertTrue(LaunchActivity.getLastFragment() instanceof LastLeagueResultFragment);
        View result = LaunchActivity.getLastFragment().getFragmentView();
        // waitFor gives up silently after 100 rounds of 50 ms, so a slow load fails at the
        // assertions below, not here.
        waitFor(() -> views(result, RankRowView.class).size() == 2);
        List<String> texts = texts(result);
        assertTrue(texts.toString(), texts.contains("Last week"));
        assertTrue(texts.contains("200 points") && texts.contains("Rank 2"));
        assertTrue(texts.contains("You won this league!"));
        List<RankRowView> rows = views(result, RankRowView.class);
        // In a rank row the first text is the rank and the second is the player name.
        assertEquals("Player One", texts(rows.get(0)).get(1));
        assertEquals("2", texts(rows.get(1)).get(0));

        // The winner's points and rank, and a countdown, drawn with no background of their own
        // still carry the gradient.
        CountdownView countdown = new CountdownView(activity);
        ((ViewGroup) ((ViewGroup) result).getChildAt(0)).addView(countdown);
        // Lets the added countdown be laid out before the draw.
        ShadowLooper.idleMainLooper();
        // The assertions below read the paint after this single draw pass into a bitmap the size
        // of the screen.
        result.draw(new Canvas(Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888)));
        List<TextView> gradientTexts = views(views(result, PointsRankView.class).get(0), TextView.class);
        gradientTexts.addAll(views(countdown, TextView.class));
        assertEquals(3, gradientTexts.size());
        gradientTexts.forEach(t -> assertNotNull(t.getPaint().getShader()));
    }
}
