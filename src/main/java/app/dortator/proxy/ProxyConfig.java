/*
 * Holds a per-account chat filter made of blocked ids, exact usernames, and substrings of titles
 * and usernames, parsed from JSON stored in SettingsStore. Construction registers a local
 * broadcast receiver for "loadConfiguration" and loads the filter at once. When the force-update
 * flag is set, loadConfig calls fetchConfig, which posts the auth token to the filter endpoint,
 * decrypts the body, stores it, clears the flag and loads again. showAccessDenied is the entry
 * point: a blocked chat or a premium-bot user gets an alert dialog and a true result. setEnabled
 * switches between clearing the stored filter and fetching a new one.
 */
package app.dortator.proxy;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortator.model.BaseRequest;
import com.dortator.model.UserFilter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfo;
import org.telegram.tgnet.Chat;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

import settings.SettingsStore;

import api.ApiClient;
import api.ConfigCipherStore;
import api.ApiException;

public class ProxyConfig {
    private static volatile ProxyConfig[] instance = new ProxyConfig[UserConfig.MAX_ACCOUNT_COUNT];
    /**
     * Maps each id to its decimal string; lookups search the values.
     */
    private HashMap<Integer, String> blockedIds;
    private ArrayList<String> usernameKeywords;
    private ArrayList<String> titleKeywords;
    /**
     * Key and value are the same username; only the keys are consulted.
     */
    private HashMap<String, String> exactNames;

    private BroadcastReceiver configReceiver;
    private int account;

    private ProxyConfig(int account)
    {
        this.account = account;
        registerConfigReceiver(ApplicationLoader.applicationContext);
        loadConfig();
    }

    /**
     * A null chat is never blocked. Keyword checks are case-sensitive substring matches, so the
     * keyword "bet" also matches the title "Alphabet".
     */
    private boolean isBlockedEntry(Chat chat)
    {
        if(chat == null)
            return false;

        //check user ids and username full text (the keys are Integer, the chat id a long)
        if(blockedIds != null &&  blockedIds.size() > 0 && blockedIds.containsValue(chat.id + ""))
            return true;

        // HashMap allows a null key, so a chat without a username simply fails this check.
        if(exactNames !=  null && exactNames.size() > 0 && exactNames.containsKey(chat.username))
            return true;

        //check if entry is blocked by title
        if(titleKeywords != null && titleKeywords.size() > 0 && chat.title != null && chat.title.length() > 0)
            for (String k : titleKeywords)
                if(chat.title.contains(k))
                    return true;


        //check username keywords
        if(usernameKeywords != null && usernameKeywords.size() > 0 && chat.username != null && chat.username.length() > 0)
            for (String k : usernameKeywords)
                if(chat.username.contains(k))
                    return true;

        return false;
    }

    public static ProxyConfig getInstance(int num)
    {
        ProxyConfig localInstance = instance[num];
        if (localInstance == null)
        {
            synchronized (ProxyConfig.class)
            {
                localInstance = instance[num];
                if (localInstance == null)
                    instance[num] = localInstance = new ProxyConfig(num);
            }
        }
        return localInstance;
    }

    private void registerConfigReceiver(Context context)
    {
        configReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                try
                {
                    // LocalBroadcastManager delivers on the main thread, so reloads run there, and
                    // any exception is swallowed to keep the receiver alive.
                    if (intent != null && intent.getAction() != null && intent.getAction().equals("loadConfiguration"))
                        loadConfig();
                }
                catch (Exception ignore) {}
            }
        };

        LocalBroadcastManager.getInstance(context).registerReceiver(configReceiver, new IntentFilter("loadConfiguration"));
    }

    private void loadConfig()
    {
        // The collections are replaced before parsing, so a parse error leaves whatever was filled
        // before it rather than the previous filter.
        exactNames = new HashMap<>();
        blockedIds = new HashMap<>();
        titleKeywords = new ArrayList<>();
        usernameKeywords = new ArrayList<>();

            String filterList = SettingsStore.getInstance(account).getFilterList();

            if(filterList.length() > 0)
            {
                try {
                    Gson gson = new Gson();
                    UserFilter filter = gson.fromJson(filterList, UserFilter.class);
                    // The keyword lists come from the parsed filter as they are; the null checks
                    // in isBlockedEntry cover a missing list.
                    usernameKeywords = filter.getUsernameContain();
                    titleKeywords = filter.getNameContain();
                    for (Integer id : filter.getIds())
                        blockedIds.put(id, id + "");
                    for (String name : filter.getUsernames())
                        exactNames.put(name, name);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        // A successful fetch clears this flag before calling loadConfig again, so the reload does
        // not fetch a second time.
        if(SettingsStore.getInstance(account).isFilterForceUpdate())
            fetchConfig();
    }

    private void fetchConfig()
    {
        BaseRequest request = new BaseRequest();
        request.setToken(SettingsStore.getInstance(account).getAuthToken());
        // Without a token no request is made and the flag stays set, so a later load tries again.
        if(request.getToken() == null)
            return;

        ApiClient.post(request, ApiClient.filterEndpoint()).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful())
                    {
                        String filterList = "";
                        try {
                            // If decryption fails the empty string is stored and the flag cleared,
                            // which leaves the filter empty.
                            filterList = ConfigCipherStore.getInstance().decrypt(response.body().string());
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        SettingsStore.getInstance(account).setFilterList(filterList);
                        SettingsStore.getInstance(account).setFilterForceUpdate(false);
                        loadConfig();
                    }
                    else
                    if (response.code() == 401)
                        AccountSync.getInstance(account).sync(true);
                    else
                    if(response.code() == 406) {
                        SettingsStore.getInstance().setKey(null);
                        InstallManager.getInstance().refreshSession(true);
                    }
                }
                catch (Exception ignore){}
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // ApiException failures are not retried; other failures call fetchConfig again
                // through InstallManager.runThrottled.
                if(!(t instanceof ApiException))
                    InstallManager.getInstance().runThrottled(() -> retry());
            }

            private void retry()
            {
                fetchConfig();
            }
        });
    }

    private boolean isPremiumBot(AvatarInfo user)
    {
        if(user == null)
            return false;

        // Both conditions are required: the user must be a bot and the username must contain
        // "PremiumBot", case-sensitively.
        return !TextUtils.isEmpty(user.username) && user.bot && user.username.contains("PremiumBot");
    }

    public void setEnabled(boolean active)
    {
        // When disabling, the flag is false before loadConfig runs, so the reload parses the empty
        // list without fetching; enabling fetches directly.
        SettingsStore.getInstance(account).setFilterForceUpdate(active);
        if(!active) {
            SettingsStore.getInstance(account).setFilterList("");
            if(instance != null)
                loadConfig();
        } else
            fetchConfig();
    }

    public boolean showAccessDenied(AvatarInfo user, Chat peer, BaseFragment fragment)
    {
        if(!isBlockedEntry(peer) && !isPremiumBot(user))
            return false;

        AlertDialog.Builder b = new AlertDialog.Builder(fragment.getParentActivity());
        b.setTitle(LocaleController.getString("AppName", R.string.AppName));
        b.setMessage(LocaleController.getString("ChannelCantOpenNa", R.string.ChannelCantOpenNa));
        b.setPositiveButton(LocaleController.getString("OK", R.string.OK), null);

        Dialog d = b.create();
        fragment.showDialog(d);
        try {
            d.show();
        } catch (Exception ignore) {

        }
        // The result is true whenever the entry matched, even if showing the dialog threw.
        return true;
    }

}
