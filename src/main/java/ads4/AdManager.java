/*
 * Keeps one ad controller per account, which stores ad records that arrive in push data and can
 * raise a system notification for each one. It serves the stored ads back as native list entries
 * or as a single banner, and runs the action an ad's subtype stands for when it is tapped. Stored
 * records live in AdDialogStore, and the ads field caches the list last read from it. Each read
 * refreshes that cache through reloadAds, after expired entries and their notifications are
 * removed. A pending impression URL is fetched the first time an ad is read by id or picked as the
 * banner, and it is put back when the fetch fails. A click pings tracking URLs, counts the ad down
 * or deletes it, and logs an analytics event; deletions and new push data are announced on the UI
 * thread.
 */
package ads4;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.webkit.WebView;

import app.dortator.proxy.BillingManager;
import app.dortator.proxy.InstallManager;

import app.storage2.AdDialogStore;

import ads.ConsentManager;

import com.dortator.model.BaseRequest;
import com.dortator.model.IntentAction;
import com.dortator.model.NativeAd2;
import com.dortator.model.PopupInfo;
import com.dortator.model.TaskInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import links.LinkHelper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.Message;
import org.telegram.tgnet.TL_message;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import settings.NotificationHelper;
import settings.SettingsStore;

import api.ApiClient;
import api.ApiException;
import api.ConfigApi;
import api.ConfigCipherStore;
import api.ResetHelper;

public class AdManager {
    /**
     * Indexed by account number and sized MAX_ACCOUNT_COUNT, so getInstance throws
     * ArrayIndexOutOfBoundsException for an account outside that range.
     */
    private static volatile AdManager[] Instance;
    private int accountId;
    /**
     * Cache of all stored ads in position order, replaced by each successful reloadAds; it stays
     * null until the first one, and keeps its old value if a reload throws.
     */
    private List<NativeAd2> ads;
    /**
     * Spinner shared by requestBillingPopup and handleAdButtonClick. It is built on demand and set
     * back to null after dismissal, so the next request builds one against its own fragment's
     * activity.
     */
    private AlertDialog progressDialog;
    /**
     * Starts as null, which counts as not requesting. Only requestBillingPopup reads it, so a
     * second popup request made while one is in flight is dropped; handleAdButtonClick does not
     * check it.
     */
    private RequestState requestState;

    public enum RequestState {
        Requesting,
        Ready
    }

    private AdManager(int account) {
        this.accountId = account;
    }

    static {
        Instance = new AdManager[UserConfig.MAX_ACCOUNT_COUNT];
    }

