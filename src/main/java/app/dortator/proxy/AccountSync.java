/*
 * Runs one backend session per account. sync() sends the logged-in user's profile with the device
 * token and stores the returned auth token. fetchConfig() then posts that token for the global
 * config and applies it, and fetchAds() asks for ads newer than the saved IDs. Every successful
 * body is decrypted with the session key before Gson reads it; decrypt or parse errors are
 * recorded to Crashlytics and not retried.
 */
package app.dortator.proxy;

import com.dortator.model.AdResponse;
import com.dortator.model.AppFeatures;
import com.dortator.model.BaseRequest;
import com.dortator.model.CodeResponse;
import com.dortator.model.GlobalConfig;
import com.dortator.model.InviteCampaign;
import com.dortator.model.LastSavedIds;
import com.dortator.model.SyncRequest;
import com.dortator.model.UserProfile;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import org.telegram.dortator.League.LeagueResultLoader;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfo;

import ads.ConsentManager;
import ads.NoAdsPolicy;
import api.ApiClient;
import api.ConfigCipherStore;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import settings.SettingsStore;

/**
 * The per-account session with the app's backend: obtains the account's auth token, fetches the
 * account's global config (feature flags, check-ad config, advert icon, invite URL, the league
 * campaign when its version changed) and its ad inbox. A changed check-ad config resets the
 * consent check, so its next check in this session uses it.
 */
public class AccountSync {

    /**
     * One lazily created instance per account index; an index at or above
     * UserConfig.MAX_ACCOUNT_COUNT throws in getInstance.
     */
    private static final AccountSync[] instances = new AccountSync[UserConfig.MAX_ACCOUNT_COUNT];

    private final int account;
    /**
     * Set just before the sync request is enqueued and cleared in both callbacks, so a second sync
     * while one is in flight returns without sending.
     */
    private boolean syncing;

    private AccountSync(int account) {
        this.account = account;
    }

