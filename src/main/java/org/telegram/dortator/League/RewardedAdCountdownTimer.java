/*
 * Countdown used by the rewarded-interstitial popup. Each tick rewrites the skip view with the
 * seconds left. On finishing, it asks ads.rewarded.AdManager to show the ad with an
 * AdDismissListener, which reads this timer's dialog and fragment to close the popup and continue
 * to the league.
 */
package org.telegram.dortator.League;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import ads.rewarded.AdManager;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

class RewardedAdCountdownTimer extends CountDownTimer {
    final TextView view;
    final Activity activity;
    final AlertDialog dialog;
    final BaseFragment fragment;

    RewardedAdCountdownTimer(LeagueResultLoader loader, long millisInFuture, long countDownInterval, TextView view, Activity activity, AlertDialog dialog, BaseFragment fragment) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.activity = activity;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        AdManager.getInstance().showAd(activity, new AdDismissListener(this));
    }

    /**
     * With 3000 ms and 1000 ms steps, 2400 ms left shows 3 and 400 ms left shows 1.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, counting down to 1 rather than 0
        view.setText(LocaleController.formatString("VideoAdStarting", R.string.VideoAdStarting, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1));
    }
}
