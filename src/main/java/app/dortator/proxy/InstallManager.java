/*
 * Keeps this client registered and its server-side configuration current. refreshSession is the
 * entry point: it either starts a full login on a background thread, or fetches the account
 * settings, or compares cached server versions and pulls only the configs that changed. Login goes
 * through sendLogin when a session key is stored, and otherwise through fetchDeviceToken followed
 * by a KeyExchangeTask, which sets up a fresh AES key. Every request shares one way of handling
 * errors: a network failure retries through runThrottled, and HTTP 401, 406 and 426 clear
 * credentials or record update info. Each fetched config lands in SettingsStore and feeds the next
 * refreshIfStale pass.
 */
package app.dortator.proxy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.dortator.model.AdConfig;
import com.dortator.model.AdFrequencyConfig;
import com.dortator.model.BaseRequest;
import com.dortator.model.ClientConfig;
import com.dortator.model.ConnectionState;
import com.dortator.model.DeviceInfo;
import com.dortator.model.PremiumConfig;
import com.dortator.model.ReferrerInfo;
import com.dortator.model.StringHashResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.PublicKey;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import ads.AdHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;

import api.ApiClient;
import api.ApiException;
import api.ConfigCipherStore;
import api.ResetHelper;

import settings.AppDaoProvider;
import settings.SettingsStore;

/**
 * Process-wide singleton. Three RequestState fields keep the login, box and profile requests from
 * overlapping, and two backoff fields space out login attempts.
 */
