package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortator.model.AdConfig;
import com.dortator.model.AdvertiseConfig;
import com.dortator.model.CheckAdConfig;
import com.dortator.model.ConnectionState;
import com.dortator.model.InviteCampaign;
import com.dortator.model.LanguageHash;
import com.dortator.model.LocalizedText;
import com.dortator.model.PremiumConfig;
import com.dortator.model.PremiumStatus;
import com.dortator.model.ReferrerInfo;
import com.dortator.model.VasListResponse;
import com.google.gson.Gson;

import org.telegram.messenger.UserConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's persistent settings on SharedPreferences: one device-global store (getInstance())
 * and one per account slot 0 to 4 (getInstance(account)), each in its own preferences file, so
 * values survive a restart. Objects are kept as Gson JSON and read back once per instance.
 * Each getter's default is what its callers expect before anything was stored.
 */
public class SettingsStore {

    private static volatile SettingsStore global;
    private static final SettingsStore[] accounts = new SettingsStore[UserConfig.MAX_ACCOUNT_COUNT];

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    /** Objects already parsed from JSON, by key, so hot paths do not parse on every read. */
    private final Map<String, Object> objects = new HashMap<>();

    SettingsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The device-global store. */
    public static SettingsStore getInstance() {
        SettingsStore local = global;
        if (local == null) {
            synchronized (SettingsStore.class) {
                local = global;
                if (local == null) {
                    global = local = new SettingsStore(AppDaoProvider.getApplicationLoader(), "settings");
                }
            }
        }
        return local;
    }

    /** The store of one account slot, 0 to 4; another index throws. */
    public static SettingsStore getInstance(int account) {
        SettingsStore local = accounts[account];
        if (local == null) {
            synchronized (SettingsStore.class) {
                local = accounts[account];
                if (local == null) {
                    accounts[account] = local = new SettingsStore(AppDaoProvider.getApplicationLoader(), "settings_" + account);
                }
            }
        }
        return local;
    }

    /** Writes one plain value; null removes the key so its getter falls back to the default. */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** Stores an object as JSON (null removes it) and keeps it as the parsed value. */
    private synchronized void putObject(String key, Object value) {
        objects.put(key, value);
        put(key, value == null ? null : gson.toJson(value));
    }

    /** The stored object, or null when none is stored or its JSON no longer parses. */
    private synchronized <T> T getObject(String key, Class<T> type) {
        if (!objects.containsKey(key)) {
            Object value = null;
            try {
                value = gson.fromJson(prefs.getString(key, null), type);
            } catch (Exception ignored) {
            }
            objects.put(key, value);
        }
        return type.cast(objects.get(key));
    }

    // --- API server ---

    /** Base URL of the app's backend; empty until the start or a test sets it. */
    public String getApiBaseUrl() {
        return prefs.getString("api_base_url", "");
    }

    public void setApiBaseUrl(String url) {
        put("api_base_url", url);
    }

    /** The backend's RSA public key (Base64 X.509) for the key exchange; null until provided. */
    public String getApiPublicKey() {
        return prefs.getString("api_public_key", null);
    }

    public void setApiPublicKey(String key) {
        put("api_public_key", key);
    }

    // --- Device session (global) ---

    /** Device token the server issued; null before registration. */
    public String getDeviceToken() {
        return prefs.getString("device_token", null);
    }

    public void setDeviceToken(String token) {
        put("device_token", token);
    }

    /** Session key from the server; null means the device must register again. */
    public String getKey() {
        return prefs.getString("key", null);
    }

    public void setKey(String key) {
        put("key", key);
    }

    /** The app's own session key (Base64 AES) made at key exchange; null before it. */
    public String getMyKey() {
        return prefs.getString("my_key", null);
    }

    public void setMyKey(String key) {
        put("my_key", key);
    }

    /** Push registration id last sent; empty when none. */
    public String getRegId() {
        return prefs.getString("reg_id", "");
    }

    public void setRegId(String regId) {
        put("reg_id", regId);
    }

    public int getLastAppVersionCode() {
        return prefs.getInt("last_app_version_code", 0);
    }

    public void setLastAppVersionCode(int versionCode) {
        put("last_app_version_code", versionCode);
    }

    public boolean isDeviceInfoForceUpdate() {
        return prefs.getBoolean("device_info_force_update", false);
    }

    public void setDeviceInfoForceUpdate(boolean force) {
        put("device_info_force_update", force);
    }

