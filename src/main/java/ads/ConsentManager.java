/*
 * Tracks whether ads may be requested, using two sources. One is a server check whose result lives
 * in canRequestAds and is cached in settings; the other is the consent flow of Google's User
 * Messaging Platform, whose result setCanRequestAds stores in settings. The server check runs when
 * forced, or when the chosen check config enables it and its period has passed, and it asks ad
 * dialogs to reload when done. canShowAdsNow combines stored consent, the server result, the
 * account's no-ads policy and premium status.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dortator.model.AdConfig;
import com.dortator.model.CheckAdConfig;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import api.ApiClient;
import api.ApiException;

import settings.SettingsStore;

public class ConsentManager {
    /**
     * Server-check result, consulted only when a caller asks to exclude external ads.
     */
    private boolean canRequestAds;
    private static volatile ConsentManager instance;
    private CheckAdConfig config;
    /**
     * Null until the first request. While it is Requesting, an unforced request is not sent again.
     */
    private ConsentStatus status;
    /**
     * True while the single timeout retry is in flight.
     */
    private boolean retrying;

    public interface ConsentCallback {
        void onComplete();
    }


    public enum ConsentCheckMode {
        AlwaysCheck,
        LoggedInCheck,
        NeverCheck,
        AlwaysCanRequestAd
    }

    private ConsentManager() {
        // Among activated accounts, picks the check config with the highest priority. On equal
        // priority the lower account index wins, because only a strictly greater priority replaces
        // the current choice.
        for (int i = 0; i < UserConfig.MAX_ACCOUNT_COUNT; i++) {
            if (UserConfig.getInstance(i).isClientActivated()) {
                CheckAdConfig config = SettingsStore.getInstance(i).getCheckAdConfig();
                if (config != null) {
                    if (this.config == null) {
                        this.config = config;
                    } else {
                        if (config.getPriority() > this.config.getPriority()) {
                            this.config = config;
                        }
                    }
                }
            }

        }
        // With no check config, or with checking off, server permission defaults to true.
        // Otherwise it comes from the stored last check state, read with isDefaultAllowed as the
        // argument.
        if (this.config != null && this.config.isCheckAd()) {
            this.canRequestAds = SettingsStore.getInstance().getLastCheckAdState(this.config.isDefaultAllowed());
        } else {
            this.canRequestAds = true;
        }
    }

    private void requestConsent(boolean checkDialogs, ConsentCallback callback) {
        // A forced request always goes out. An unforced one made while another is Requesting
        // completes its callback at once and sends nothing.
        if (checkDialogs || status != ConsentStatus.Requesting) {
            status = ConsentStatus.Requesting;
        } else {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        ApiClient.fetchConsentInfo(this.config.getUrl()).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 403 revokes permission; other error codes keep the previous value. Any
                // response still stamps the check time, so the next periodic check waits a full
                // period.
                if (response.isSuccessful()) {
                    canRequestAds = true;
                } else if (response.code() == 403) {
                    canRequestAds = false;
                }
                SettingsStore.getInstance().setLastCheckAdState(canRequestAds);
                SettingsStore.getInstance().setLastCheckAdRequestTime(ConnectionsManager.getInstance(UserConfig.selectedAccount).getCurrentTimeMillis());
                if (callback != null) {
                    callback.onComplete();
                }
                AndroidUtilities.runOnUIThread(this::notifyAdDialogsReload);
                status = ConsentStatus.Ready;
                retrying = false;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Status returns to Ready before the retry, so the recursive call is not dropped
                // as a duplicate when checkDialogs is false.
                status = ConsentStatus.Ready;
                // Failures of type ApiException keep canRequestAds unchanged. Other failures end
                // with the config's default value. No check time is written on failure, so the
                // next unforced check is not delayed.
                if (config != null && !(t instanceof ApiException)) {
                    // a timeout is retried once before falling back to the default
                    if (t instanceof SocketTimeoutException && !retrying) {
                        retrying = true;
                        requestConsent(checkDialogs, callback);
                        return;
                    }
                    canRequestAds = config.isDefaultAllowed();
                }

                if (callback != null) {
                    callback.onComplete();
                }
                AndroidUtilities.runOnUIThread(this::notifyAdDialogsReload);
                retrying = false;
            }

            private void notifyAdDialogsReload() {
                NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
            }
        });
    }

    public static ConsentManager getInstance() {
        ConsentManager localInstance = instance;
        if (localInstance == null) {
            synchronized (ConsentManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ConsentManager();
                }
            }
        }
        return localInstance;
    }

    private void showConsentForm(Activity parentActivity, ConsentInformation consentInformation, ConsentCheckMode consentMode) {
        loadAndShowForm(parentActivity, consentInformation, consentMode);
    }

    private static void logFormError(Activity parentActivity, FormError formError) {
        if (formError.getErrorCode() != 2) {
            Bundle bundle = new Bundle();
            bundle.putString("error_code", String.valueOf(formError.getErrorCode()));
            FirebaseAnalytics.getInstance(parentActivity).logEvent("GDPRRequestError", bundle);
        }
    }

    /**
     * Copies a non-negative ltd into the cookie-consent preference, then stores the SDK's consent,
     * which is forced to true in AlwaysCanRequestAd mode. A form error is only logged and does not
     * change that result.
     */
    private void onConsentFormResult(Activity parentActivity, ConsentInformation consentInformation, ConsentCheckMode consentMode, FormError loadAndShowError) {
        AdConfig config = SettingsStore.getInstance().getInAppAdConfig();
        if (config != null) {
            if (config.getLtd() >= 0) {
                PreferenceManager.getDefaultSharedPreferences(parentActivity)
                        .edit()
                        .putInt("gad_has_consent_for_cookies", config.getLtd())
                        .apply();
            }
        }

        setCanRequestAds(consentInformation.canRequestAds() || consentMode == ConsentCheckMode.AlwaysCanRequestAd);

        if (loadAndShowError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("error_code", String.valueOf(loadAndShowError.getErrorCode()));
            FirebaseAnalytics.getInstance(parentActivity).logEvent("GDPRLoadFormError", bundle);
        }

    }

    private void loadAndShowForm(Activity parentActivity, ConsentInformation consentInformation, ConsentCheckMode consentMode) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(parentActivity, loadAndShowError -> onConsentFormResult(parentActivity, consentInformation, consentMode, loadAndShowError));
    }

    /**
     * Dropping the instance makes the next getInstance rebuild it from the current account
     * configs.
     */
    public static void reset() {
        instance = null;
    }

    public enum ConsentStatus {
        Requesting, Ready
    }

    /**
     * Writes the value and schedules an ad reload only when it changes, so repeating the same
     * result triggers no reload.
     */
    private void setCanRequestAds(boolean canRequestAds) {
        if (SettingsStore.getInstance().canRequestAd() != canRequestAds) {
            SettingsStore.getInstance().setCanRequestAd(canRequestAds);
            AdHelper.scheduleReload();
        }

    }

    public boolean isConsentGranted() {
        return SettingsStore.getInstance().canRequestAd();
    }

    public boolean canShowAds(boolean excludeExternalAds) {
        return canShowAdsNow(excludeExternalAds, false);
    }

    /**
     * Example: with consent granted and canRequestAds false, an AdMob placement
     * (excludeExternalAds true) is refused. A non-AdMob placement passes if the account's policy
     * allows ads and the user lacks premium, or if forceShow is true.
     */
    public boolean canShowAdsNow(boolean excludeExternalAds, boolean forceShow) {
        return isConsentGranted() &&
                (canRequestAds || !excludeExternalAds) &&
                ((NoAdsPolicy.getInstance(UserConfig.selectedAccount).canShowAds() &&
                        !SettingsStore.getInstance().hasPremium()) ||
                        forceShow);
    }

    /**
     * The league's name for checkAndRequestConsent.
     */
    public void update(boolean checkDialogs, ConsentCallback callback) {
        checkAndRequestConsent(checkDialogs, callback);
    }

    public void checkAndRequestConsent(boolean checkDialogs, ConsentCallback callback) {
        if (config == null || !config.isCheckAd()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        long currentTime = ConnectionsManager.getInstance(UserConfig.selectedAccount).getCurrentTimeMillis();
        // A forced check ignores the period, and a negative period turns off periodic checks.
        // Example: a last check at 500,000 ms with a period of 3,600,000 ms makes the next
        // unforced request due from 4,100,000 ms.
        if (checkDialogs ||
                (config.getPeriod() >= 0 && currentTime >= SettingsStore.getInstance().getLastCheckAdRequestTime() + config.getPeriod())) {
            requestConsent(checkDialogs, callback);
            return;
        }

        if (callback != null) {
            callback.onComplete();
        }
    }

    public void checkConsent(Activity parentActivity) {
        AdConfig config = SettingsStore.getInstance().getInAppAdConfig();
        if (config == null) return;

        // gdprType indexes ConsentCheckMode: 0 AlwaysCheck, 1 LoggedInCheck, 2 NeverCheck, 3
        // AlwaysCanRequestAd.
        ConsentCheckMode consentMode = ConsentCheckMode.values()[config.getGdprType()];

        if (consentMode == ConsentCheckMode.NeverCheck) {
            setCanRequestAds(true);
            return;
        }

        // In LoggedInCheck mode, an unactivated selected account denies ads without contacting the
        // SDK.
        if (consentMode == ConsentCheckMode.LoggedInCheck && !UserConfig.getInstance(UserConfig.selectedAccount).isClientActivated()) {
            setCanRequestAds(false);
            return;
        }

        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(parentActivity);
        // The form is loaded, and shown if required, only after the update succeeds. An update
        // failure is only logged.
        consentInformation.requestConsentInfoUpdate(
                parentActivity,
                consentRequestParameters,
                () -> showConsentForm(parentActivity, consentInformation, consentMode), formError -> logFormError(parentActivity, formError));

        // Runs right after the update is started, so it uses the SDK's consent state at this
        // moment. The form callback sets the value again later.
        boolean canRequestAds = true;
        if (!consentInformation.canRequestAds() && consentMode != ConsentCheckMode.AlwaysCanRequestAd) {
            canRequestAds = false;
        }
        setCanRequestAds(canRequestAds);
    }
}