public class InstallManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile InstallManager instance = null;
    /**
     * Requesting marks a call in flight. Ready allows a new call to start.
     */
    private enum RequestState {
        Requesting, Ready
    }
    /**
     * Shared by sendLogin, fetchDeviceToken and KeyExchangeTask, so only one of these three flows
     * runs at a time. Every exit path of those flows sets it back to Ready.
     */
    private RequestState configState = RequestState.Ready;
    /**
     * Set by fetchBoxData for the length of its HTTP call so that repeated throttled retries don't
     * start a second fetch.
     */
    private RequestState boxState = RequestState.Ready;

    /**
     * Guards syncProfile against overlapping profile uploads. Both callbacks set it back to Ready.
     */
    private RequestState profileState = RequestState.Ready;
    /**
     * Held as a field so the listener callback can read referrer details and close the connection
     * it opened.
     */
    private InstallReferrerClient referrerClient;

    /**
     * Shared by sendLogin and KeyExchangeTask. It grows by one on each attempt until it reaches 8
     * and then stays there.
     */
    private long retryDelayExponent = 1;
    /**
     * Epoch millis before which sendLogin returns at once and KeyExchangeTask gives up.
     */
    private long nextRetryTime = 0;


    private InstallManager() {
    }

    public static float getScreenDensity() {
        DisplayMetrics displayMetrics = AppDaoProvider.getApplicationLoader().getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    /**
     * Builds the device description sent with login and key exchange. It combines OS build fields,
     * portrait-oriented screen size, app version, the current push token and the stored device
     * token.
     */
    public static DeviceInfo buildDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setOsVersion("" + Build.VERSION.SDK_INT);
        deviceInfo.setOs(1);
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setManufacturer(Build.MANUFACTURER);

        // getScreenSize reports the size in the current orientation, so in landscape x and y are
        // swapped back. For a 1080x2340 phone, portrait gives height 2340 and width 1080, and
        // landscape's 2340x1080 gives the same height 2340 and width 1080.
        Point screenSize = getScreenSize();
        if (AppDaoProvider.getApplicationLoader().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            deviceInfo.setHeight(screenSize.y);
            deviceInfo.setWidth(screenSize.x);
        } else {
            deviceInfo.setHeight(screenSize.x);
            deviceInfo.setWidth(screenSize.y);
        }
        deviceInfo.setScreenDensity(getScreenDensity());

        deviceInfo.setAppVersion(getVersionName());
        deviceInfo.setVersionCode(getVersionCode());

        // The live push token. After a login, fetchBoxData compares it with the stored RegId to
        // decide whether the next session refresh is forced.
        deviceInfo.setPushToken(SharedConfig.pushString);

        deviceInfo.setDeviceId(SettingsStore.getInstance().getDeviceToken());

        deviceInfo.setBeta(BuildVars.isBeta());

        String build = Build.DEVICE;
        try {
            // Exit when running under a different package name
            if (!AppDaoProvider.getApplicationLoader().getPackageName().contains("app.free")){
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } catch (Exception ignored){

        }
        // Any failure in getting the telephony service or the operator name is swallowed, and the
        // carrier is then left unset.
        try {
            TelephonyManager manager = (TelephonyManager) AppDaoProvider.getApplicationLoader().getSystemService(Context.TELEPHONY_SERVICE);
            deviceInfo.setCarrier(manager.getNetworkOperatorName());
        } catch (Exception ignored){

        }
        return deviceInfo;
    }

    /**
     * Returns a 0x0 point when the window manager or the default display is unavailable, so
     * callers never get null.
     */
    private static Point getScreenSize() {
        Point screenSize = new Point();
        WindowManager window = (WindowManager) AppDaoProvider.getApplicationLoader().getSystemService(Context.WINDOW_SERVICE);
        if (window != null) {
            Display display = window.getDefaultDisplay();
            if (display != null) {
                display.getSize(screenSize);
            }
        }
        return screenSize;
    }

    /**
     * Double-checked locking: the unsynchronized read avoids the lock once the instance exists,
     * and the second read inside the lock stops two threads from each creating one.
     */
    public static InstallManager getInstance() {
        InstallManager localInstance = instance;
        if (localInstance == null) {
            synchronized (InstallManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new InstallManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * With no stored session key, the device first gets a token and then runs a key exchange. With
     * a key, it logs in directly, sending freshly built device info.
     */
    private void loginOrRegister() {
        if (SettingsStore.getInstance().getKey() == null) {
            fetchDeviceToken();
        } else {
            sendLogin(buildDeviceInfo());
        }
    }

    /**
     * Synchronized with configState, this makes concurrent callers return early instead of sending
     * parallel logins. The backoff window is checked and pushed forward before the request goes
     * out, so a failed attempt still delays the next one.
     */
    private synchronized void sendLogin(DeviceInfo deviceInfo) {
        if (configState.equals(RequestState.Requesting)) {
            return;
        }

        // A throttled retry that arrives inside the backoff window is dropped, not queued.
        if (System.currentTimeMillis() < nextRetryTime) {
            return;
        }

        // Exponential backoff between login attempts
        nextRetryTime = System.currentTimeMillis() + (((long) Math.pow(2,
                retryDelayExponent)) - 1) * 1000;

        // With the exponent starting at 1, successive attempts wait 1 s, 3 s, 7 s, 15 s and so on.
        // The cap of 8 limits the wait to (256 - 1) * 1000 = 255000 ms.
        if (retryDelayExponent < 8) {
            retryDelayExponent++;
        }

        configState = RequestState.Requesting;
        Call<ResponseBody> request = ApiClient.send(deviceInfo, ApiClient.loginEndpoint());
        request.enqueue(new retrofit2.Callback<ResponseBody>() {
            // Retries with the deviceInfo captured on the first call, not with rebuilt info.
            private void retrySendLogin(Call<ResponseBody> call) {
                sendLogin(deviceInfo);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                configState = RequestState.Ready;

                // ApiException failures are not retried. Other failures go through runThrottled,
                // which may run the retry at once, drop it, or route through fetchBoxData.
                if (!(t instanceof ApiException)) {
                    runThrottled(() -> retrySendLogin(call));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        DeviceInfo deviceInfo = new DeviceInfo();

                        String old = SettingsStore.getInstance().getDeviceToken();
                        try {
                            // The body is sealed with the current session cipher. If decryption or
                            // parsing fails, the state is released and nothing in the store
                            // changes.
                            String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                            deviceInfo = new Gson().fromJson(decrypted, DeviceInfo.class);
                        } catch (Exception e) {
                            configState = RequestState.Ready;
                            return;
                        }

                        SettingsStore.getInstance().setDeviceToken(deviceInfo.getDeviceId());
                        SettingsStore.getInstance().setRegId(deviceInfo.getPushToken());

                        // When the app version differs from the last one recorded, each account
                        // slot with a UserConfig refetches its config. The version is recorded
                        // only afterwards, so this happens once per upgrade.
                        if (SettingsStore.getInstance().getLastAppVersionCode() != getVersionCode()) {
                            for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
                                UserConfig userConfig = UserConfig.getInstance(a);
                                if (userConfig != null) {
                                    AccountSync.getInstance(a).fetchConfig();
                                }
                            }
                        }

                        // Recording the version and clearing deviceInfoForceUpdate stop
                        // refreshSession from forcing another login. The settings and profile
                        // syncs then run with the token that was just stored.
                        SettingsStore.getInstance().setLastAppVersionCode(getVersionCode());
                        syncAccountSettings();
                        syncProfile();

                        SettingsStore.getInstance().setDeviceInfoForceUpdate(false);
                    } else {
                        // 401 drops both the token and the key, so the forced refresh ends in
                        // loginOrRegister taking the fetchDeviceToken path. 406 drops only the
                        // key, with the same result but keeping the token. 426 stores update info
                        // with versionCode + 10 and does not retry.
                        if (response.code() == 401) {
                            SettingsStore.getInstance().setDeviceToken(null);
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        } else if (response.code() == 426) {
                            SettingsStore.getInstance().saveUpdateInfo(null, null, false, 0, true, getVersionCode() + 10);
                        } else if (response.code() == 406) {
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        }
                    }
                } catch (Exception e) {

                }
                configState = RequestState.Ready;
            }
        });
    }

    /**
     * Only starts the task while no login flow holds configState. A call made while one is in
     * progress is ignored.
     */
    private void startKeyExchange(DeviceInfo deviceInfo) {
        if (configState.equals(RequestState.Ready)) {
            new KeyExchangeTask(deviceInfo).execute();
        }
    }

    /**
     * Uploads the saved install-referrer record, tagged with the device token. It needs a token
     * and a saved referrer, and it is skipped while a previous upload is running.
     */
    private void syncProfile() {
        if (profileState.equals(RequestState.Requesting)) {
            return;
        }

        if (SettingsStore.getInstance().getDeviceToken() == null) {
            return;
        }

        if (SettingsStore.getInstance().getReferrerInfo() == null) {
            return;
        }

        // The stored referrer object itself is the request body. The token is set on it before
        // sending.
        BaseRequest request = SettingsStore.getInstance().getReferrerInfo();
        request.setToken(SettingsStore.getInstance().getDeviceToken());
        profileState = RequestState.Requesting;
        ApiClient.send(request, ApiClient.profileEndpoint()).enqueue(new retrofit2.Callback<ResponseBody>() {
            private void retrySyncProfile(Call<ResponseBody> call) {
                syncProfile();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                profileState = RequestState.Ready;
                if (!(t instanceof ApiException)) {
                    runThrottled(() -> retrySyncProfile(call));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // Clearing this flag stops trackInstallReferrer from uploading again on
                        // later calls.
                        SettingsStore.getInstance().setInstallReferrerForceUpdate(false);
                    } else {
                        if (response.code() == 426) {
                            SettingsStore.getInstance().saveUpdateInfo(null, null, false, 0, true, getVersionCode() + 10);
                        } else if (response.code() == 406) {
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        }
                    }
                } catch (Exception ignored) {

                }
                profileState = RequestState.Ready;
            }
        });
    }

    /**
     * Runs loginOrRegister on a new thread, because building device info queries system services
     * and the display.
     */
    private void startLoginThread() {
        new Thread(this::loginOrRegister).start();
    }

    /**
     * Compares each server-advertised version, cached by syncAccountSettings, with the local one
     * and fetches only the configs that differ. The ad version is checked against AdHelper, and
     * the premium version against BillingManager's product limit.
     */
    private void refreshIfStale() {
        if (SettingsStore.getInstance().getServerAdConfigVersion() != AdHelper.getAdConfigVersion()) {
            syncAppConfig();
        }

        if (SettingsStore.getInstance().getServerAppConfigVersion() != SettingsStore.getInstance().getAppConfigVersion()) {
            syncServerConfig();
        }

        // Strings refresh only when the server version is nonzero and newer. A server value of 0
        // or a lower one never triggers a fetch.
        if (SettingsStore.getInstance().getServerStringConfigVersion() != 0 &&
                SettingsStore.getInstance().getServerStringConfigVersion() > SettingsStore.getInstance().getStringConfigVersion()) {
            syncRemoteConfig(false);
        }

        if (SettingsStore.getInstance().getServerPremiumConfigVersion() != BillingManager.getInstance().getProductLimit()) {
            syncFeatures();
        }
    }

    /**
     * Returns 0 when the package can't be found. Callers compare this value with stored version
     * codes and add 10 to it for update prompts.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo info = AppDaoProvider.getApplicationLoader().getPackageManager()
                    .getPackageInfo(AppDaoProvider.getApplicationLoader().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return versionCode;
    }

    public static String getVersionName() {
        // Fallback returned when the package info can't be read.
        String versionName = "1.0.5";
        try {
            PackageInfo info = AppDaoProvider.getApplicationLoader().getPackageManager()
                    .getPackageInfo(AppDaoProvider.getApplicationLoader().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception ignored) {

        }
        return versionName;
    }

    /**
     * Digests each signing certificate with MessageDigest "SHA" and joins the Base64 texts.
     * Base64.DEFAULT ends each one with a newline. Any failure returns what has been built so far,
     * which may be the empty string.
     */
    public static String getSignatureHash() {
        String result = "";
        try {
            PackageInfo info = AppDaoProvider.getApplicationLoader().getPackageManager().getPackageInfo(
                    AppDaoProvider.getApplicationLoader().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                result += Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Static and kept across calls. fetchBoxData overwrites it only when decryption succeeds.
     */
    static public String boxUrl = null;

    /**
     * Continuation passed to runThrottled and fetchBoxData, and used to re-run the request that
     * failed.
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * Fetches the server's config versions and its refresh period. Success chains into
     * refreshIfStale, which decides which other syncs run. Without a device token it does nothing.
     */
    public void syncAccountSettings() {
        BaseRequest request = new BaseRequest();

        request.setToken(SettingsStore.getInstance().getDeviceToken());

        if (request.getToken() == null) return;
        // Set before sending and cleared only after a successful parse, so a failed or lost
        // response makes the next refreshSession call this again.
        SettingsStore.getInstance().setDeviceConfigurationForceUpdate(true);
        Call<ResponseBody> requested = ApiClient.send(request, ApiClient.settingsEndpoint());

        requested.enqueue(new retrofit2.Callback<ResponseBody>() {
            private void retrySyncAccountSettings(Call<ResponseBody> call) {
                syncAccountSettings();
            }

            // Stores the period and the four server versions before calling refreshIfStale, which
            // reads exactly those values. If the JSON parses to null, nothing is stored and the
            // force flag stays set.
            private void parseSettings(Response<ResponseBody> response) {
                try {
                    String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                    AdFrequencyConfig accountSettings = new Gson().fromJson(decrypted, AdFrequencyConfig.class);
                    if (accountSettings == null) {
                        return;
                    }

                    SettingsStore.getInstance().setDeviceConfigPeriod(accountSettings.getPeriod());
                    SettingsStore.getInstance().setServerAdConfigVersion(accountSettings.getAd());
                    SettingsStore.getInstance().setServerAppConfigVersion(accountSettings.getApp());
                    SettingsStore.getInstance().setServerStringConfigVersion(accountSettings.getString());
                    SettingsStore.getInstance().setServerPremiumConfigVersion(accountSettings.getSubscriptions());
                    refreshIfStale();

                    // The timestamp drives refreshSession's period check. For example, with a
                    // period of 3600000 ms, a refresh more than an hour later calls this method
                    // again.
                    SettingsStore.getInstance().setDeviceConfigurationForceUpdate(false);
                    SettingsStore.getInstance().setDeviceConfigTimestamp(System.currentTimeMillis());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!(t instanceof ApiException)) {
                    runThrottled(() -> retrySyncAccountSettings(call));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // Reading, decrypting and parsing the body run on a new thread, not on the
                        // Retrofit callback thread.
                        new Thread(() -> parseSettings(response)).start();

                    } else {
                        // Same status handling as the login callback: 426 records update info, 401
                        // clears the token and the key, and 406 clears the key. The last two then
                        // force a new login.
                        if (response.code() == 426) {
                            SettingsStore.getInstance().saveUpdateInfo(null, null, false, 0, true, getVersionCode() + 10);
                        } else if (response.code() == 401) {
                            SettingsStore.getInstance().setDeviceToken(null);
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        } else if (response.code() == 406) {
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });
    }

    /**
     * Fetches the premium product config and hands it to BillingManager. It is triggered by
     * refreshIfStale when the server premium version differs from the billing product limit.
     */
    public void syncFeatures() {
        BaseRequest request = new BaseRequest();

        request.setToken(SettingsStore.getInstance().getDeviceToken());

        if (request.getToken() == null) return;

        Call<ResponseBody> requested = ApiClient.send(request, ApiClient.featuresEndpoint());

        requested.enqueue(new retrofit2.Callback<ResponseBody>() {
            private void retrySyncFeatures(Call<ResponseBody> call) {
                syncFeatures();
            }

            // The parsed config is passed to BillingManager even when the JSON decodes to null.
            private static void parseFeatures(Response<ResponseBody> response) {
                try {
                    String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                    PremiumConfig productInfo = new Gson().fromJson(decrypted, PremiumConfig.class);

                    BillingManager.getInstance().setProductInfo(productInfo);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!(t instanceof ApiException)) {
                    runThrottled(() -> retrySyncFeatures(call));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        new Thread(() -> parseFeatures(response)).start();
                    } else {
                        if (response.code() == 426) {
                            SettingsStore.getInstance().saveUpdateInfo(null, null, false, 0, true, getVersionCode() + 10);
                        } else if (response.code() == 401) {
                            SettingsStore.getInstance().setDeviceToken(null);
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        } else if (response.code() == 406) {
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });

    }

    /**
     * Fetches the string hash list and its version. The forced flag is carried through retries and
     * into LocaleController's check.
     */
    public void syncRemoteConfig(boolean forced) {
        BaseRequest request = new BaseRequest();

        request.setToken(SettingsStore.getInstance().getDeviceToken());

        if (request.getToken() == null) return;

        Call<ResponseBody> requested = ApiClient.send(request, ApiClient.remoteConfigEndpoint());

        requested.enqueue(new retrofit2.Callback<ResponseBody>() {
            private void retrySyncRemoteConfig(Call<ResponseBody> call) {
                syncRemoteConfig(forced);
            }

            // The version is stored only after a successful decode, so refreshIfStale keeps asking
            // until a fetch succeeds.
            private static void parseRemoteConfig(Response<ResponseBody> response, boolean forced) {
                try {
                    String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                    StringHashResponse lang = new Gson().fromJson(decrypted, StringHashResponse.class);

                    if (lang == null) return;

                    SettingsStore.getInstance().setRemoteStringHashList(lang.getStringHash());
                    SettingsStore.getInstance().setStringConfigVersion(lang.getVersion());

                    // Raises the flag that forces a remote string fetch, then has LocaleController
                    // recheck the custom string file.
                    SettingsStore.getInstance().setForceGetRemoteString(true);
                    LocaleController.getInstance().checkCustomStringFile(true, forced);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!(t instanceof ApiException)) {
                    runThrottled(() -> retrySyncRemoteConfig(call));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        new Thread(() -> parseRemoteConfig(response, forced)).start();
                    } else {
                        if (response.code() == 426) {
                            SettingsStore.getInstance().saveUpdateInfo(null, null, false, 0, true, getVersionCode() + 10);
                        } else if (response.code() == 401) {
                            SettingsStore.getInstance().setDeviceToken(null);
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        } else if (response.code() == 406) {
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });
    }

    /**
     * Forced, after an app upgrade, or while deviceInfoForceUpdate is set, it runs a full login.
     * Otherwise it refreshes the settings if they are flagged or older than the server period, and
     * if neither applies it checks only for stale configs.
     */
    synchronized public void refreshSession(boolean forced) {
        if (forced || (SettingsStore.getInstance().getLastAppVersionCode() != getVersionCode()) ||
                SettingsStore.getInstance().isDeviceInfoForceUpdate()) {

            SettingsStore.getInstance().setDeviceInfoForceUpdate(true);
            startLoginThread();
        } else {
            // The force flag left by an unfinished syncAccountSettings takes priority over the
            // timestamp check.
            if (SettingsStore.getInstance().isDeviceConfigurationForceUpdate()) {
                syncAccountSettings();
            } else if ((System.currentTimeMillis() - SettingsStore.getInstance().getDeviceConfigTimestamp()) >
                    SettingsStore.getInstance().getDeviceConfigPeriod()) {
                syncAccountSettings();
            } else {
                refreshIfStale();
            }
        }
    }

    /**
     * Throttles retries with the persisted forceS flag and its timestamp LForceS. The first
     * failure sets the flag and retries at once. While the flag is set, failures within 30 s are
     * dropped and later ones go to fetchBoxData.
     */
    public void runThrottled(final Callback next) {
        if (!SettingsStore.getInstance().isForceS()) {
            SettingsStore.getInstance().setForceS(true);
            SettingsStore.getInstance().setLForceS(System.currentTimeMillis());
            ResetHelper.reset();
            if (next != null)
                next.onComplete();
        } else {
            // Example with LForceS at t = 0: a failure at 10 s does nothing, one at 45 s calls
            // fetchBoxData, and one at 25 min clears the flag, resets, retries and also calls
            // fetchBoxData.
            if (System.currentTimeMillis() - SettingsStore.getInstance().getLForceS() > 30000) {
                // After 1200000 ms the flag is cleared, so the next failure is again treated as
                // the first one.
                if (System.currentTimeMillis() - SettingsStore.getInstance().getLForceS() > 1200000) {
                    SettingsStore.getInstance().setForceS(false);
                    ResetHelper.reset();
                    if (next != null)
                        next.onComplete();
                }
                // Reached on every failure more than 30 s after LForceS. fetchBoxData applies its
                // own 10-minute gate, so most of these calls return at once.
                fetchBoxData(next);
            }
        }
    }

    /**
     * Requests a device token and then starts the key exchange. The response body is not read
     * here; the exchange runs whether or not the status was a success.
     */
    public void fetchDeviceToken() {
        if (configState.equals(RequestState.Requesting)) {
            return;
        }

        configState = RequestState.Requesting;
        Call<ResponseBody> call = ApiClient.fetchToken();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            private void retryFetchDeviceToken(Call<ResponseBody> call) {
                fetchDeviceToken();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                configState = RequestState.Ready;

                if (!(t instanceof ApiException)) {
                    runThrottled(() -> retryFetchDeviceToken(call));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // configState must be back at Ready first, because startKeyExchange runs the
                    // task only in that state.
                    configState = RequestState.Ready;

                    startKeyExchange(buildDeviceInfo());
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Reads the install referrer once. When no referrer is saved, it connects to the referrer
     * service, saves the details and uploads them. When one is saved, it uploads again only while
     * the force flag is set.
     */
    public void trackInstallReferrer(Context context) {
        if (SettingsStore.getInstance().getReferrerInfo() == null) {
            referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                ReferrerDetails details = referrerClient.getInstallReferrer();
                                ReferrerInfo referrerInfo = new ReferrerInfo();
                                referrerInfo.setReferrerUrl(details.getInstallReferrer());
                                referrerInfo.setReferrerClickTime(details.getReferrerClickTimestampSeconds());
                                referrerInfo.setAppInstallTime(details.getInstallBeginTimestampSeconds());

                                // Saved before syncProfile, which returns early unless a referrer
                                // is stored.
                                SettingsStore.getInstance().saveReferrerInfo(referrerInfo);

                                syncProfile();

                                // The connection is closed on success and on errors alike, so the
                                // client is not kept open after the one read.
                                referrerClient.endConnection();
                            } catch (Exception e) {
                                e.printStackTrace();
                                referrerClient.endConnection();
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            referrerClient.endConnection();
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } else {
            if (SettingsStore.getInstance().isInstallReferrerForceUpdate()) {
                syncProfile();
            }
        }
    }

    /**
     * Fetches the ad config (AdConfig), stores it and schedules an ad reload. It is triggered when
     * the server ad version differs from AdHelper's.
     */
    public void syncAppConfig() {
        BaseRequest request = new BaseRequest();

        request.setToken(SettingsStore.getInstance().getDeviceToken());

        if (request.getToken() == null) return;

        Call<ResponseBody> requested = ApiClient.send(request, ApiClient.appConfigEndpoint());

        requested.enqueue(new retrofit2.Callback<ResponseBody>() {
            private void retrySyncAppConfig(Call<ResponseBody> call) {
                syncAppConfig();
            }

            private static void parseAppConfig(Response<ResponseBody> response) {
                try {
                    // If parsing fails, the stored ad config stays as it was and the error is
                    // reported to Crashlytics.
                    String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                    AdConfig adConfig = new Gson().fromJson(decrypted, AdConfig.class);

                    SettingsStore.getInstance().setInAppAdConfig(adConfig);

                    AdHelper.scheduleReload();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!(t instanceof ApiException)) {
                    runThrottled(() -> retrySyncAppConfig(call));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        new Thread(() -> parseAppConfig(response)).start();
                    } else {
                        if (response.code() == 426) {
                            SettingsStore.getInstance().saveUpdateInfo(null, null, false, 0, true, getVersionCode() + 10);
                        } else if (response.code() == 401) {
                            SettingsStore.getInstance().setDeviceToken(null);
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        } else if (response.code() == 406) {
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    /**
     * Fetches the client config: update prompts, proxy profile flags, Telegram app credentials and
     * connection type. Its version is stored as the local app config version.
     */
    public void syncServerConfig() {
        BaseRequest request = new BaseRequest();

        request.setToken(SettingsStore.getInstance().getDeviceToken());

        if (request.getToken() == null) return;

        Call<ResponseBody> requested = ApiClient.send(request, ApiClient.serverConfigEndpoint());
        requested.enqueue(new retrofit2.Callback<ResponseBody>() {
            private void retrySyncServerConfig(Call<ResponseBody> call) {
                syncServerConfig();
            }

            // The version is written last, so any exception partway through leaves the old version
            // and refreshIfStale fetches again.
            private static void parseServerConfig(Response<ResponseBody> response) {
                try {
                    String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                    ClientConfig clientConfig = new Gson().fromJson(decrypted, ClientConfig.class);
                    if (clientConfig == null) return;

                    SettingsStore settingsStore = SettingsStore.getInstance();

                    // A non-empty URL stores a plain update notice. A force flag then stores a
                    // forced update with versionCode + 10. Both can apply to the same response.
                    if (clientConfig.getUpdateInfo() != null) {
                        if (clientConfig.getUpdateInfo().getUrl() != null && clientConfig.getUpdateInfo().getUrl().length() > 0) {
                            settingsStore.saveUpdateInfo(clientConfig.getUpdateInfo().getUrl(), clientConfig.getUpdateInfo().getText(),
                                    false, 0, false, 0);
                        }

                        if (clientConfig.getUpdateInfo().isForceUpdate()) {
                            settingsStore.saveUpdateInfo(null, null, true, getVersionCode() + 10,
                                    false, 0);
                        }
                    }

                    // When profile update is off, an empty ConnectionState replaces the saved
                    // profile. ProxyManager 0 is refreshed after all proxy flags are stored.
                    if (clientConfig.getProxyInfo() != null) {
                        settingsStore.setProfileUpdate(clientConfig.getProxyInfo().isProfileUpdate());

                        if (!clientConfig.getProxyInfo().isProfileUpdate()) {
                            settingsStore.saveProfile(new ConnectionState());
                        }

                        settingsStore.setProfileRequestDisabled(clientConfig.getProxyInfo().getProfileRequestDisabled());
                        settingsStore.setProfileVersion(clientConfig.getProxyInfo().getProfileVersion());
                        settingsStore.setLoginRequested(clientConfig.getProxyInfo().getLoginRequested());

                        ProxyManager.getInstance(0).refresh();
                    }

                    if (clientConfig.getHashInfo() != null) {

                        if (clientConfig.getHashInfo().getAppId() != 0) {
                            // A nonzero app id replaces both BuildVars statics and the stored
                            // copies. Each assignment expression writes the static field and
                            // passes the same value on to the store.
                            settingsStore.setTelegramAppId(BuildVars.APP_ID = clientConfig.getHashInfo().getAppId());
                            settingsStore.setTelegramAppHash(BuildVars.APP_HASH = clientConfig.getHashInfo().getAppHash());
                        }

                        settingsStore.setShowJoinChannelDialog(clientConfig.getHashInfo().getShowJoinChannelDialog());
                        settingsStore.saveJoinChannelErrorMessages(clientConfig.getHashInfo().getJoinChannelErrorMessages());

                    }

                    settingsStore.setConnectionType(clientConfig.getConnectionType());

                    settingsStore.setAppConfigVersion(clientConfig.getVersion());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!(t instanceof ApiException)) {
                    runThrottled(() -> retrySyncServerConfig(call));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        new Thread(() -> parseServerConfig(response)).start();
                    } else {
                        if (response.code() == 426) {
                            SettingsStore.getInstance().saveUpdateInfo(null, null, false, 0, true, getVersionCode() + 10);
                        } else if (response.code() == 401) {
                            SettingsStore.getInstance().setDeviceToken(null);
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        } else if (response.code() == 406) {
                            SettingsStore.getInstance().setKey(null);
                            refreshSession(true);
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    /**
     * Fetches one line from the box URL and, if it differs from the stored value2, treats it as a
     * configuration change. Runs at most once per 10 minutes and never overlaps itself.
     */
    public void fetchBoxData(final Callback next) {
        // The gate uses the persisted last request time. For example, a fetch at t = 0 blocks
        // calls until t = 600000 ms, whether that fetch succeeded or not.
        if (boxState.equals(RequestState.Requesting)
                || (System.currentTimeMillis() < SettingsStore.getInstance().getLastBoxRequest() + 600000)) {
            return;
        }

        try {
            // value1 holds the box URL sealed with the session cipher. If decrypt throws, boxUrl
            // keeps its earlier value. Only null stops the request.
            boxUrl = ConfigCipherStore.getInstance().decrypt(SettingsStore.getInstance().getValue1());
        } catch (Exception ignored) {
        }

        if (boxUrl == null) return;

        Request request = new Request.Builder()
                .url(boxUrl)
                .build();

        // The last request time is written before the call is enqueued, so failures and empty
        // responses also start the 10-minute wait.
        OkHttpClient client = new OkHttpClient();
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("getBoxData", null);

        boxState = RequestState.Requesting;
        SettingsStore.getInstance().setLastBoxRequest(System.currentTimeMillis());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                boxState = RequestState.Ready;
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                if (response.isSuccessful()) {
                    try {
                        // Only the first line of the body is used. An empty body becomes "", which
                        // still counts as a change if value2 was not empty.
                        BufferedReader br = new BufferedReader(new InputStreamReader(response.body().byteStream()));
                        String info = br.readLine();
                        if (info == null) {
                            info = "";
                        }

                        // An identical line changes nothing, and next is not run. The callback
                        // runs only after a change has been applied.
                        if (!SettingsStore.getInstance().getValue2().equals(info)) {
                            SettingsStore.getInstance().setValue2(info);

                            // Clearing forceS makes the next runThrottled call retry at once
                            // instead of waiting.
                            SettingsStore.getInstance().setForceS(false);
                            ResetHelper.reset();

                            // The refresh is forced only when the push token has changed since the
                            // stored RegId. Otherwise refreshSession applies its usual version and
                            // timestamp checks.
                            refreshSession(!SettingsStore.getInstance().getRegId().equals(SharedConfig.pushString));

                            ProxyManager.getInstance(0).applySettings();

                            if (next != null)
                                next.onComplete();
                        }

                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("successGetBoxData", null);
                    } catch (Exception ignored) {
                    }
                }

                // Released on every response, successful or not, so the next gated call can fetch
                // again.
                boxState = RequestState.Ready;
            }
        });
    }

    /**
     * Runs the first-time key setup. It loads the server public key off the main thread, then
     * wraps a new AES-256 key with it and sends it with the device info to the login endpoint. The
     * reply is decrypted with that AES key, and the device token and session keys it carries are
     * stored.
     */
    class KeyExchangeTask extends AsyncTask<String, Void, PublicKey> {
        private DeviceInfo deviceInfo;

        public KeyExchangeTask(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // configState is also checked by startKeyExchange before it creates this task. Either
            // way the field is Requesting once this method returns.
            if (configState.equals(RequestState.Requesting)) {
                return;
            }

            configState = RequestState.Requesting;
        }

        /**
         * On failure it releases configState and returns null. onPostExecute still runs with that
         * null.
         */
        @Override
        protected PublicKey doInBackground(String... strings) {
            try {
                return ConfigCipherStore.loadPublicKey();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                configState = RequestState.Ready;
                return null;
            }
        }

        @Override
        protected void onPostExecute(PublicKey publicKey) {
            // Uses the same backoff window as sendLogin. Inside it, the attempt is dropped and the
            // state released.
            if (System.currentTimeMillis() < nextRetryTime) {
                configState = RequestState.Ready;
                return;
            }

            // Stays set unless the exchange succeeds, so any later refreshSession goes back to a
            // full login.
            SettingsStore.getInstance().setDeviceInfoForceUpdate(true);

            // Unlike sendLogin, no 1 is subtracted: exponent 1 waits 2000 ms, and the cap of 8
            // gives 256000 ms.
            nextRetryTime = System.currentTimeMillis() + ((long) Math.pow(2,
                    retryDelayExponent)) * 1000;

            if (retryDelayExponent < 8) {
                retryDelayExponent++;
            }
            SecretKey secretKey;
            String key;
            try {
                KeyGenerator keyGen = KeyGenerator.getInstance("AES");
                keyGen.init(256);
                secretKey = keyGen.generateKey();
                // Base64.DEFAULT breaks lines, so newlines are stripped before the key is stored
                // as myKey.
                key = Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT).replace("\n", "");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                configState = RequestState.Ready;
                return;
            }

            String exchangePayload;
            try {
                // Wraps the raw AES key with the server public key for the exchange payload.
                exchangePayload = ConfigCipherStore.wrapKey(publicKey, secretKey.getEncoded());
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                configState = RequestState.Ready;
                return;
            }

            // Sends both the raw key bytes and the wrapped payload. The reply is decrypted with
            // the same raw bytes.
            Call<ResponseBody> call = ApiClient.sendKeyExchange(deviceInfo, secretKey.getEncoded(), exchangePayload, ApiClient.loginEndpoint());
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                // Any retry goes back through refreshSession(true), which starts a new login
                // thread.
                private static void retryRefreshSession(Call<ResponseBody> call) {
                    InstallManager.getInstance().refreshSession(true);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    configState = RequestState.Ready;

                    if (!(t instanceof ApiException)) {
                        runThrottled(() -> retryRefreshSession(call));
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            DeviceInfo deviceInfo = new DeviceInfo();

                            try {
                                // Uses the new AES key, not the stored session cipher, because no
                                // session key has been stored yet.
                                String decrypted = ConfigCipherStore.getInstance().decryptWithKey(response.body().string(), secretKey.getEncoded());
                                deviceInfo = new Gson().fromJson(decrypted, DeviceInfo.class);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                configState = RequestState.Ready;
                                return;
                            }

                            SettingsStore.getInstance().setDeviceToken(deviceInfo.getDeviceId());
                            SettingsStore.getInstance().setRegId(deviceInfo.getPushToken());
                            // The generated key and the server-returned key are both stored before
                            // the syncs that follow, which send requests through the API client.
                            SettingsStore.getInstance().setMyKey(key);
                            SettingsStore.getInstance().setKey(deviceInfo.getKey());

                            if (SettingsStore.getInstance().getLastAppVersionCode() != getVersionCode()) {
                                for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
                                    UserConfig userConfig = UserConfig.getInstance(a);
                                    if (userConfig != null) {
                                        AccountSync.getInstance(a).fetchConfig();
                                    }
                                }
                            }

                            SettingsStore.getInstance().setLastAppVersionCode(getVersionCode());
                            syncAccountSettings();
                            syncProfile();

                            SettingsStore.getInstance().setDeviceInfoForceUpdate(false);

                            ProxyManager.getInstance(0).refresh();
                        } else {
                            // Only 426 and 401 act here. Other failed statuses just release
                            // configState below.
                            if (response.code() == 426) {
                                SettingsStore.getInstance().saveUpdateInfo(null, null, false, 0, true, getVersionCode() + 10);
                            } else if (response.code() == 401) {
                                SettingsStore.getInstance().setDeviceToken(null);
                                SettingsStore.getInstance().setKey(null);
                                refreshSession(true);
                            }
                        }
                    } catch (Exception ignored) {

                    }

                    // Reached after every response that is not cut short by a decryption failure.
                    // The early return in that case releases the state itself.
                    configState = RequestState.Ready;
                }
            });
        }
    }
}
