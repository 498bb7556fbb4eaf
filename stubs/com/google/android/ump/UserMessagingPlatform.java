/*
 * Stand-in for Google's User Messaging Platform: one consent state per app, and a plain consent
 * form (a dialog) shown when consent is required; answering it records consent and the caller
 * hears back once the form is closed.
 */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import standin.AdScreen;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * Shows the consent form when consent is required; either answer records consent. The
     * listener hears on the main thread, with no error, or with one when nothing can show it.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        if (information.getStatus() != ConsentInformation.REQUIRED) {
            AdScreen.post(() -> listener.onConsentFormDismissed(null));
            return;
        }
        if (activity.isFinishing()) {
            AdScreen.post(() -> listener.onConsentFormDismissed(new FormError(3, "No activity to show the form over")));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("This app shows ads. Do you agree to personalised ads?")
                .setPositiveButton("Consent", null)
                .setNegativeButton("Do not consent", null)
                .setCancelable(false)
                .setOnDismissListener(d -> {
                    information.setStatus(ConsentInformation.OBTAINED);
                    AdScreen.post(() -> listener.onConsentFormDismissed(null));
                })
                .show();
    }

    /** Hears that the consent form flow is over (error null when it went well). */
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
