/*
 * Stand-in for Google's User Messaging Platform ConsentInformation: the user's consent state,
 * kept in the app's preferences. An update marks consent as required until the form has been
 * answered (or as not required for a user under the age of consent, who gets no form); ads may
 * be requested once it is answered or not required.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    static final int UNKNOWN = 0;
    static final int REQUIRED = 1;
    static final int NOT_REQUIRED = 2;
    static final int OBTAINED = 3;

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("standin_ump", Context.MODE_PRIVATE);
    }

    int getStatus() {
        return preferences.getInt("status", UNKNOWN);
    }

    void setStatus(int status) {
        preferences.edit().putInt("status", status).apply();
    }

    /** Updates the consent state; the success listener hears on the main thread. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        if (activity == null) {
            standin.AdScreen.post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(1, "No activity")));
            return;
        }
        if (getStatus() != OBTAINED) {
            setStatus(parameters != null && parameters.underAgeOfConsent ? NOT_REQUIRED : REQUIRED);
        }
        standin.AdScreen.post(onSuccess::onConsentInfoUpdateSuccess);
    }

    /** Whether ads may be requested: consent was given, or is not required. */
    public boolean canRequestAds() {
        int status = getStatus();
        return status == OBTAINED || status == NOT_REQUIRED;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
