package app.dortator.proxy;

import com.dortator.model.BaseRequest;
import com.dortator.model.NetworkConfig;
import com.dortator.model.VpnConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.ApiClient;
import api.ConfigCipherStore;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import settings.SettingsStore;

/**
 * Keeps the proxy list the backend gives (NetworkConfig) and applies the proxy that ProxyChecker
 * picks to the messenger's connection.
 */
public class ProxyManager {

    public static List<VpnConfig> proxyList = new ArrayList<>();
    public static VpnConfig currentProxy;

    private static final ProxyManager[] instances = new ProxyManager[UserConfig.MAX_ACCOUNT_COUNT];
    private static NetworkConfig networkConfig;
    private static boolean requesting;

    public static ProxyManager getInstance() {
        return getInstance(UserConfig.selectedAccount);
    }

    public static synchronized ProxyManager getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new ProxyManager();
        }
        return instances[account];
    }

    /** The proxies whose lifetime (an end time in ms, 0 for none) has not run out. */
    public static List<VpnConfig> getActiveProxies() {
        List<VpnConfig> active = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (VpnConfig proxy : proxyList) {
            if (proxy.getLifeTime() == 0 || proxy.getLifeTime() > now) {
                active.add(proxy);
            }
        }
        return active;
    }

    /** True when the backend turned the proxy picker on. */
    public boolean shouldUseProxy() {
        return networkConfig != null && networkConfig.isOn() && networkConfig.isEnable();
    }

    /** How long a proxy gets to connect before the next one is tried, in ms. */
    public long getRequestTimeout() {
        return networkConfig != null && networkConfig.getTimeout() > 0 ? networkConfig.getTimeout() * 1000L : 10000L;
    }

    /** Fetches the proxy list, unless one fetch is running or the backend disabled fetching. */
    public void requestProxyList() {
        String token = SettingsStore.getInstance().getDeviceToken();
        if (requesting || token == null || (networkConfig != null && networkConfig.isRequestDisable())) {
            return;
        }
        BaseRequest request = new BaseRequest();
        request.setToken(token);
        requesting = true;
        ApiClient.send(request, ApiClient.proxyEndpoint()).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                requesting = false;
                if (!response.isSuccessful()) {
                    return;
                }
                try {
                    String decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                    networkConfig = new Gson().fromJson(decrypted, NetworkConfig.class);
                    JsonObject json = JsonParser.parseString(decrypted).getAsJsonObject();
                    List<VpnConfig> list = new ArrayList<>();
                    if (json.has("list")) {
                        list.addAll(Arrays.asList(new Gson().fromJson(json.get("list"), VpnConfig[].class)));
                    }
                    proxyList = list;
                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.CheckDortaTorProxy);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                requesting = false;
            }
        });
    }

    /** Connects the messenger through the proxy and tells the listeners. */
    public void activateProxy(VpnConfig proxy) {
        if (currentProxy != null) {
            currentProxy.active = false;
        }
        currentProxy = proxy;
        proxy.active = true;
        SharedConfig.proxyEnabled = true;
        SharedConfig.proxyAddress = proxy.getHost();
        SharedConfig.proxyPort = proxy.getPort();
        SharedConfig.proxyUsername = proxy.getUsername();
        SharedConfig.proxyPassword = proxy.getPassword();
        SharedConfig.proxySecret = proxy.getSecret();
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.proxySettingsChanged);
    }

    /** Fetches a new list when forced or when no proxy of the list is still alive. */
    public void refreshProxies(boolean force) {
        if (force || getActiveProxies().isEmpty()) {
            requestProxyList();
        }
    }

    /** After a login or a new server config: the list is fetched again. */
    public void refresh() {
        refreshProxies(true);
    }

    /** After the client switched servers: the chosen proxy is applied again, or a list fetched. */
    public void applySettings() {
        if (currentProxy != null) {
            activateProxy(currentProxy);
        } else {
            refreshProxies(false);
        }
    }
}
