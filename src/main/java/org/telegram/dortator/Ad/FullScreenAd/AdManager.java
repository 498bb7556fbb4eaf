/*
 * Per-account manager for full-screen ads kept in a local store. Ads arrive as JSON in push data
 * and are saved; showAdIfReady then scans the stored ads, checks each one's expiry, consent,
 * trigger, priority, show period and cached media, and opens FullScreenAdActivity for the first
 * one that passes. Media files download asynchronously into the app files directory, named after
 * the URL's last path segment, and an ad cannot show until its files are present and match their
 * hashes. A click runs an action chosen by the ad's subtype, fires its tracking URLs and records
 * an impression, which either decrements the remaining show count or deletes the ad and its files.
 * Popup actions fetch an encrypted task description, show it as a dialog and call the task's link
 * on confirmation, sharing one spinner and a request-state flag.
 */
package org.telegram.dortator.Ad.FullScreenAd;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import app.ads.fullscreen.FullScreenAd;
import app.ads.fullscreen.FullScreenAdManager;
import app.dortator.proxy.BillingManager;
import app.dortator.proxy.InstallManager;
import app.storage2.FullScreenAdStore;
import settings.SettingsStore;

import ads.ConsentManager;
import ads4.AdListHolder;

import com.dortator.model.BaseRequest;
import com.dortator.model.FeatureItem;
import com.dortator.model.FullscreenAd;
import com.dortator.model.PopupInfo;
import com.dortator.model.TaskInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import links.LinkHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;

import api.ApiClient;
import api.ApiException;
import api.ConfigApi;
import api.ConfigCipherStore;
import api.ResetHelper;

public class AdManager {

    /**
     * Holds one lazily created instance per account index, so the index must lie between 0 and
     * MAX_ACCOUNT_COUNT - 1. getInstance fills a slot under a class-wide lock after a second null
     * check, so two threads asking for the same account get the same object.
     */
    private static volatile AdManager[] Instance = new AdManager[UserConfig.MAX_ACCOUNT_COUNT];

    /**
     * URLs with a download in flight, used to keep one request per URL. An entry leaves on
     * failure, when response.isSuccessful() does not hold, or after the write task ends.
     */
    private List<String> pendingUrls = new ArrayList<>();

    /**
     * Holds the callback from the last showAdIfReady call made from a LaunchActivity; onAdClose
     * and onAdClick notify it when it is set.
     */
    private FullScreenAd.Listener listener;

    /**
     * Spinner shown while a popup or task-link request runs; it is null when none is shown.
     */
    private AlertDialog progressDialog;

    public enum LoadState {
        Requesting, Ready
    }

    /**
     * Guards fetchPopup: it is Requesting while a popup request is in flight, and the initial null
     * counts as not requesting.
     */
    private LoadState state;
    /**
     * Account whose ad store and settings this instance reads and writes.
     */
    private int account;

    private AdManager(int account) {
        this.account = account;
    }

