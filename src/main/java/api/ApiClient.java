package api;

import android.os.Handler;
import android.os.Looper;

import com.dortator.model.BaseRequest;
import com.dortator.model.DeviceInfo;
import com.dortator.model.PayloadRequest;
import com.dortator.model.PurchaseInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import settings.SettingsStore;

/**
 * The app's backend client. The server's address is the API base URL setting; the endpoint paths
 * below are resolved against it. Every body goes out as a PayloadRequest envelope: token = the
 * session key id the server gave at key exchange (SettingsStore key), data = the JSON body
 * encrypted with ConfigCipherStore. Answers come back encrypted the same way and callers decrypt
 * them. Callbacks run on the main thread, as on Android.
 */
public class ApiClient {

    private static final String TOKEN = "device/token";
    private static final String LOGIN = "device/login";
    private static final String PROFILE = "device/profile";
    private static final String SETTINGS = "config/versions";
    private static final String APP_CONFIG = "config/ads";
    private static final String SERVER_CONFIG = "config/app";
    private static final String REMOTE_CONFIG = "config/strings";
    private static final String FEATURES = "config/premium";
    private static final String PURCHASE = "billing/verify";
    private static final String FILTER = "account/filter";
    private static final String POPUP = "popup";
    private static final String SYNC = "account/sync";
    private static final String ACCOUNT_CONFIG = "account/config";
    private static final String ADS = "account/ads";
    private static final String PROXIES = "proxy/list";
    /** Stands for a missing base URL; the network check fails every call made against it. */
    private static final String NO_BASE = "http://unset.invalid/";

    private static final Gson gson = new Gson();
    private static ConfigApi service;

    /** The built service, made again after reset() so a new base URL or new keys take effect. */
    private static synchronized ConfigApi service() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(ApiClient::checkNetwork)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String base = getBaseUrl();
            Handler main = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(base == null ? NO_BASE : base)
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ConfigApi.class);
        }
        return service;
    }

    static synchronized void reset() {
        service = null;
    }

    // Fails the call with ApiException when offline, and with an IOException when no server is set.
    private static okhttp3.Response checkNetwork(Interceptor.Chain chain) throws IOException {
        if (!ResetHelper.isNetworkAvailable()) {
            throw new ApiException();
        }
        if (chain.request().url().host().equals("unset.invalid")) {
            throw new IOException("No API base URL set");
        }
        return chain.proceed(chain.request());
    }

    /** The API base URL setting, with a closing slash so paths resolve under it; null if unset. */
    public static String getBaseUrl() {
        String base = SettingsStore.getInstance().getApiBaseUrl();
        if (base == null || base.isEmpty()) {
            return null;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /** Encrypted POST of body to an endpoint, under the stored session key. */
    public static Call<ResponseBody> send(Object body, String endpoint) {
        String data = null;
        try {
            data = ConfigCipherStore.getInstance().encrypt(gson.toJson(body));
        } catch (Exception ignored) {
            // Without a session key the envelope goes out empty and the server rejects the key (406).
        }
        return service().send(endpoint, new PayloadRequest(SettingsStore.getInstance().getKey(), data));
    }

    /** The first login: the body is encrypted with the new raw key, which travels wrapped. */
    public static Call<ResponseBody> sendKeyExchange(DeviceInfo deviceInfo, byte[] rawKey, String wrappedKey, String endpoint) {
        String data = null;
        try {
            data = ConfigCipherStore.getInstance().encryptWithKey(gson.toJson(deviceInfo), rawKey);
        } catch (Exception ignored) {
        }
        return service().send(endpoint, new PayloadRequest(wrappedKey, data));
    }

    /** Same as send, for token-carrying requests. */
    public static Call<ResponseBody> post(BaseRequest body, String endpoint) {
        return send(body, endpoint);
    }

    /** Same as post. */
    public static Call<ResponseBody> postAuthorized(BaseRequest body, String endpoint) {
        return send(body, endpoint);
    }

    /** Same as send, for purchase checks. */
    public static Call<ResponseBody> submitPurchase(PurchaseInfo info, String endpoint) {
        return send(info, endpoint);
    }

    /** Plain GET of a path or full URL. */
    public static Call<ResponseBody> get(String path) {
        return service().get(path);
    }

    /** Streamed GET of a file. */
    public static Call<ResponseBody> downloadFile(String url) {
        return service().download(url);
    }

    /** GET of the check-ad URL; only the status counts. */
    public static Call<ResponseBody> fetchConsentInfo(String url) {
        return service().get(url);
    }

    /** Asks the server for a registration start; the answer only shows it is reachable. */
    public static Call<ResponseBody> fetchToken() {
        return service().get(TOKEN);
    }

    public static String loginEndpoint() {
        return LOGIN;
    }

    public static String profileEndpoint() {
        return PROFILE;
    }

    public static String settingsEndpoint() {
        return SETTINGS;
    }

    public static String appConfigEndpoint() {
        return APP_CONFIG;
    }

    public static String serverConfigEndpoint() {
        return SERVER_CONFIG;
    }

    public static String remoteConfigEndpoint() {
        return REMOTE_CONFIG;
    }

    public static String featuresEndpoint() {
        return FEATURES;
    }

    /** The purchase check endpoint. */
    public static String getApiKey() {
        return PURCHASE;
    }

    /** The per-account chat filter endpoint. */
    public static String filterEndpoint() {
        return FILTER;
    }

    public static String getPopupPath() {
        return POPUP;
    }

    /** Same as getPopupPath. */
    public static String getPopupUrl() {
        return getPopupPath();
    }

    /** Account sync: device token and user in, the account's auth token out. */
    public static String syncEndpoint() {
        return SYNC;
    }

    /** The account's global config (features, check-ad, invite URL). */
    public static String accountConfigEndpoint() {
        return ACCOUNT_CONFIG;
    }

    /** The account's ad inbox after the last saved ids. */
    public static String adsEndpoint() {
        return ADS;
    }

    /** The proxy list the proxy picker chooses from. */
    public static String proxyEndpoint() {
        return PROXIES;
    }
}