    /**
     * Double-checked locking: once a slot is filled the lock is never taken, and the second read
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static AdManager getInstance(int account) {
        AdManager localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (AdManager.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new AdManager(account);
                }
            }
        }
        return localInstance;
    }

    /**
     * Builds a new Retrofit for each call, with the network-check interceptor in front.
     * handleAdButtonClick passes only scheme and authority, so the base URL has no path of its
     * own.
     */
    private synchronized Retrofit buildApiService(String serverUrl) {
        OkHttpClient client;
        Retrofit retrofit;
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> AdManager.checkNetworkInterceptor(chain))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit;
    }

    /**
     * Reads the default browser user agent by building a throwaway WebView; any exception during
     * that leaves the header value empty.
     */
    private String getUserAgent() {
        String userAgent = "";
        try {
            Context context = ApplicationLoader.applicationContext.getApplicationContext();
            userAgent = new WebView(context).getSettings().getUserAgentString();
        } catch (Exception exception) {
        }
        return userAgent;
    }

    // Fails the request early with an ApiException when there is no network.
    private static okhttp3.Response checkNetworkInterceptor(Interceptor.Chain chain) throws IOException {
        // The ApiException thrown here reaches the Retrofit callbacks' onFailure, where it is told
        // apart from other errors so that the NetworkError message is shown.
        if (!ResetHelper.isNetworkAvailable())
            throw new ApiException();
        Request request = chain.request();
        // Rebuilds the request with its own method and body, so it goes on unchanged.
        Request newRequest = request.newBuilder()
                .method(request.method(), request.body())
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * Sends the impression request asynchronously. Callers have already cleared the URL and saved
     * the ad, so a second read does not send it again. On an I/O failure or a non-2xx status the
     * URL is written back and the ad saved, so the next read retries it; a success leaves the URL
     * cleared.
     */
    private void fetchAdUrl(NativeAd2 nativeAd, final String url) {
        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(url)
                .build();

        new OkHttpClient()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        nativeAd.setImpressionUrl(url);
                        AdDialogStore.getInstance(accountId).save(nativeAd);
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        if (!response.isSuccessful()) {
                            nativeAd.setImpressionUrl(url);
                            AdDialogStore.getInstance(accountId).save(nativeAd);
                        }
                    }
                });
    }

    /**
     * Fire-and-forget GET with the WebView user agent; both outcomes are ignored.
     */
    private void pingUrl(final String url) {
        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(url)
                .build();

        new OkHttpClient()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    }
                });
    }

    /**
     * Tells observers of AdDialogsNeedReload to re-read the ads. It is posted only through
     * notifyAdsChanged.
     */
    private static void postAdsReloadNotification() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    /**
     * Counts the unmuted entries straight from the store, without the expiry pass that reloadAds
     * makes.
     */
    public int getAdCount() {
        return AdDialogStore.getInstance(accountId).getUnmutedCount();
    }

    /**
     * Looks the ad up in the store and, if it has a pending impression URL, clears and saves it
     * before firing fetchAdUrl, so the URL is sent once per read. An id that is not stored yields
     * the placeholder below.
     */
    public NativeAd2 getAdById(long nativeAdId) {
        NativeAd2 result = AdDialogStore.getInstance(accountId).getById(nativeAdId);
        if (result != null) {
            if (!TextUtils.isEmpty(result.getImpressionUrl())) {
                String impressionUrl = result.getImpressionUrl();
                result.setImpressionUrl(null);
                AdDialogStore.getInstance(accountId).save(result);
                fetchAdUrl(result, impressionUrl);
            }
            return result;
        }
        // Placeholder for an id no longer stored. It is never saved, has id 1 whatever was asked
        // for, and its empty intent URL makes a subtype 0 click open nothing.
        result = new NativeAd2();
        result.setId(1L);
        result.setTitle(LocaleController.getString("AppName", R.string.AppName));
        result.setMessage("open site");
        result.setUnreadCount(0);
        result.setIntentUrl("");
        result.setTime(System.currentTimeMillis());
        return result;
    }

    /**
     * Cancels the notifications of expired ads before deleting them, because their notification
     * ids are gone once the rows are removed. Any exception is swallowed, and the cache is left as
     * it was.
     */
    private void reloadAds() {
        try {
            for (NativeAd2 data : AdDialogStore.getInstance(accountId).getExpired()) {
                cancelNotification(data.getNotificationId());
            }
            AdDialogStore.getInstance(accountId).deleteExpired();
            ads = AdDialogStore.getInstance(accountId).getAllByPosition();
        } catch (Exception exception) {
        }
    }

    /**
     * Picks the eligible type 1 ad with the lowest priority value. Because the comparison is
     * strict, a tie keeps the earlier ad in position order; for priorities 3, 1, 1 the first ad
     * with priority 1 wins. Only the winner's impression URL is fired.
     */
    public NativeAd2 getBannerAd() {
        reloadAds();
        if (ads == null) {
            return null;
        }
        NativeAd2 candidate = null;
        for (NativeAd2 item : ads) {
            if (item.getType() == 1 && isAdEligible(item)) {
                if (candidate == null || candidate.getPriority() > item.getPriority()) {
                    candidate = item;
                }
            }
        }
        if (candidate != null && !TextUtils.isEmpty(candidate.getImpressionUrl())) {
            String impressionUrl = candidate.getImpressionUrl();
            candidate.setImpressionUrl(null);
            AdDialogStore.getInstance(accountId).save(candidate);
            fetchAdUrl(candidate, impressionUrl);
        }
        return candidate;
    }

    // The 9707 values mark the message as an ad; see isAdMessage.
    public TL_message buildMessage(NativeAd2 nativeAd) {
        TL_message message = new TL_message();
        message.id = 9707;
        message.date = 9707;
        message.dialog_id = nativeAd.getId();
        message.flags = 9707;
        return message;
    }

    /**
     * Returns a new list of eligible type 0 ads in position order, so callers cannot alter the
     * cache. The result is empty when no reload has succeeded yet. Unlike getBannerAd, it fires no
     * impression URLs.
     */
    public List<NativeAd2> getNaiveAds() {
        reloadAds();
        if (ads == null) {
            ads = new ArrayList<>();
        }
        List<NativeAd2> list = new ArrayList<>();
        for (NativeAd2 nativeAd : ads) {
            if (nativeAd.getType() == 0 && isAdEligible(nativeAd)) {
                list.add(nativeAd);
            }
        }
        return list;
    }

    /**
     * All three fields must equal the value set by buildMessage; a message that matches only some
     * of them is not treated as an ad.
     */
    public boolean isAdMessage(Message message) {
        if (message.date == 9707 &&
                message.id == 9707 &&
                message.flags == 9707) {
            return true;
        }
        return false;
    }

    /**
     * Needs either ad consent or the ad's force flag, and subtype 8 ads also need a subscription
     * to be available. A forced subtype 8 ad with no subscription available is therefore not
     * eligible.
     */
    private boolean isAdEligible(NativeAd2 ad) {
        if (ConsentManager.getInstance().canShowAds(false) || ad.isForce())
            if (ad.getSubtype() != 8 || BillingManager.getInstance().isSubscriptionAvailable())
                return true;
        return false;
    }

    /**
     * Asks the server for the popup with the given id and shows the returned TaskInfo as a dialog.
     * Without an auth token it returns before setting the state or showing the spinner.
     */
    public void requestBillingPopup(BaseFragment fragment, int popupId) {
        if (requestState == RequestState.Requesting) {
            return;
        }
        PopupInfo payload = new PopupInfo();
        // The token comes from the currently selected account, not from this instance's accountId.
        payload.setToken(SettingsStore.getInstance(UserConfig.selectedAccount).getAuthToken());
        if (payload.getToken() == null) {
            return;
        }
        payload.setPopupId(popupId);
        // Set before the call is enqueued, and reset to Ready at the start of both callbacks so a
        // later request can go through.
        requestState = RequestState.Requesting;
        if (progressDialog == null) {
            progressDialog = new AlertDialog(fragment.getParentActivity(), AlertDialog.ALERT_TYPE_SPINNER);
        }
        progressDialog.show();
        ApiClient.post(payload, ApiClient.getPopupPath())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        requestState = RequestState.Ready;
                        // ApiException comes from the interceptor when there is no network and
                        // maps to NetworkError. Every other failure shows the generic error and
                        // also calls InstallManager.fetchBoxData(null).
                        if (!(t instanceof ApiException)) {
                            BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                            InstallManager.getInstance().fetchBoxData(null);
                        } else {
                            BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("NetworkError", R.string.NetworkError)).show();
                        }
                        // Nulled after dismissal so the next request builds a spinner for its own
                        // fragment.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        requestState = RequestState.Ready;
                        if (response.isSuccessful()) {
                            try {
                                // The body is decrypted before it is parsed as JSON. A decrypt or
                                // parse failure gets the generic error, and the progress dialog is
                                // still dismissed below.
                                String body = ConfigCipherStore.getInstance().decrypt(response.body().string());
                                TaskInfo taskInfo = new Gson().fromJson(body, TaskInfo.class);
                                showPopupDialog(fragment, taskInfo);
                            } catch (Exception exception) {
                                BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                            }
                        } else {
                            BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
    }

    /**
     * Adds only the non-empty parts of the TaskInfo. With no confirm text there is no positive
     * button, so handleAdButtonClick can never run; the negative button only closes the dialog.
     */
    private void showPopupDialog(BaseFragment fragment, TaskInfo taskInfo) {
        if (fragment != null && taskInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
            if (!TextUtils.isEmpty(taskInfo.getTitle())) {
                builder.setTitle(taskInfo.getTitle());
            }
            if (!TextUtils.isEmpty(taskInfo.getDescription())) {
                builder.setMessage(taskInfo.getDescription());
            }
            if (!TextUtils.isEmpty(taskInfo.getConfirmButton())) {
                builder.setPositiveButton(taskInfo.getConfirmButton(), (dialog, which) -> {
                    handleAdButtonClick(taskInfo, fragment, dialog, which);
                });
            }
            if (!TextUtils.isEmpty(taskInfo.getDisapproveButton())) {
                builder.setNegativeButton(taskInfo.getDisapproveButton(), null);
            }
            fragment.showDialog(builder.create());
        }
    }

    private void handleAdButtonClick(
            TaskInfo taskInfo, BaseFragment fragment,
            DialogInterface dialog, int which) {

        if (!TextUtils.isEmpty(taskInfo.getLink())) {

            String baseUrl = null;
            String endPoint = taskInfo.getLink();
            try {
                URL url = new URL(taskInfo.getLink());
                baseUrl = url.getProtocol() + "://" + url.getAuthority();
                // getFile keeps the query string along with the path.
                endPoint = url.getFile();
            } catch (MalformedURLException e) {
            }

            Call<ResponseBody> call = null;
            if (!TextUtils.isEmpty(baseUrl)) {
                ConfigApi service = buildApiService(baseUrl).create(ConfigApi.class);

                if (taskInfo.isPost()) {
                    call = service.post(endPoint);
                } else {
                    call = service.get(endPoint);
                }
            } else {
                if (taskInfo.isPost()) {
                    BaseRequest payload = new BaseRequest();
                    payload.setToken(SettingsStore.getInstance(UserConfig.selectedAccount).getAuthToken());
                    call = ApiClient.post(payload, endPoint);
                } else {
                    call = ApiClient.get(endPoint);
                }
            }

            // Reuses the shared spinner, or builds one for this fragment's activity if the last
            // request already cleared it.
            if (progressDialog == null) {
                progressDialog = new AlertDialog(fragment.getParentActivity(), AlertDialog.ALERT_TYPE_SPINNER);
            }

            progressDialog.show();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (t instanceof ApiException) {
                        BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("NetworkError", R.string.NetworkError)).show();
                    } else {
                        BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
                    builder.setPositiveButton(LocaleController.getString("Ok", R.string.OK), null);
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(taskInfo.getSuccessfulText())) {
                            builder.setMessage(taskInfo.getSuccessfulText());
                            fragment.showDialog(builder.create());
                        }
                    } else {
                        if (!TextUtils.isEmpty(taskInfo.getErrorText())) {
                            builder.setMessage(taskInfo.getErrorText());
                            fragment.showDialog(builder.create());
                        }
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Runs the action for the ad's subtype, then pings its tracking URLs, may dismiss it, and logs
     * an analytics event. Unknown subtypes skip straight to those shared steps. Subtype 8 returns
     * early when there is no parent activity, which skips them all.
     */
    public void onAdClicked(BaseFragment fragment, long nativeAdId) {
        NativeAd2 nativeAd = getAdById(nativeAdId);
        if (fragment != null && nativeAd != null) {
            switch (nativeAd.getSubtype()) {
                default:
                    break;
                case 0:
                    if (!TextUtils.isEmpty(nativeAd.getIntentUrl())) {
                        // With a package name, the app's own intent is tried first, and the plain
                        // URL is opened when LinkHelper returns no intent.
                        if (TextUtils.isEmpty(nativeAd.getPackageName())) {
                            LinkHelper.openUrl(fragment.getParentActivity(), nativeAd.getIntentUrl());
                        } else {
                            Intent intent = LinkHelper.getAppIntent(nativeAd.getPackageName(), nativeAd.getIntentUrl());
                            if (intent != null) {
                                ApplicationLoader.applicationContext.startActivity(intent);
                            } else {
                                LinkHelper.openUrl(fragment.getParentActivity(), nativeAd.getIntentUrl());
                            }
                        }
                    }
                    break;
                case 1: {
                    AdListHolder.showInviteSheet();
                    break;
                }
                case 6: {
                    try {
                        if (fragment.getParentActivity() != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Aims the intent at the default SMS app. smsto: with a number fills
                            // in the recipient, while bare sms: leaves it open; any exception,
                            // such as there being no app to handle the intent, is swallowed.
                            intent.setPackage(Telephony.Sms.getDefaultSmsPackage(ApplicationLoader.applicationContext));
                            if (!TextUtils.isEmpty(nativeAd.getSmsNumber())) {
                                intent.setData(Uri.parse("smsto:" + nativeAd.getSmsNumber()));
                            } else {
                                intent.setData(Uri.parse("sms:"));
                            }
                            intent.putExtra("sms_body", nativeAd.getSmsBody());
                            fragment.getParentActivity().startActivity(intent);
                        }
                    } catch (Exception exception) {
                    }
                    break;
                }
                case 7: {
                    requestBillingPopup(fragment, nativeAd.getPopupId());
                    break;
                }
                case 8: {
                    if (fragment.getParentActivity() == null)
                        return;
                    BillingManager.getInstance().checkPremiumStatus(fragment.getParentActivity(), true);
                    break;
                }
            }
            if (nativeAd.getTrackingUrls() != null) {
                try {
                    // Tracking URLs are separated by CRLF, so a\r\nb gives two pings. A malformed
                    // entry makes Request.Builder throw, and the catch absorbs that, skipping any
                    // URLs after it.
                    String[] urls = nativeAd.getTrackingUrls().split("\r\n");
                    if (urls != null) {
                        for (String url : urls) {
                            pingUrl(url);
                        }
                    }
                } catch (Exception exception) {
                }
            }
            // Dismissal is skipped while waiting for a network, and for the placeholder of an
            // ad no longer stored, whose id 1 may belong to a stored ad.
            if (ConnectionsManager.getInstance(accountId).getConnectionState() != ConnectionsManager.ConnectionStateWaitingForNetwork && nativeAd.getId() == nativeAdId) {
                dismissAd(nativeAd, true);
            }

            Bundle bundle = new Bundle();
            // Only types 0 and 1 log an event; the subtype goes along as a string parameter.
            bundle.putString("subtype", String.valueOf(nativeAd.getSubtype()));
            if (nativeAd.getType() == 0)
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                        .logEvent("NaiveAdClicked", bundle);
            else if (nativeAd.getType() == 1)
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                        .logEvent("BannerAdClicked", bundle);
        }
    }

    /**
     * A click on an ad whose click count is above 1 only decrements and saves that count.
     * Otherwise the ad is deleted unless the call is a click and the count is negative and the ad
     * has not expired. With a count of 3, two clicks bring it to 1 and the third deletes it;
     * counts of 0 or 1 go on the first click. A negative count keeps the ad through clicks until
     * it expires. A deletion also cancels the ad's notification, refreshes the badge and announces
     * the change.
     */
    public void dismissAd(NativeAd2 nativeAd, boolean fromClick) {
        if (nativeAd == null) {
            return;
        }
        if (fromClick && nativeAd.getClickCount() > 1) {
            nativeAd.setClickCount(nativeAd.getClickCount() - 1);
            AdDialogStore.getInstance(accountId).save(nativeAd);
        } else if (!fromClick || nativeAd.getClickCount() >= 0 || nativeAd.getExpireTime() < System.currentTimeMillis()) {
            AdDialogStore.getInstance(accountId).deleteById(nativeAd.getId());
            if (ads != null) {
                ads.remove(nativeAd);
            }
            cancelNotification(nativeAd.getNotificationId());
            NotificationsController.getInstance(accountId).setAdDialogBadge();
            notifyAdsChanged();
        }
    }

    /**
     * Posts through runOnUIThread, so observers get the reload notification on the UI thread
     * whatever thread the caller is on.
     */
    private void notifyAdsChanged() {
        AndroidUtilities.runOnUIThread(() -> postAdsReloadNotification());
    }

    /**
     * Stores each ad whose id is above the last saved id, or every ad when force is set. The last
     * saved id is updated as the loop goes, so the list order matters. With a last id of 2, the
     * list 5, 3 stores only 5, since 3 is then below 5. With force, the list 9, 4 leaves the last
     * id at 4. The badge and the reload notice run even when nothing new was stored, but an
     * exception aborts the rest of the list and skips them.
     */
    public void processAds(List<NativeAd2> adsList, Context context, boolean force) {
        try {
            for (NativeAd2 nativeAd : adsList) {
                if (nativeAd.getId() > SettingsStore.getInstance(accountId).getLastSavedAdId() || force) {
                    AdDialogStore.getInstance(accountId).update(nativeAd);
                    SettingsStore.getInstance(accountId).setLastSavedAdId(nativeAd.getId());
                    // A notification needs consent or the force flag, a positive notification id,
                    // and an expiry time still in the future.
                    if ((ConsentManager.getInstance().canShowAds(false) || nativeAd.isForce()) && nativeAd.getNotificationId() > 0 && nativeAd.getExpireTime() > System.currentTimeMillis()) {
                        ArrayList<IntentAction> actions = new ArrayList<>();

                        switch (nativeAd.getSubtype()) {
                            default:
                                break;
                            case 0:
                                if (!TextUtils.isEmpty(nativeAd.getIntentUrl())) {
                                    actions.add(new IntentAction());
                                    String link = nativeAd.getIntentUrl();
                                    if (!link.startsWith("https://") && !link.startsWith("http://")) {
                                        link = "http://" + link;
                                    }
                                    actions.get(0).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                }
                                break;
                            case 1:
                                actions.add(new IntentAction());
                                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                                // The random number makes each action string differ from earlier
                                // ones, so intents built for separate ads do not compare equal.
                                intent.setAction("com.tmessages.UserSelectorInviteBottomSheet" + Math.random() + String.valueOf(2147483647L));
                                // FLAG_ACTIVITY_CLEAR_TASK clears the existing task when
                                // LaunchActivity is started from the notification.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                actions.get(0).setIntent(intent);
                                break;
                            case 6:
                                try {
                                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                                    smsIntent.setPackage(Telephony.Sms.getDefaultSmsPackage(ApplicationLoader.applicationContext));
                                    if (!TextUtils.isEmpty(nativeAd.getSmsNumber())) {
                                        smsIntent.setData(Uri.parse("smsto:" + nativeAd.getSmsNumber()));
                                    } else {
                                        smsIntent.setData(Uri.parse("sms:"));
                                    }
                                    smsIntent.putExtra("sms_body", nativeAd.getSmsBody());
                                    // The action is added only after the intent is fully built, so
                                    // an exception leaves actions empty and no notification is
                                    // shown.
                                    actions.add(new IntentAction());
                                    actions.get(0).setIntent(smsIntent);
                                } catch (Exception exception) {
                                }
                                break;
                            case 7:
                                actions.add(new IntentAction());
                                Intent billingIntent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                                billingIntent.setAction("com.tmessages.LoadPopup" + Math.random() + String.valueOf(2147483647L));
                                billingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // The popup id travels as the popup_id extra, under the same
                                // unique-action scheme used for subtype 1.
                                billingIntent.putExtra("popup_id", nativeAd.getPopupId());
                                actions.get(0).setIntent(billingIntent);
                                break;
                            case 8:
                                actions.add(new IntentAction());
                                Intent subscriptionIntent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                                subscriptionIntent.setAction("com.tmessages.ShowDortatorBillingPopup" + Math.random() + String.valueOf(2147483647L));
                                subscriptionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                actions.get(0).setIntent(subscriptionIntent);
                                break;
                        }
                        // Ads of other subtypes, and those whose setup produced no action, are
                        // stored without a notification.
                        if (actions.size() > 0) {
                            NotificationHelper manager = new NotificationHelper(context);
                            manager.showNotification(
                                    nativeAd.getTitle(),
                                    nativeAd.getMessage(),
                                    nativeAd.getTime(),
                                    actions,
                                    nativeAd.getImageUrl(),
                                    null,
                                    false,
                                    nativeAd.getNotificationId(),
                                    true
                            );
                        }
                    }
                }
            }
            NotificationsController.getInstance(accountId).setAdDialogBadge();
            notifyAdsChanged();
        } catch (Exception exception) {
        }
    }

    /**
     * Reads a JSON array of ads from the data key and hands it to processAds. A missing key
     * returns quietly, and parse errors are swallowed.
     */
    public void handlePushData(Map<String, String> data, Context context, boolean force) {
        try {
            String adsJson = data.get("data");
            if (adsJson == null) {
                return;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<NativeAd2>>() {
            }.getType();
            ArrayList<NativeAd2> list = gson.fromJson(adsJson, listType);
            processAds(list, context, force);
        } catch (Exception e) {
        }
    }

    /**
     * Negative ids are ignored, while 0 is passed to the system. processAds only shows
     * notifications with ids above 0.
     */
    public void cancelNotification(int id) {
        if (id < 0) {
            return;
        }
        try {
            NotificationManager notificationManager = (NotificationManager)
                    ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.cancel(id);
        } catch (Exception exception) {
        }
    }

}