    public static AdManager getInstance(int num) {
        AdManager localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (AdManager.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new AdManager(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Checks every media file the ad needs and starts a download for each one that is missing or,
     * for video and image, whose hash does not match. It returns true if any file was stale, and
     * it does not stop at the first one, so all missing files are requested at once. The icon and
     * feature images are checked only for presence, and a null ad counts as fresh.
     */
    private boolean hasStaleFiles(FullscreenAd ad) {
        if (ad == null) {
            return false;
        }

        boolean stale = false;
        if (isFileStale(ad.getVideoUrl(), ad.getVideoHash())) {
            stale = true;
            queueDownload(ad.getVideoUrl());
        }

        if (isFileStale(ad.getImageUrl(), ad.getImageHash())) {
            stale = true;
            queueDownload(ad.getImageUrl());
        }

        if (isFileStale(ad.getIconUrl(), null)) {
            stale = true;
            queueDownload(ad.getIconUrl());
        }

        if (ad.getFeatures() != null)
            for (FeatureItem featureItem : ad.getFeatures()) {
                if (isFileStale(featureItem.getImageUrl(), null)) {
                    stale = true;
                    queueDownload(featureItem.getImageUrl());
                }
            }

        return stale;
    }

    /**
     * Starts an asynchronous download of url unless the URL is empty or already pending. The URL
     * stays in pendingUrls until the call fails, returns a non-success status, or DownloadTask
     * finishes writing, so repeated canShowAd scans do not request the same file twice.
     */
    private void queueDownload(String url) {
        if (TextUtils.isEmpty(url)) return;

        for (String link : pendingUrls) {
            if (url.equals(link)) {
                return;
            }
        }

        pendingUrls.add(url);

        Call<ResponseBody> call = ApiClient.downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pendingUrls.remove(url);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The body is written on a background thread, and the task frees the URL when
                    // it is done, whatever the result.
                    new DownloadTask(url).execute(response.body());
                } else {
                    pendingUrls.remove(url);
                }
            }
        });
    }

    /**
     * Copies one response body into the cache file for its URL off the main thread; onPostExecute
     * runs on the main thread and frees the URL so a later scan can retry it.
     */
    private class DownloadTask extends AsyncTask<ResponseBody, Void, Boolean> {

        private String url;

        public DownloadTask(String url) {
            super();
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(ResponseBody... params) {
            File file = getCacheFile(url);
            // An empty URL has no cache file, so nothing is written and the task reports failure.
            if (file == null){
                return false;
            } else {
                return downloadToFile(params[0], file.getPath());
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pendingUrls.remove(url);
        }
    }

    /**
     * Streams payload into destinationFile in 4 KB chunks and returns true only after the whole
     * body is copied and flushed. A read or write error is recorded to Crashlytics and returns
     * false. An error while closing the streams goes to the outer handler and also returns false,
     * even after a complete copy.
     */
    private boolean downloadToFile(ResponseBody payload, String destinationFile) {
        try {
            File file = new File(destinationFile);

            InputStream input = null;
            OutputStream output = null;
            try {
                byte[] data = new byte[4096];

                input = payload.byteStream();
                output = new FileOutputStream(file);

                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                return true;
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                // A partly written file would pass the presence checks; it is fetched again instead.
                file.delete();
            } finally {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Removes the cached video, image, icon and feature images of an ad that has left the store; a
     * null ad or an absent file is a no-op.
     */
    private void deleteAdFiles(FullscreenAd ad) {
        if (ad == null) {
            return;
        }
        deleteFile(ad.getVideoUrl());
        deleteFile(ad.getImageUrl());
        deleteFile(ad.getIconUrl());
        if (ad.getFeatures() != null) {
            for (FeatureItem featureItem : ad.getFeatures()) {
                deleteFile(featureItem.getImageUrl());
            }
        }
    }

    /**
     * Deletes the cache file for url if it exists; any exception is ignored, so cleanup never
     * interrupts the caller.
     */
    private void deleteFile(String url) {
        try {
            File file = getCacheFile(url);
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns true when the URL's cache file must be fetched: the file is missing, or an md5 is
     * given and the file's digest does not start with it. An empty URL means the ad has no such
     * file, so it is never stale. Without an md5, any existing file is accepted.
     */
    private boolean isFileStale(String url, String md5) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            File file = getCacheFile(url);
            if (file == null || !file.exists()) {
                return true;
            }

            if (!TextUtils.isEmpty(md5)){
                String fileMD5 = computeMd5(file);
                // The digest is Base64 text compared by prefix, so the trailing line break that
                // Base64.DEFAULT appends does not matter. If computeMd5 returns null, startsWith
                // throws, and the catch below records the error and reports the file as stale.
                return !fileMD5.startsWith(md5);
            } else {
                return false;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Feeds the file through an MD5 digest in 1 KB blocks and returns the result Base64-encoded;
     * it returns null for a null or missing file or on any read error.
     */
    private String computeMd5(File file) {

        if (file == null || !file.exists())
            return null;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            InputStream input = new FileInputStream(file.getPath());
            byte[] buffer = new byte[1024];
            int n;
            while ((n = input.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            input.close();
            byte[] messageDigest = md.digest();
            return Base64.encodeToString(messageDigest, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Decodes the cached file for url into a Drawable; returns null when the URL is empty or the
     * file has not been downloaded yet.
     */
    public static Drawable loadDrawable(String url) {
        File file = getCacheFile(url);
        if (file != null && file.exists()) {
            return Drawable.createFromPath(file.getPath());
        }
        return null;
    }

    /**
     * Maps a URL to a file in the app files directory, named after everything past the last slash,
     * query included: a URL ending in /media/pic.png?v=2 maps to pic.png?v=2. A URL without a
     * slash is used whole, and URLs with the same last segment share one file.
     */
    public static File getCacheFile(String url) {
        if (TextUtils.isEmpty(url))
            return null;

        int i = url.lastIndexOf('/');
        String fileName = url.substring(i + 1);
        return new File(ApplicationLoader.getFilesDirFixed(), fileName);
    }

    /**
     * Builds a dialog from the task, adding the title, the message and each button only when its
     * text is non-empty, so a task without confirm text offers no way to call its link. Confirm
     * runs onPopupButtonClick; the negative button only closes the dialog.
     */
    private void showPopup(BaseFragment fragment, TaskInfo taskInfo) {
        if (fragment == null || taskInfo == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        if (!TextUtils.isEmpty(taskInfo.getTitle()))
            builder.setTitle(taskInfo.getTitle());
        if (!TextUtils.isEmpty(taskInfo.getDescription()))
            builder.setMessage(taskInfo.getDescription());
        if (!TextUtils.isEmpty(taskInfo.getConfirmButton()))
            builder.setPositiveButton(taskInfo.getConfirmButton(), (d, i) -> onPopupButtonClick(taskInfo, fragment, d, i));
        if (!TextUtils.isEmpty(taskInfo.getDisapproveButton()))
            builder.setNegativeButton(taskInfo.getDisapproveButton(), null);

        fragment.showDialog(builder.create());
    }

    /**
     * Builds a Retrofit client for a task link's own host, with a Gson converter and the
     * network-check interceptor; each call creates a new OkHttp client.
     */
    private synchronized Retrofit createService(String baseUrl) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        httpClientBuilder.addInterceptor((chain) -> checkNetworkInterceptor(chain));

        OkHttpClient httpClient = httpClientBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient);

        return builder.build();
    }

    // Fails the request with ApiException when there is no network, otherwise passes it on unchanged
    private static okhttp3.Response checkNetworkInterceptor(Interceptor.Chain chain) throws IOException {
        if (!ResetHelper.isNetworkAvailable()) {
            throw new ApiException();
        }

        Request request = chain.request();
        Request newRequest = request.newBuilder()
                .method(request.method(), request.body())
                .build();
        return chain.proceed(newRequest);
    }

    private void onPopupButtonClick(TaskInfo taskInfo, BaseFragment fragment, DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(taskInfo.getLink())) {
            Call<ResponseBody> call = null;
            String baseUrl = null;
            String path = taskInfo.getLink();
            try {
                URL url = new URL(taskInfo.getLink());
                baseUrl = url.getProtocol() + "://" + url.getAuthority();
                path = url.getFile();
            } catch (MalformedURLException e) {
            }

            if (!TextUtils.isEmpty(baseUrl)) {
                Retrofit retrofit = createService(baseUrl);
                ConfigApi api = retrofit.create(ConfigApi.class);
                if (taskInfo.isPost()) {
                    call = api.getSecure(path);
                } else {
                    call = api.getPlain(path);
                }
            } else {
                if (taskInfo.isPost()) {
                    BaseRequest tokenRequest = new BaseRequest();
                    tokenRequest.setToken(SettingsStore.getInstance(UserConfig.selectedAccount).getAuthToken());
                    call = ApiClient.postAuthorized(tokenRequest, path);
                } else {
                    call = ApiClient.get(path);
                }
            }

            // This progress dialog is shared with fetchPopup. It is reused while it exists and
            // cleared in both callbacks.
            if (progressDialog == null) {
                progressDialog = new AlertDialog(fragment.getParentActivity(), AlertDialog.ALERT_TYPE_SPINNER);
            }
            progressDialog.show();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure and any other failure get different bulletins; the spinner
                    // is cleared in both cases.
                    if (t instanceof ApiException) {
                        BulletinFactory.create(fragment).setText(LocaleController.getString("NetworkError", R.string.NetworkError)).show();
                    } else {
                        BulletinFactory.create(fragment).setText(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A result dialog appears only when the task has a non-empty success or error
                    // text for the outcome; otherwise the request ends silently once the spinner
                    // closes.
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
     * Reads the default browser user agent by creating a WebView; any failure yields an empty
     * string, which is then sent as the header value.
     */
    private String getUserAgent() {
        try {
            WebView wv = new WebView(ApplicationLoader.applicationContext.getApplicationContext());
            return wv.getSettings().getUserAgentString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Sends a GET to a tracking URL with the WebView user agent; the result and any error are
     * ignored.
     */
    private void trackUrl(String url) {

        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
            }
        });
    }

    /**
     * Called when the user closes the ad: the listener is notified first, then the impression is
     * recorded and the close event logged.
     */
    public void onAdClose(FullscreenAd ad) {
        if (listener != null) {
            listener.onClose();
        }

        logCloseEvent(ad);
    }

    /**
     * Runs the click action for the ad's subtype, then fires its tracking URLs, records an
     * impression and logs the click. Subtype 0 opens the intent URL, in the named app when an
     * intent for that package exists and in the browser otherwise; 1 shows the ad list; 6 opens
     * the default SMS app; 7 fetches a popup; 8 checks premium status. Any other subtype has no
     * action but still goes through tracking, the impression and analytics.
     */
    public void handleAdAction(BaseFragment fragment, FullscreenAd ad) {
        if (fragment == null || ad == null) {
            return;
        }
        switch (ad.getSubtype()) {
            case 0: {
                if (!TextUtils.isEmpty(ad.getIntentUrl())) {
                    if (TextUtils.isEmpty(ad.getPackageName())) {
                        LinkHelper.openUrl(fragment.getParentActivity(), ad.getIntentUrl());
                    } else {
                        Intent intent = LinkHelper.getAppIntent(ad.getPackageName(), ad.getIntentUrl());
                        if (intent != null) {
                            ApplicationLoader.applicationContext.startActivity(intent);
                        } else {
                            LinkHelper.openUrl(fragment.getParentActivity(), ad.getIntentUrl());
                        }
                    }
                }
                break;
            }
            case 1: {
                AdListHolder.showAdList();
                break;
            }
            case 7: {
                fetchPopup(fragment, ad.getPopupId());
                break;
            }
            // Targets the default SMS app with smsto: and the number when one is set, or a bare
            // sms: otherwise, and passes the body as sms_body; any failure to start the activity
            // is ignored.
            case 6: {
                try {
                    if (fragment.getParentActivity() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage(Telephony.Sms.getDefaultSmsPackage(ApplicationLoader.applicationContext));
                        if (!TextUtils.isEmpty(ad.getSmsNumber())) {
                            intent.setData(Uri.parse("smsto:" + ad.getSmsNumber()));
                        } else {
                            intent.setData(Uri.parse("sms:"));
                        }
                        intent.putExtra("sms_body", ad.getSmsBody());
                        fragment.getParentActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 8: {
                // Without an activity this returns at once, skipping tracking, the impression and
                // analytics, unlike the other subtypes.
                if (fragment.getParentActivity() == null) {
                    return;
                }
                BillingManager.getInstance().checkPremiumStatus(fragment.getParentActivity(), true);
                break;
            }
        }

        if (ad.getTrackingUrls() != null) {
            try {
                // Tracking URLs arrive as one string separated by carriage return and line feed,
                // so two URLs joined that way send two requests.
                String[] urls = ad.getTrackingUrls().split("\r\n");
                if (urls != null) {
                    for (String url : urls) {
                        trackUrl(url);
                    }
                }
            } catch (Exception e) {
            }
        }

        // No impression is counted while the connection waits for a network.
        if (ConnectionsManager.getInstance(account).getConnectionState() != ConnectionsManager.ConnectionStateWaitingForNetwork) {
            recordImpression(ad);
        }

        // Analytics carry variation and subtype; only ad types 0 and 1 have an event name, so
        // other types log nothing.
        Bundle params = new Bundle();
        params.putString("variation", String.valueOf(ad.getVariation()));
        params.putString("subtype", String.valueOf(ad.getSubtype()));

        if (ad.getType() == 0) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdActionClicked", params);
        } else if (ad.getType() == 1) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("InterstitialAdActionClicked", params);
        }
    }

    /**
     * Counts one showing of the ad. While more than one showing is left and the ad has not
     * expired, the count drops by one and extraTime is set to now, which restarts the show period
     * in canShowAd: showCount 3 becomes 2. On the last showing, or once the ad has expired, it is
     * deleted from the store and its cached files are removed. A null ad is ignored.
     */
    public void recordImpression(FullscreenAd ad) {
        if (ad == null) return;

        if (ad.getShowCount() > 1 && ad.getExpireTime() > System.currentTimeMillis()) {
            ad.setShowCount(ad.getShowCount() - 1);
            ad.setExtraTime(System.currentTimeMillis());
            FullScreenAdStore.getInstance(account).update(ad);
        } else {
            FullScreenAdStore.getInstance(account).deleteById(ad.getId());
            deleteAdFiles(ad);
        }
    }

    /**
     * Saves each ad whose id is above the last saved id, or every ad when force is set, moving the
     * last saved id to each saved ad in turn. Order matters: with a last id of 2 and ids 5 then 3,
     * ad 5 is saved and raises the mark to 5, so ad 3 is skipped. Any exception, such as a null
     * list, stops the loop silently, and ads saved before it stay saved.
     */
    public void storeAds(List<FullscreenAd> ads, boolean force) {
        try {
            for (FullscreenAd ad : ads) {
                if (ad.getId() > SettingsStore.getInstance(account).getLastSavedFullScreenAdId() || force) {
                    FullScreenAdStore.getInstance(account).save(ad);
                    SettingsStore.getInstance(account).setLastSavedFullScreenAdId(ad.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads a JSON array of ads from the payload's data entry and stores it, with forceShow
     * bypassing the id check; a missing entry does nothing, and malformed JSON is ignored.
     */
    public void parseAdsFromPush(Map<String, String> data, boolean forceShow) {
        try {
            String dataString = data.get("data");
            if (dataString == null) {
                return;
            }

            Type type = new TypeToken<ArrayList<FullscreenAd>>() {
            }.getType();
            List<FullscreenAd> result = new Gson().fromJson(dataString, type);

            storeAds(result, forceShow);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens FullScreenAdActivity for the first stored ad that passes canShowAd, passing its id,
     * and returns true. It returns false when the activity is not a LaunchActivity, the store has
     * no ads, or no ad qualifies. The listener is kept even when nothing is shown. The scan has
     * side effects: expired ads are removed and missing media downloads start.
     */
    public boolean showAdIfReady(int type, Activity activity, FullScreenAdManager.AdTrigger trigger, FullScreenAd.Listener callback, boolean splash) {
        if (activity instanceof LaunchActivity) {
            this.listener = callback;

            FullScreenAdStore store = FullScreenAdStore.getInstance(account);
            List<FullscreenAd> ads = store.getAll();
            if (ads == null)
                return false;

            for (FullscreenAd ad : ads) {
                if (canShowAd(ad, type, trigger, splash)) {
                    Intent intent = new Intent(activity, FullScreenAdActivity.class);
                    intent.putExtra("fullScreenAdId", ad.getId());
                    activity.startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canShowAd(FullscreenAd ad, int type, FullScreenAdManager.AdTrigger trigger, boolean splash) {
        // A null or expired ad goes to recordImpression; for an expired ad the expiry test there
        // fails, so the ad and its files are deleted. The checks after this stop at the first
        // failure.
        if (ad == null || ad.getExpireTime() <= System.currentTimeMillis()) {
            recordImpression(ad);
            return false;
        }

        if (ad.getType() != type)
            return false;

        // Without ad consent, only ads marked force may show.
        if (!ConsentManager.getInstance().canShowAds(false) && !ad.isForce())
            return false;

        // Type 0 passes regardless of the trigger, type 1 needs the trigger to be allowed for its
        // show type, and any other type is rejected.
        if (ad.getType() != 0 && (ad.getType() != 1 || !FullScreenAdManager.getInstance().allowsTriggerStrict(ad.getShowType(), trigger)))
            return false;

        // High-priority ads show only for splash requests, and the others only outside them.
        if (ad.isHighPriority() != splash)
            return false;

        // extraTime holds the time of the last showing, so the ad must wait more than showPeriod
        // after it: last shown at 10000 with a period of 60000, it is eligible only after 70000
        // ms.
        if (System.currentTimeMillis() <= ad.getExtraTime() + ad.getShowPeriod())
            return false;

        if (ad.getSubtype() == 8 && !BillingManager.getInstance().isSubscriptionAvailable()) {
            return false;
        }

        // This check comes last because it starts downloads; an ad with stale files is skipped now
        // and can show on a later call once the files arrive.
        return !hasStaleFiles(ad);
    }

    /**
     * The impression URL is cleared and stored before the request, so another showing does not
     * repeat it. It is restored on failure or when the response is not successful, so a later showing
     * retries.
     */
    public void sendImpression(FullscreenAd ad) {
        if (ad == null || TextUtils.isEmpty(ad.getImpressionUrl())) {
            return;
        }

        String impressionUrl = ad.getImpressionUrl();
        ad.setImpressionUrl(null);
        FullScreenAdStore.getInstance(account).update(ad);

        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(impressionUrl)
                .build();

        OkHttpClient client = new OkHttpClient();

        // The callbacks run on an OkHttp thread and update the same ad object that was passed in.
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                ad.setImpressionUrl(impressionUrl);
                FullScreenAdStore.getInstance(account).update(ad);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    ad.setImpressionUrl(impressionUrl);
                    FullScreenAdStore.getInstance(account).update(ad);
                }
            }
        });
    }

    /**
     * The impression is recorded in this manager's account, the one that stores the ad.
     */
    public void logCloseEvent(FullscreenAd ad) {
        recordImpression(ad);

        Bundle params = new Bundle();
        params.putString("variation", String.valueOf(ad.getVariation()));
        params.putString("subtype", String.valueOf(ad.getSubtype()));

        // Event names exist only for ad types 0 and 1.
        if (ad.getType() == 0) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdCloseClicked", params);
        } else if (ad.getType() == 1) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("InterstitialAdCloseClicked", params);
        }
    }

    /**
     * Requests the popup with the given id as an authorized POST carrying the selected account's
     * token, then shows it through showPopup. A call made while a request is in flight is ignored.
     * A null token returns before the state or the spinner changes. The state returns to Ready in
     * both callbacks.
     */
    public void fetchPopup(BaseFragment fragment, int id) {
        if (state == LoadState.Requesting) {
            return;
        }

        PopupInfo popupData = new PopupInfo();
        popupData.setToken(SettingsStore.getInstance(UserConfig.selectedAccount).getAuthToken());
        if (popupData.getToken() == null)
            return;

        popupData.setPopupId(id);
        state = LoadState.Requesting;

        if (progressDialog == null) {
            progressDialog = new AlertDialog(fragment.getParentActivity(), AlertDialog.ALERT_TYPE_SPINNER);
        }
        progressDialog.show();

        Call<ResponseBody> call = ApiClient.postAuthorized(popupData, ApiClient.getPopupUrl());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                state = LoadState.Ready;
                if (t instanceof ApiException) {
                    BulletinFactory.create(fragment).setText(LocaleController.getString("NetworkError", R.string.NetworkError)).show();
                } else {
                    BulletinFactory.create(fragment).setText(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                    InstallManager.getInstance().fetchBoxData(null);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                state = LoadState.Ready;
                if (response.isSuccessful()) {
                    try {
                        // The body is decrypted before JSON parsing. A decode or parse error gets
                        // the generic error instead of the popup.
                        String data = ConfigCipherStore.getInstance().decrypt(response.body().string());

                        Gson gson = new Gson();
                        // Gson returns null for a null or empty decrypted string, and showPopup
                        // ignores a null task.
                        TaskInfo taskInfo = gson.fromJson(data, TaskInfo.class);

                        showPopup(fragment, taskInfo);
                    } catch (Exception e) {
                        BulletinFactory.create(fragment).setText(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                    }
                } else {
                    BulletinFactory.create(fragment).setText(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Called when the ad content is clicked: notifies the listener, then runs the action on
     * LaunchActivity's last fragment; with no fragment, nothing else happens.
     */
    public void onAdClick(FullscreenAd ad) {

        if (listener != null) {
            listener.onClick();
        }

        if (LaunchActivity.getLastFragment() != null) {
            handleAdAction(LaunchActivity.getLastFragment(), ad);
        }
    }
}