    public boolean isDeviceConfigurationForceUpdate() {
        return prefs.getBoolean("device_config_force_update", false);
    }

    public void setDeviceConfigurationForceUpdate(boolean force) {
        put("device_config_force_update", force);
    }

    /** Time in ms between device-settings requests. */
    public long getDeviceConfigPeriod() {
        return prefs.getLong("device_config_period", 0L);
    }

    public void setDeviceConfigPeriod(long period) {
        put("device_config_period", period);
    }

    public long getDeviceConfigTimestamp() {
        return prefs.getLong("device_config_timestamp", 0L);
    }

    public void setDeviceConfigTimestamp(long timestamp) {
        put("device_config_timestamp", timestamp);
    }

    /** The stored install referrer, sent with the profile; null until it was read. */
    public ReferrerInfo getReferrerInfo() {
        return getObject("referrer_info", ReferrerInfo.class);
    }

    public void saveReferrerInfo(ReferrerInfo info) {
        putObject("referrer_info", info);
    }

    /** True until the referrer reached the server, so a referrer read before login is resent. */
    public boolean isInstallReferrerForceUpdate() {
        return prefs.getBoolean("install_referrer_force_update", true);
    }

    public void setInstallReferrerForceUpdate(boolean force) {
        put("install_referrer_force_update", force);
    }

    public boolean isForceS() {
        return prefs.getBoolean("force_s", false);
    }

    public void setForceS(boolean force) {
        put("force_s", force);
    }

    public long getLForceS() {
        return prefs.getLong("l_force_s", 0L);
    }

    public void setLForceS(long time) {
        put("l_force_s", time);
    }

    public long getLastBoxRequest() {
        return prefs.getLong("last_box_request", 0L);
    }

    public void setLastBoxRequest(long time) {
        put("last_box_request", time);
    }

    /** Null when unset, which stops the request that needs it. */
    public String getValue1() {
        return prefs.getString("value1", null);
    }

    public String getValue2() {
        return prefs.getString("value2", "");
    }

    public void setValue2(String value) {
        put("value2", value);
    }

    // --- Server config versions (global) ---

    public int getAppConfigVersion() {
        return prefs.getInt("app_config_version", 0);
    }

    public void setAppConfigVersion(int version) {
        put("app_config_version", version);
    }

    public int getStringConfigVersion() {
        return prefs.getInt("string_config_version", 0);
    }

    public void setStringConfigVersion(int version) {
        put("string_config_version", version);
    }

    public int getServerAdConfigVersion() {
        return prefs.getInt("server_ad_config_version", 0);
    }

    public void setServerAdConfigVersion(int version) {
        put("server_ad_config_version", version);
    }

    public int getServerAppConfigVersion() {
        return prefs.getInt("server_app_config_version", 0);
    }

    public void setServerAppConfigVersion(int version) {
        put("server_app_config_version", version);
    }

    public int getServerStringConfigVersion() {
        return prefs.getInt("server_string_config_version", 0);
    }

    public void setServerStringConfigVersion(int version) {
        put("server_string_config_version", version);
    }

    public int getServerPremiumConfigVersion() {
        return prefs.getInt("server_premium_config_version", 0);
    }

    public void setServerPremiumConfigVersion(int version) {
        put("server_premium_config_version", version);
    }

    public void setRemoteStringHashList(ArrayList<LanguageHash> list) {
        putObject("remote_string_hash_list", list);
    }

    public void setForceGetRemoteString(boolean force) {
        put("force_get_remote_string", force);
    }

    /**
     * Keeps the server's update notice. A non-null url or text replaces the stored link; a true
     * force or upgrade flag is stored with its version, so it lapses once the app reaches it.
     */
    public void saveUpdateInfo(String url, String text, boolean force, long forceVersion, boolean upgradeRequired, long upgradeVersion) {
        if (url != null) {
            put("update_url", url);
        }
        if (text != null) {
            put("update_text", text);
        }
        if (force) {
            put("update_force", true);
            put("update_force_version", forceVersion);
        }
        if (upgradeRequired) {
            put("update_upgrade_required", true);
            put("update_upgrade_version", upgradeVersion);
        }
    }

    /** The update link the server last sent, or "" when none was sent. */
    public String getUpdateUrl() {
        return prefs.getString("update_url", "");
    }

    public void setProfileUpdate(boolean update) {
        put("profile_update", update);
    }