    /**
     * Synchronized so that two threads asking for the same account get the same instance.
     */
    public static synchronized AccountSync getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new AccountSync(account);
        }
        return instances[account];
    }

    /**
     * Sends the logged-in user with the device token and stores the auth token the server gives;
     * without force, an account that already has a token only refreshes its config.
     */
    public void sync(boolean force) {
        SettingsStore settings = SettingsStore.getInstance(account);
        // fetchConfig calls sync(true) only when the token is missing, and sync calls fetchConfig
        // here only when it exists, so the two cannot bounce between each other without a request
        // in between.
        if (!force && settings.getAuthToken() != null) {
            fetchConfig();
            return;
        }
        AvatarInfo user = UserConfig.getInstance(account).getCurrentUser();
        String deviceToken = SettingsStore.getInstance().getDeviceToken();
        // With no logged-in user or no device token there is nothing to send, and the call returns
        // with nothing scheduled to try again.
        if (user == null || deviceToken == null || syncing) {
            return;
        }
        UserProfile profile = new UserProfile();
        profile.setId(user.id);
        profile.setUsername(user.username);
        profile.setPhoneNumber(user.phone);
        profile.setFirstName(user.firstName);
        profile.setLastName(user.lastName);
        SyncRequest request = new SyncRequest();
        request.setToken(deviceToken);
        request.setUser(profile);
        request.setTimestamp(System.currentTimeMillis());
        request.setPackageName(ApplicationLoader.applicationContext.getPackageName());
        syncing = true;
        ApiClient.send(request, ApiClient.syncEndpoint()).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared before the status is looked at, so every outcome, including the error
                // branches, allows the next sync.
                syncing = false;
                if (response.isSuccessful()) {
                    try {
                        // A missing session key, bad Base64, failed GCM tag or null body throws
                        // into the catch, and the old auth token stays in place.
                        String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                        // The response's code becomes this account's auth token, and the config
                        // fetch follows at once with it.
                        settings.setAuthToken(new Gson().fromJson(decrypted, CodeResponse.class).getCode());
                        fetchConfig();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if (response.code() == 401) {
                    SettingsStore.getInstance().setDeviceToken(null);
                    SettingsStore.getInstance().setKey(null);
                    InstallManager.getInstance().refreshSession(true);
                } else if (response.code() == 406) {
                    SettingsStore.getInstance().setKey(null);
                    InstallManager.getInstance().refreshSession(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                syncing = false;
            }
        });
    }

    /** Fetches the account's global config into its settings, then its ad inbox. */
    public void fetchConfig() {
        SettingsStore settings = SettingsStore.getInstance(account);
        // With no token yet, a forced sync runs instead, and that sync calls back into fetchConfig
        // once it has stored a token.
        if (settings.getAuthToken() == null) {
            sync(true);
            return;
        }
        BaseRequest request = new BaseRequest();
        request.setToken(settings.getAuthToken());
        ApiClient.send(request, ApiClient.accountConfigEndpoint()).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                        // A body that fails to decrypt or parse is recorded and applyConfig is
                        // skipped, but the ad fetch below still runs.
                        applyConfig(new Gson().fromJson(decrypted, GlobalConfig.class));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    fetchAds();
                } else if (response.code() == 401) {
                    // Any other error code, and any transport failure, is ignored.
                    sync(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Writes a parsed global config into the account's settings. When appFeatures is null the
     * feature block is skipped, but the rest is still applied.
     */
    private void applyConfig(GlobalConfig config) {
        SettingsStore settings = SettingsStore.getInstance(account);
        AppFeatures features = config.getAppFeatures();
        if (features != null) {
            settings.setInvisibleMode(features.isInvisibleEnabled());
            settings.setVasEnable(features.isVasEnabled());
            ProxyConfig.getInstance(account).setEnabled(features.isFilterEnabled());
            InviteCampaign campaign = settings.getLeagueConfig();
            // The league campaign is fetched again when none is stored or its version differs from
            // the features' version, for example stored 3 against features 4.
            if (campaign == null || campaign.getVersion() != features.getLeagueVersion()) {
                LeagueResultLoader.getInstance(account).fetchCampaign(null);
            }
        }
        Gson gson = new Gson();
        // Both configs are compared as Gson JSON text, so a null stored config against a new null
        // counts as unchanged, and any field difference counts as a change.
        boolean checkAdChanged = !gson.toJson(config.getCheckAdConfig()).equals(gson.toJson(settings.getCheckAdConfig()));
        // Stored before the reset below, so the consent check reads the new config when it picks
        // again.
        settings.setCheckAdConfig(config.getCheckAdConfig());
        if (checkAdChanged) {
            // The consent check picks its config once, so it picks again from the stored ones.
            ConsentManager.reset();
        }
        settings.setAdvertiseConfig(config.getAdvertiseConfig());
        // Only the first invite URL is kept; an empty or missing list leaves the stored URL as it
        // was.
        if (config.getInviteUrl() != null && !config.getInviteUrl().isEmpty()) {
            settings.setInviteUrl(config.getInviteUrl().get(0));
        }
        // Reads the flag just stored from the features, or the older stored value when the
        // features were missing.
        if (settings.isVasEnable()) {
            NoAdsPolicy.getInstance(account).fetchConfig();
        }
    }

    /** Fetches the ads newer than the last saved ones and hands them to the ad managers. */
    private void fetchAds() {
        SettingsStore settings = SettingsStore.getInstance(account);
        LastSavedIds request = new LastSavedIds();
        request.setToken(settings.getAuthToken());
        request.setLastSavedNativeId(settings.getLastSavedAdId());
        request.setLastSavedFullscreenId(settings.getLastSavedFullScreenAdId());
        ApiClient.send(request, ApiClient.adsEndpoint()).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                try {
                    String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                    AdResponse ads = new Gson().fromJson(decrypted, AdResponse.class);
                    // Native and fullscreen ads go to separate managers, each only when its list
                    // is present and non-empty.
                    if (ads.getNativeAdList() != null && !ads.getNativeAdList().isEmpty()) {
                        ads4.AdManager.getInstance(account).processAds(ads.getNativeAdList(), ApplicationLoader.applicationContext, false);
                    }
                    if (ads.getFullscreenAdList() != null && !ads.getFullscreenAdList().isEmpty()) {
                        org.telegram.dortator.Ad.FullScreenAd.AdManager.getInstance(account).storeAds(ads.getFullscreenAdList(), false);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
