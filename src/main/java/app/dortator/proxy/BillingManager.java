/*
 * Keeps one Play Billing subscription in step with a premium status held on a server.
 * connectBilling reads the product id from the cached PremiumConfig and starts the client.
 * onBillingSetupFinished then loads that product's details into the static subscriptionDetails and
 * queries the purchases the user owns. Each purchase is either answered from the cached
 * PremiumStatus or sent to the server. The server's decrypted reply replaces that status and is
 * persisted, and refreshPremiumState turns the status into the stored premium flag. StatusCallback
 * results always reach the UI thread, where checkPremiumStatus turns them into a progress, status
 * or offers dialog.
 */
package app.dortator.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dortator.model.PremiumConfig;
import com.dortator.model.PremiumStatus;
import com.dortator.model.PricePlan;
import com.dortator.model.PurchaseInfo;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.AlertsCreator;

import ads.AdHelper;

import settings.SettingsStore;

import api.ApiClient;
import api.ConfigCipherStore;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Created by the first getInstance call.
     */
    private static BillingManager instance;

    private final BillingClient billingClient;

    /**
     * Set only by onProductDetailsResponse, when the returned id equals subscriptionSku, and null
     * until then. launchPurchaseFlow does nothing while it is null.
     */
    @Nullable
    public static ProductDetails subscriptionDetails;

    /**
     * Query descriptor that connectBilling builds from the first premium entry.
     * onBillingSetupFinished asks for product details with it.
     */
    public static QueryProductDetailsParams.Product subscriptionProduct;

    /**
     * Product id of the first premium entry. It is also put into the subscription-settings link.
     */
    public static String subscriptionSku;

    /**
     * Starts true, so queryPurchases does nothing until a setup succeeds. An OK setup clears it
     * and each disconnect sets it again. It also picks the reconnect delay.
     */
    private boolean serviceDisconnected = true;

    /**
     * Shared by checkPremiumStatus and its callback. An older dialog is dismissed before a new one
     * is made, and the callback dismisses and clears it.
     */
    private AlertDialog progressDialog;

    /**
     * Loaded from SettingsStore at construction and replaced, and persisted, by setProductInfo.
     */
    private PremiumConfig productInfo;

    /**
     * Last known server status. It decides whether a purchase needs a server check, and it is the
     * value passed to every onResult.
     */
    private PremiumStatus premiumStatus;

    /**
     * True while a submitPurchase request is in flight. When one query returns several purchases,
     * only the first reaches the server and the later ones end with onComplete.
     */
    private boolean verifying;

    /**
     * Pending purchases are enabled and this instance receives purchase updates. Config and status
     * come from SettingsStore, so availability checks work before any network reply.
     */
    private BillingManager(Context context) {
        billingClient = BillingClient
            .newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build();

        productInfo = SettingsStore.getInstance().getPremiumConfig();
        premiumStatus = SettingsStore.getInstance().getUserPremium();
    }

    /**
     * Opens the Play subscription page for subscriptionSku and this package. If no sku is set yet,
     * String.format writes "null" into the link. Any failure, such as no app to open the link, is
     * swallowed.
     */
    public static void openSubscriptionSettings(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", subscriptionSku, ApplicationLoader.applicationContext.getPackageName())));
            activity.startActivity(intent);
        } catch (Exception ignore) {}
    }

    /**
     * A non-OK result leaves the old details in place. If several entries share the sku, the last
     * one wins.
     */
    private static void onProductDetailsResponse(BillingResult billingResult,
                                                 List<ProductDetails> detailsList) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (ProductDetails details : detailsList) {
                if (details.getProductId().equals(subscriptionSku)) {
                    subscriptionDetails = details;
                }
            }
        }
    }

    /**
     * Built from the application context.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager(ApplicationLoader.applicationContext);
        }

        return instance;
    }

    /**
     * Tells the selected account that its premium state changed.
     */
    private static void postPremiumStatusChanged() {
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.currentUserPremiumStatusChanged);
    }

    /**
     * True when the config exists, is enabled or premium is active, lists at least one premium,
     * and either product details are loaded or premium is active. Each refreshPremiumState call
     * here also rewrites the stored flag.
     */
    public boolean isSubscriptionAvailable() {
        return productInfo != null && (productInfo.isEnabled() || refreshPremiumState()) && productInfo.getPremiums() != null && productInfo.getPremiums().size() > 0 && (subscriptionDetails != null || refreshPremiumState());
    }

    /**
     * When the client is not ready, nothing is sent and the listener never fires.
     */
    public void queryProductDetails(List<QueryProductDetailsParams.Product> productList,
                                    ProductDetailsResponseListener productDetailsResponseListener) {

        if (isBillingReady()) {
            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build(), productDetailsResponseListener);
        }
    }

    /**
     * Saving the config and then connecting lets a changed product id take effect at once.
     */
    public void setProductInfo(@NonNull PremiumConfig info) {
        productInfo = info;
        SettingsStore.getInstance().savePremiumConfig(info);

        connectBilling();
    }

    /**
     * The stored premium flag is recomputed from the new status straight away.
     */
    public void setPremiumStatus(PremiumStatus status) {
        premiumStatus = status;
        SettingsStore.getInstance().setUserPremium(status);
        refreshPremiumState();
    }

    /**
     * Premium needs hasPremium and an expiry later than account 0's server-adjusted clock. For
     * example, an expiry one second ahead gives true, and an expiry equal to now gives false.
     * SettingsStore is written only when the flag differs.
     */
    private boolean refreshPremiumState() {
        boolean premium = premiumStatus != null && premiumStatus.isHasPremium() && premiumStatus.getExpiryTime() > ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        if (premium != SettingsStore.getInstance().hasPremium()) {
            SettingsStore.getInstance().setHasPremium(premium);
        }

        return premium;
    }

    /**
     * With prompt, a non-cancellable progress dialog is created now but shown only after 500 ms.
     * An answer that arrives sooner dismisses and nulls it, and showProgress then finds null.
     * onComplete means no status was obtained, so it only refreshes the flag and closes the
     * dialog.
     */
    public void checkPremiumStatus(Activity activity, boolean prompt) {
        try {
            if (prompt) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                progressDialog = new AlertDialog(activity, 3);
                progressDialog.setCanCancel(false);
            }

            queryPurchases(new StatusCallback() {
                @Override
                public void onComplete() {
                    try {
                        refreshPremiumState();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    } catch (Exception ignore) {}
                }

                @Override
                public void onResult(PremiumStatus status, boolean updated) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        // A background check (prompt false) whose result did not change stays
                        // silent. Otherwise a user with active premium sees the status dialog, and
                        // its second argument is true only for a prompted check that activated
                        // premium. Everyone else sees the offers of the first premium entry.
                        if (!prompt && !updated) {
                            refreshPremiumState();
                        } else if (refreshPremiumState()) {
                            AlertsCreator.showPremiumStatusDialog(activity, prompt && updated, status);
                        } else {
                            AlertsCreator.showPremiumOffersDialog(activity, getOffers());
                        }
                    } catch (Exception ignore) {}
                }
            });

            if (prompt) {
                AndroidUtilities.runOnUIThread(this::showProgress, 500);
            }
        } catch (Exception ignore) {}
    }

    /**
     * Returns at once when the client is already ready. It connects only when subscriptions are
     * enabled or premium is active and the first premium has a non-empty product id.
     * startConnection reports back to onBillingSetupFinished or onBillingServiceDisconnected.
     */
    public void connectBilling() {
        if (isBillingReady()) {
            return;
        }

        if (productInfo != null && (productInfo.isEnabled() || refreshPremiumState()) && productInfo.getPremiums() != null && productInfo.getPremiums().size() > 0 && !TextUtils.isEmpty(productInfo.getPremiums().get(0).getProductId())) {
            // The descriptor is rebuilt only when the id changed or none exists yet. An unchanged
            // id reuses it.
            if (!productInfo.getPremiums().get(0).getProductId().equals(subscriptionSku) || subscriptionProduct == null) {
                subscriptionSku = productInfo.getPremiums().get(0).getProductId();
                subscriptionProduct = QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.SUBS).setProductId(subscriptionSku).build();
            }

            billingClient.startConnection(this);
        }
    }

    /**
     * Looks for the offer whose base plan id equals the plan's id, and the last match wins. It
     * returns silently when details are missing, there are no offers, or nothing matches. The
     * outcome arrives through onPurchasesUpdated.
     */
    public void launchPurchaseFlow(Activity activity, PricePlan pricePlan) {
        if (subscriptionDetails == null) {
            return;
        }

        try {
            List<ProductDetails.SubscriptionOfferDetails> pricingPlans = subscriptionDetails.getSubscriptionOfferDetails();
            if (pricingPlans == null || pricingPlans.isEmpty()) {
                return;
            }

            String offerToken = null;
            for (ProductDetails.SubscriptionOfferDetails details : pricingPlans) {
                if (details.getBasePlanId().equals(pricePlan.getPlanId())) {
                    offerToken = details.getOfferToken();
                }
            }

            if (TextUtils.isEmpty(offerToken)) {
                return;
            }

            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(subscriptionDetails).setOfferToken(offerToken).build());
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams).build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        } catch (Exception ignore) {}
    }

    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The delay is 5 s when the client was marked connected and 15 s when it was already
        // marked disconnected, which includes the initial state. The retry does nothing if the
        // client is ready again by then.
        int delay = 5000;

        if (serviceDisconnected) {
            delay = 15000;
        }

        serviceDisconnected = true;

        AndroidUtilities.runOnUIThread(this::connectBilling, delay);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // serviceDisconnected must be cleared before queryPurchases, or the query returns at once.
        // A non-OK setup leaves the flag set and schedules no retry here.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            serviceDisconnected = false;
            queryProductDetails(Collections.singletonList(subscriptionProduct), (result, list) -> onProductDetailsResponse(result, list));
            // A null callback means the results only update the cached status and flag.
            queryPurchases(null);
            AndroidUtilities.runOnUIThread(BillingManager::postPremiumStatusChanged);
        }
    }

    /**
     * Reports the cached status with changed set to false.
     */
    private void notifyPending(StatusCallback callback) {
        callback.onResult(premiumStatus, false);
    }

    /**
     * A purchase that is not yet purchased, such as a pending one, goes to the server only when
     * premium is active; otherwise the cached status is reported. A purchased one skips the server
     * only under these conditions. It must be acknowledged, and the cached order id must start
     * with this order id. If the cache says premium, the auto-renew flags must agree and the
     * expiry must not have passed. If it says no premium, the auto-resume time must be at most 0
     * or not yet reached. Example: cached premium, both auto-renewing, expiry tomorrow gives the
     * cached answer, while a flipped auto-renew flag sends it to the server.
     */
    private void processPurchase(@NonNull Purchase purchase, StatusCallback callback) {
        try {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                if (refreshPremiumState()) {
                    verifyPurchase(purchase.getPurchaseToken(), callback);
                } else if (callback != null) {
                    AndroidUtilities.runOnUIThread(() -> notifyPending(callback));
                }

                return;
            }

            // An acknowledged purchase that matches the cached status needs no server check
            if (purchase.isAcknowledged() && premiumStatus != null && premiumStatus.getOrderId().startsWith(purchase.getOrderId()) && (!premiumStatus.isHasPremium() || premiumStatus.isAutoRenewing() == purchase.isAutoRenewing() && ConnectionsManager.getInstance(0).getCurrentTimeMillis() <= premiumStatus.getExpiryTime()) && (premiumStatus.isHasPremium() || premiumStatus.getAutoResumeTime() <= 0 || ConnectionsManager.getInstance(0).getCurrentTimeMillis() <= premiumStatus.getAutoResumeTime())) {
                if (callback != null) {
                    AndroidUtilities.runOnUIThread(() -> notifyAcknowledged(callback));
                }

                return;
            }

            verifyPurchase(purchase.getPurchaseToken(), callback);
        } catch (Exception ignore) {}
    }

    /**
     * Only broadcasts billingPurchasesUpdated on OK. The list passed here is not examined;
     * purchases are processed only through queryPurchases.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.billingPurchasesUpdated);
        }
    }

    /**
     * While disconnected, the callback gets onComplete on the UI thread and no query is made.
     */
    private void queryPurchases(StatusCallback callback) {
        if (serviceDisconnected) {
            if (callback != null) {
                AndroidUtilities.runOnUIThread(callback::onComplete);
            }
            return;
        }

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (result, list) -> handlePurchases(callback, result, list));
    }

    /**
     * All purchases share one callback, so several purchases can call it more than once. An empty
     * list reports the cached status, and a non-OK result reports onComplete.
     */
    private void handlePurchases(StatusCallback callback, BillingResult result, List<Purchase> list) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (list.size() > 0) {
                for (Purchase purchase : list) {
                    processPurchase(purchase, callback);
                }
            } else if (callback != null) {
                AndroidUtilities.runOnUIThread(() -> notifyStatus(callback));
            }
        } else if (callback != null) {
            AndroidUtilities.runOnUIThread(callback::onComplete);
        }
    }

    /**
     * Returns the config's version, or 0 when no config is loaded.
     */
    public int getProductLimit() {
        return productInfo != null ? productInfo.getVersion() : 0;
    }

    /**
     * Plans of the first premium entry. Null when the config or its premium list is missing or
     * empty.
     */
    public List<PricePlan> getOffers() {
        return productInfo != null && productInfo.getPremiums() != null && productInfo.getPremiums().size() > 0 ? productInfo.getPremiums().get(0).getPlans() : null;
    }

    public boolean isBillingReady() {
        return billingClient.isReady();
    }

    /**
     * Needs a device token, a non-empty purchase token and no request already running; otherwise
     * it reports onComplete. A successful body is decrypted and parsed as PremiumStatus.
     */
    private void verifyPurchase(String purchaseToken, StatusCallback callback) {
        if (SettingsStore.getInstance().getDeviceToken() == null || TextUtils.isEmpty(purchaseToken) || verifying) {
            if (callback != null) {
                AndroidUtilities.runOnUIThread(callback::onComplete);
            }
            return;
        }

        PurchaseInfo info = new PurchaseInfo();
        info.setDeviceToken(SettingsStore.getInstance().getDeviceToken());
        info.setPurchaseToken(purchaseToken);

        verifying = true;
        ApiClient.submitPurchase(info, ApiClient.getApiKey()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                verifying = false;
                if (callback != null) {
                    AndroidUtilities.runOnUIThread(callback::onComplete);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    verifying = false;
                    if (response.isSuccessful()) {
                        String decoded = ConfigCipherStore.getInstance().decrypt(response.body().string());
                        PremiumStatus status = new Gson().fromJson(decoded, PremiumStatus.class);
                        boolean changed = false;
                        // The comparison runs before setPremiumStatus, so it sets the old state
                        // against the server's. Stored false and server true gives changed true,
                        // an ad reload and a global broadcast. Stored true and server false also
                        // reloads and broadcasts, but changed stays false.
                        if (refreshPremiumState() != status.isHasPremium()) {
                            changed = status.isHasPremium();
                            setPremiumStatus(status);
                            AdHelper.scheduleReload();
                            AndroidUtilities.runOnUIThread(this::postStatusChanged);
                        } else {
                            setPremiumStatus(status);
                        }

                        if (callback != null) {
                            boolean finalChanged = changed;
                            AndroidUtilities.runOnUIThread(() -> notifyResult(callback, finalChanged));
                        }

                        return;
                    } else if (response.code() == 406) {
                        SettingsStore.getInstance().setKey(null);
                        InstallManager.getInstance().refreshSession(true);
                    }
                } catch (Exception ignore) {}

                if (callback != null) {
                    AndroidUtilities.runOnUIThread(callback::onComplete);
                }
            }

            private void postStatusChanged() {
                NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.premiumStatusChangedGlobal);
            }

            private void notifyResult(BillingManager.StatusCallback callback, boolean changed) {
                callback.onResult(premiumStatus, changed);
            }
        });
    }

    private void notifyAcknowledged(StatusCallback callback) {
        callback.onResult(premiumStatus, false);
    }

    private void notifyStatus(BillingManager.StatusCallback callback) {
        callback.onResult(premiumStatus, false);
    }

    /**
     * 1, 6 and 12 map to fixed labels. Any other value, such as 3, is formatted into the FewMonths
     * string.
     */
    public static String getPlanName(int duration) {
        if (duration == 1) {
            return LocaleController.getString("Monthly", R.string.Monthly);
        } else if (duration == 6) {
            return LocaleController.getString("Semiannual", R.string.Semiannual);
        } else if (duration == 12) {
            return LocaleController.getString("Annual", R.string.Annual);
        }

        return LocaleController.formatString("FewMonths", R.string.FewMonths, duration);
    }

    /**
     * Every call reaches the UI thread through runOnUIThread. onComplete means no status was
     * obtained. onResult passes the cached status and a flag that is true only when premium became
     * active.
     */
    public interface StatusCallback {
        void onComplete();
        void onResult(PremiumStatus status, boolean changed);
    }
}