    public void saveProfile(ConnectionState profile) {
        putObject("profile", profile);
    }

    public void setProfileRequestDisabled(boolean disabled) {
        put("profile_request_disabled", disabled);
    }

    public void setProfileVersion(int version) {
        put("profile_version", version);
    }

    public void setLoginRequested(boolean requested) {
        put("login_requested", requested);
    }

    public void setTelegramAppId(int appId) {
        put("telegram_app_id", appId);
    }

    public void setTelegramAppHash(String appHash) {
        put("telegram_app_hash", appHash);
    }

    public void setShowJoinChannelDialog(boolean show) {
        put("show_join_channel_dialog", show);
    }

    public void saveJoinChannelErrorMessages(List<LocalizedText> messages) {
        putObject("join_channel_error_messages", messages);
    }

    public void setConnectionType(int type) {
        put("connection_type", type);
    }

    // --- Premium (global) ---

    public PremiumConfig getPremiumConfig() {
        return getObject("premium_config", PremiumConfig.class);
    }

    public void savePremiumConfig(PremiumConfig config) {
        putObject("premium_config", config);
    }

    public PremiumStatus getUserPremium() {
        return getObject("user_premium", PremiumStatus.class);
    }

    public void setUserPremium(PremiumStatus status) {
        putObject("user_premium", status);
    }

    public boolean hasPremium() {
        return prefs.getBoolean("has_premium", false);
    }

    public void setHasPremium(boolean premium) {
        put("has_premium", premium);
    }

    // --- Ads (global) ---

    /** The server's ad config with its local show counters; null before the first fetch. */
    public AdConfig getInAppAdConfig() {
        return getObject("in_app_ad_config", AdConfig.class);
    }

    public void setInAppAdConfig(AdConfig config) {
        putObject("in_app_ad_config", config);
    }

    /** Whether consent lets ads be requested; false until the consent check grants it. */
    public boolean canRequestAd() {
        return prefs.getBoolean("can_request_ad", false);
    }

    public void setCanRequestAd(boolean canRequest) {
        put("can_request_ad", canRequest);
    }

    /** The last remote ad-check answer, or the given default when none was stored. */
    public boolean getLastCheckAdState(boolean defaultValue) {
        return prefs.getBoolean("last_check_ad_state", defaultValue);
    }

    public void setLastCheckAdState(boolean state) {
        put("last_check_ad_state", state);
    }

    public long getLastCheckAdRequestTime() {
        return prefs.getLong("last_check_ad_request_time", 0L);
    }

    public void setLastCheckAdRequestTime(long time) {
        put("last_check_ad_request_time", time);
    }

    public long getLastShowRewardedAd() {
        return prefs.getLong("last_show_rewarded_ad", 0L);
    }

    public void setLastShowRewardedAd(long time) {
        put("last_show_rewarded_ad", time);
    }

    public long getLastShowFullScreenNativeTime() {
        return prefs.getLong("last_show_full_screen_native_time", 0L);
    }

    public void setLastShowFullScreenNativeTime(long time) {
        put("last_show_full_screen_native_time", time);
    }

    public int getStoryIntervalCount() {
        return prefs.getInt("story_interval_count", 0);
    }

    public void setStoryIntervalCount(int count) {
        put("story_interval_count", count);
    }

    public int getUserIntervalCount() {
        return prefs.getInt("user_interval_count", 0);
    }

    public void setUserIntervalCount(int count) {
        put("user_interval_count", count);
    }

    /** Seconds (host clock) of the last invisible-mode report. */
    public long getLastInvisibleActiveTime() {
        return prefs.getLong("last_invisible_active_time", 0L);
    }

    public void setLastInvisibleActiveTime(long time) {
        put("last_invisible_active_time", time);
    }

    // --- Appearance (global) ---

    /** Index of the chosen font; 0 is the default font. */
    public int getFont() {
        return prefs.getInt("font", 0);
    }

    public void setFont(int font) {
        put("font", font);
    }

    // --- Account session and data (per account) ---

    /** Login token of the account; null when not logged in. */
    public String getAuthToken() {
        return prefs.getString("auth_token", null);
    }

    /** Stored by the account sync with the token the server gave. */
    public void setAuthToken(String token) {
        put("auth_token", token);
    }

    public long getLastSavedAdId() {
        return prefs.getLong("last_saved_ad_id", 0L);
    }

    public void setLastSavedAdId(long id) {
        put("last_saved_ad_id", id);
    }

