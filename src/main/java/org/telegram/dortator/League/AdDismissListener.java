/*
 * Rewarded-ad callbacks for the countdown popup: either outcome dismisses the timer's dialog, and
 * only a dismissed ad then hands a new LeagueFragment to the timer's fragment.
 */
package org.telegram.dortator.League;

import listeners.AdListener;

class AdDismissListener implements AdListener {
    final RewardedAdCountdownTimer timer;

    AdDismissListener(RewardedAdCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onAdFailed() {
        timer.dialog.dismiss();
    }

    @Override
    public void onAdDismissed() {
        timer.dialog.dismiss();
        timer.fragment.F1(new LeagueFragment());
    }
}
