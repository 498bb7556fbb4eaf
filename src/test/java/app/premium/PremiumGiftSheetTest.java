/*
 * Checks that the premium multi-gift link opens the gift sheet. The custom-scheme link goes
 * through a launched activity. Web links go through the static handleDeepLink, whose boolean
 * result tells whether the link matched.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class PremiumGiftSheetTest {

    @Test
    public void premiumMultigiftLinkOpensTheGiftSheet() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://premium_multigift"));
        Robolectric.buildActivity(LaunchActivity.class, link).setup();
        // Runs the tasks the activity posted to the main looper, so the sheet is already shown
        // when the dialog list is read.
        ShadowLooper.idleMainLooper();
        // Takes the first dialog shown, which relies on the gift sheet being the first one this
        // launch opens.
        Dialog sheet = ShadowDialog.getShownDialogs().get(0);
        assertTrue(sheet instanceof PremiumGiftSheet);
        assertTrue(sheet.isShowing());
        assertEquals("Gift Premium", ((PremiumGiftSheet) sheet).z().toString());
    }

    /** Web links count on the known hosts only, in any case; other paths and hosts are left. */
    @Test
    public void webLinksMatchOnlyKnownHostsAndThePath() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Upper-case T.ME still matches. The path /premium, an unknown host and an intent with no
        // data all return false.
        assertTrue(PremiumGiftSheet.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("https://T.ME/premium_multigift")), null));
        assertFalse(PremiumGiftSheet.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/premium")), null));
        assertFalse(PremiumGiftSheet.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/premium_multigift")), null));
        assertFalse(PremiumGiftSheet.handleDeepLink(new Intent(), null));
    }
}