    public long getLastSavedFullScreenAdId() {
        return prefs.getLong("last_saved_full_screen_ad_id", 0L);
    }

    public void setLastSavedFullScreenAdId(long id) {
        put("last_saved_full_screen_ad_id", id);
    }

    /** The chat filter as JSON; empty when there is none, never null. */
    public String getFilterList() {
        return prefs.getString("filter_list", "");
    }

    public void setFilterList(String filterList) {
        put("filter_list", filterList);
    }

    public boolean isFilterForceUpdate() {
        return prefs.getBoolean("filter_force_update", false);
    }

    public void setFilterForceUpdate(boolean force) {
        put("filter_force_update", force);
    }

    public boolean isInvisibleMode() {
        return prefs.getBoolean("invisible_mode", false);
    }

    /** Stored by the account sync from the account's feature flags. */
    public void setInvisibleMode(boolean enabled) {
        put("invisible_mode", enabled);
    }

    public void setCheckAdConfig(CheckAdConfig config) {
        putObject("check_ad_config", config);
    }

    /** The account's advert icon for the chats list's bar (from its global config); null when none. */
    public AdvertiseConfig getAdvertiseConfig() {
        return getObject("advertise_config", AdvertiseConfig.class);
    }

    public void setAdvertiseConfig(AdvertiseConfig config) {
        putObject("advertise_config", config);
    }

    public void setVasEnable(boolean enabled) {
        put("vas_enable", enabled);
    }

    public void setInviteUrl(String url) {
        put("invite_url", url);
    }

    public CheckAdConfig getCheckAdConfig() {
        return getObject("check_ad_config", CheckAdConfig.class);
    }

    public boolean isVasEnable() {
        return prefs.getBoolean("vas_enable", false);
    }

    public VasListResponse getVasConfig() {
        return getObject("vas_config", VasListResponse.class);
    }

    public void setVasConfig(VasListResponse config) {
        putObject("vas_config", config);
    }

    public boolean isForceGetVasConfig() {
        return prefs.getBoolean("force_get_vas_config", false);
    }

    public void setForceGetVasConfig(boolean force) {
        put("force_get_vas_config", force);
    }

    public long getNextVasTimestamp() {
        return prefs.getLong("next_vas_timestamp", 0L);
    }

    public void setNextVasTimestamp(long timestamp) {
        put("next_vas_timestamp", timestamp);
    }

    // --- League (per account) ---

    /** The account's league campaign; null before the first fetch. */
    public InviteCampaign getLeagueConfig() {
        return getObject("league_config", InviteCampaign.class);
    }

    /** Same campaign as getLeagueConfig, under the name the league screen uses. */
    public InviteCampaign getInviteCampaign() {
        return getLeagueConfig();
    }

    public void saveLeagueConfig(InviteCampaign campaign) {
        putObject("league_config", campaign);
    }

    /** The help dialog shows until it was shown once. */
    public boolean isForceShowHelpDialog() {
        return prefs.getBoolean("force_show_help_dialog", true);
    }

    public void setForceShowHelpDialog(boolean force) {
        put("force_show_help_dialog", force);
    }

    public int getLastWonLeagueId() {
        return prefs.getInt("last_won_league_id", 0);
    }

    public void setLastWonLeagueId(int leagueId) {
        put("last_won_league_id", leagueId);
    }

    public int getLastJoinedLeagueId() {
        return prefs.getInt("last_joined_league_id", 0);
    }

    public void setLastJoinedLeagueId(int leagueId) {
        put("last_joined_league_id", leagueId);
    }

    public long getLastShowJoinDialogTime() {
        return prefs.getLong("last_show_join_dialog_time", 0L);
    }

    public void setLastShowJoinDialogTime(long time) {
        put("last_show_join_dialog_time", time);
    }

    /** The invite page is offered until the user skips or finishes it. */
    public boolean isShowInvitePage() {
        return prefs.getBoolean("show_invite_page", true);
    }

    public void setShowInvitePage(boolean show) {
        put("show_invite_page", show);
    }

    public long getNextSendUseTime() {
        return prefs.getLong("next_send_use_time", 0L);
    }

    public void setNextSendUseTime(long time) {
        put("next_send_use_time", time);
    }

    /** Invite links joined by "//url//"; empty when none, never null. */
    public String getInviteUrl() {
        return prefs.getString("invite_url", "");
    }
}
