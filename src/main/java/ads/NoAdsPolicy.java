/*
 * Per-account policy that fetches a service list from the server and decides whether ads may be
 * shown; an active entry of the NoAds type blocks them. fetchConfig does nothing when the feature
 * is disabled, a fetch is running, there is no token, or the cached list is still within its
 * refresh window. A successful fetch decrypts, parses and caches the list together with the next
 * fetch time.
 */
package ads;

import com.dortator.model.BaseRequest;
import com.dortator.model.TypeStatus;
import com.dortator.model.VasListResponse;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import api.ApiClient;
import api.ConfigCipherStore;

import settings.SettingsStore;

public class NoAdsPolicy {

    public enum AdFeature {
        NoAds
    }

    public enum FetchState {
        Requesting, Ready
    }

    /**
     * One lazily created instance per account slot, so account must be between 0 and
     * MAX_ACCOUNT_COUNT - 1.
     */
    private static volatile NoAdsPolicy[] instances = new NoAdsPolicy[UserConfig.MAX_ACCOUNT_COUNT];

    /**
     * Null until the first fetch. Requesting blocks overlapping fetches.
     */
    private FetchState fetchState;
    private int account;

    private NoAdsPolicy(int account) {
        this.account = account;
    }

    public static NoAdsPolicy getInstance(int account) {
        NoAdsPolicy localInstance = instances[account];
        if (localInstance == null) {
            synchronized (NoAdsPolicy.class) {
                localInstance = instances[account];
                if (localInstance == null) {
                    instances[account] = localInstance = new NoAdsPolicy(account);
                }
            }
        }
        return localInstance;
    }

    public void fetchConfig() {
        if (fetchState == FetchState.Requesting) return;

        SettingsStore settings = SettingsStore.getInstance(account);
        if (!settings.isVasEnable()) return;
        boolean forceFetch = settings.isForceGetVasConfig();
        VasListResponse result = settings.getVasConfig();
        // Unless a fetch is forced, a cached timestamp of -1 disables fetching, and a positive one
        // waits until the stored next time. A timestamp of 0 fetches on every call.
        if (!forceFetch && result != null) {
            if (result.getTimestamp() == -1) return;
            if (result.getTimestamp() > 0 &&
                    settings.getNextVasTimestamp() > ConnectionsManager.getInstance(account).getCurrentTimeMillis()) return;
        }

        BaseRequest request = new BaseRequest();
        request.setToken(settings.getAuthToken());

        if (request.getToken() == null) {
            return;
        }

        fetchState = FetchState.Requesting;
        ApiClient.send(request, ApiClient.getBaseUrl()).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String raw = response.body().string();
                        String decrypted = ConfigCipherStore.getInstance().decrypt(raw);
                        VasListResponse result = new Gson().fromJson(decrypted, VasListResponse.class);

                        settings.setVasConfig(result);
                        // The response timestamp is a delay added to now. For example, 86,400,000
                        // at a current time of 1,000,000 sets the next fetch to 87,400,000.
                        settings.setNextVasTimestamp(result.getTimestamp() + ConnectionsManager.getInstance(account).getCurrentTimeMillis());
                        settings.setForceGetVasConfig(false);

                        // A reload is scheduled only when the new list blocks ads.
                        if (!canShowAds()) {
                            AdHelper.scheduleReload();
                        }

                    } catch (Exception ignored) { }
                }
                fetchState = FetchState.Ready;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fetchState = FetchState.Ready;
            }
        });
    }

    public boolean canShowAds() {
        // Ads are allowed by default when the feature is off or no list is cached.
        if (!SettingsStore.getInstance(account).isVasEnable()) return true;
        VasListResponse vasListResponse = SettingsStore.getInstance(account).getVasConfig();
        if (vasListResponse == null || vasListResponse.getVasList() == null) return true;

        for (TypeStatus status : vasListResponse.getVasList()) {
            if (status.isActive() && status.getType() == AdFeature.NoAds.ordinal()) {
                return false;
            }
        }

        return true;
    }
}
