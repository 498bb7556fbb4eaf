/*
 * Tests the premium subscription against the test server and a fake billing client. A config sync
 * loads the premium config and the store product, and a store purchase is verified with the server
 * and turns ads off. A stale session key is dropped, the premium ad's offer row starts a purchase
 * flow, and a paid user gets the status dialogs. Set-up restarts storage and starts the launch
 * activity. It clears the billing singleton and its static product fields, empties the server's
 * purchases, snapshots the state, and registers one observer that records every notification id.
 * Tear-down restores the versions and premium config and removes the observer.
 */
package app.dortator.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.LaunchActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.ConsentManager;
import ads4.AdManager;
import backend.BackendServer;
import settings.SettingsStore;
import settings.StorageRestart;

/** The premium subscription: store purchases checked with the backend, and the premium dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PremiumBillingTest {

    /**
     * Product type used for every fake product and purchase.
     */
    private static final String SUBS = BillingClient.ProductType.SUBS;

    /**
     * Static, so it keeps growing across tests; each sync raises it, so the server's version
     * always differs from the one already stored.
     */
    private static int configVersion = 1;

    private LaunchActivity activity;
    private JsonObject seed;
    /**
     * Notification ids the observer received, in arrival order.
     */
    private final List<Integer> posted = new ArrayList<>();
    private final NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> posted.add(id);

    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        BackendServer.shared().connect(SettingsStore.getInstance());
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Billing starts afresh; the user consented to ads.
        ShadowLooper.idleMainLooper();
        // Nulls the private static instance by reflection, along with the cached subscription
        // fields, so no billing state from an earlier test remains.
        field(BillingManager.class, "instance").set(null, null);
        BillingManager.subscriptionDetails = null;
        BillingManager.subscriptionProduct = null;
        BillingManager.subscriptionSku = null;
        BillingClient.reset();
        // The user's consent to ads is set, so the no-purchase test can expect ads to be allowed.
        SettingsStore.getInstance().setCanRequestAd(true);
        synchronized (BackendServer.shared().state()) {
            BackendServer.shared().state().add("purchases", new JsonArray());
            seed = BackendServer.shared().state().deepCopy();
        }
        for (int id : new int[]{NotificationCenter.AdDialogsNeedReload, NotificationCenter.premiumStatusChangedGlobal}) {
            NotificationCenter.getGlobalInstance().addObserver(observer, id);
        }
        // The premium status change is observed on account 0's center; the other two ids are
        // observed on the global one.
        NotificationCenter.getInstance(0).addObserver(observer, NotificationCenter.currentUserPremiumStatusChanged);
    }

    @After
    public void tearDown() throws Exception {
        synchronized (BackendServer.shared().state()) {
            // Only versions and premium are restored; the next set-up replaces the purchases.
            BackendServer.shared().state().add("versions", seed.get("versions"));
            BackendServer.shared().state().add("premium", seed.get("premium"));
        }
        NotificationCenter.getGlobalInstance().removeObserver(observer, NotificationCenter.AdDialogsNeedReload);
        NotificationCenter.getGlobalInstance().removeObserver(observer, NotificationCenter.premiumStatusChangedGlobal);
        NotificationCenter.getInstance(0).removeObserver(observer, NotificationCenter.currentUserPremiumStatusChanged);
    }

    /** The server changes its premium config; the config sync, as the start runs it, fetches it. */
    private static void syncConfig() throws Exception {
        // Pre-increment: the first sync in a run uses version 2, and each later one the next
        // number, as in 2, 3, 4.
        int version = ++configVersion;
        synchronized (BackendServer.shared().state()) {
            BackendServer.shared().state().getAsJsonObject("versions").addProperty("subscriptions", version);
            BackendServer.shared().state().getAsJsonObject("premium").addProperty("version", version);
        }
        SettingsStore.getInstance().setDeviceConfigurationForceUpdate(true);
        InstallManager.getInstance().refreshSession(false);
        // Waits until the product limit equals the new version and the subscription details are
        // loaded.
        waitFor(() -> BillingManager.getInstance().getProductLimit() == version && BillingManager.subscriptionDetails != null);
        ShadowLooper.idleMainLooper();
    }

    /** A store purchase of the premium product, which the server's purchase records list as paid. */
    private static void buy(String token, String orderId) throws Exception {
        // Adds the purchase to the fake store and a matching paid record to the server. The record
        // expires 30 days later: 30 × 24 × 3 600 000 = 2 592 000 000 ms.
        BillingClient.addPurchase(SUBS, "premium", orderId, token, true, true);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("purchase_token", token);
        purchase.addProperty("order_id", orderId);
        purchase.addProperty("expiry_time", System.currentTimeMillis() + 30L * 24 * 3600_000L);
        purchase.addProperty("auto_renewing", true);
        synchronized (BackendServer.shared().state()) {
            BackendServer.shared().state().getAsJsonArray("purchases").add(purchase);
        }
    }

    @Test
    public void configSyncSavesThePremiumConfigAndConnectsBillingWhichLoadsTheProduct() throws Exception {
        BillingClient.addProduct(SUBS, "premium", "monthly");
        syncConfig();
        // The stored premium config carries the version just synced.
        assertEquals(configVersion, SettingsStore.getInstance().getPremiumConfig().getVersion());
        assertTrue(BillingManager.getInstance().isBillingReady());
        assertEquals("premium", BillingManager.subscriptionDetails.getProductId());
        assertTrue(BillingManager.getInstance().isSubscriptionAvailable());
        ShadowLooper.idleMainLooper();
        assertTrue(posted.contains(NotificationCenter.currentUserPremiumStatusChanged));
    }

    @Test
    public void aStorePurchaseIsVerifiedWithTheServerAndTurnsTheAdsOff() throws Exception {
        BillingClient.addProduct(SUBS, "premium", "monthly");
        buy("token-1", "GPA.1");
        syncConfig();
        // Premium is granted once the server matches the token, and the stored order id comes from
        // that record.
        waitFor(() -> SettingsStore.getInstance().hasPremium());
        assertEquals("GPA.1", SettingsStore.getInstance().getUserPremium().getOrderId());
        ShadowLooper.idleMainLooper();
        assertTrue(posted.contains(NotificationCenter.AdDialogsNeedReload));
        assertTrue(posted.contains(NotificationCenter.premiumStatusChangedGlobal));
        // With premium set, ads can no longer be shown.
        assertFalse(ConsentManager.getInstance().canShowAds(false));
        synchronized (BackendServer.shared().state()) {
            // The server tied the purchase record to this device's token.
            JsonObject kept = BackendServer.shared().state().getAsJsonArray("purchases").get(0).getAsJsonObject();
            assertEquals(SettingsStore.getInstance().getDeviceToken(), kept.get("device").getAsString());
        }
    }

    /** 406: the key is dropped and the session renewed (its login held as if in flight). */
    @Test
    public void anUnknownSessionKeyDropsTheKeyAndRenewsTheSession() throws Exception {
        BillingClient.addProduct(SUBS, "premium", "monthly");
        syncConfig();
        buy("token-2", "GPA.2");
        // Saves the login state, then holds it at constant 0; finally puts the saved value back.
        Field state = field(InstallManager.class, "configState");
        Object ready = state.get(InstallManager.getInstance());
        state.set(InstallManager.getInstance(), state.getType().getEnumConstants()[0]);
        try {
            SettingsStore.getInstance().setKey("stale-key");
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            BillingManager.getInstance().checkPremiumStatus(activity, true);
            // The 406 answer drops the key. One simulated second then lets the progress dialog
            // close.
            waitFor(() -> SettingsStore.getInstance().getKey() == null);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(SettingsStore.getInstance().isDeviceInfoForceUpdate());
            assertFalse(SettingsStore.getInstance().hasPremium());
            // The progress dialog closed and no status dialog opened.
            assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Every answer to a call sent under the stale or dropped key lands while the login is held.
            StorageRestart.settle();
            // Undoes the forced device update and reconnects, so later tests find the stored
            // session.
            SettingsStore.getInstance().setDeviceInfoForceUpdate(false);
            BackendServer.shared().connect(SettingsStore.getInstance());
            state.set(InstallManager.getInstance(), ready);
        }
    }

    @Test
    public void thePremiumAdShowsTheOffersWhosePlanRowStartsThePurchaseFlow() throws Exception {
        BillingClient.addProduct(SUBS, "premium", "monthly");
        syncConfig();
        AdManager ads = AdManager.getInstance(0);
        // Pushes one forced ad with id 61 and subtype 8 that expires in an hour; clicking it opens
        // the offers dialog.
        ads.handlePushData(Map.of("data", "[{\"id\":61,\"title\":\"Go premium\",\"type\":0,\"subtype\":8,\"force\":true,\"expire_time\":"
                + (System.currentTimeMillis() + 3600_000L) + "}]"), ApplicationLoader.applicationContext, true);
        ads.onAdClicked(LaunchActivity.getLastFragment(), 61);
        ShadowLooper.idleMainLooper();
        Dialog offers = ShadowDialog.getLatestDialog();
        assertTrue(offers.isShowing());
        // The plan row shows the monthly price. Clicking it closes the dialog and launches exactly
        // one offer, premium:monthly, without granting premium.
        View row = find(offers.getWindow().getDecorView(), "Monthly: 1.99");
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(offers.isShowing());
        assertEquals(List.of("premium:monthly"), BillingClient.launchedOffers());
        assertFalse(SettingsStore.getInstance().hasPremium());
    }

    @Test
    public void aPaidUserSeesProgressThenTheStatusWhichOpensTheStoresSubscriptionPage() throws Exception {
        BillingClient.addProduct(SUBS, "premium", "monthly");
        syncConfig();
        buy("token-3", "GPA.3");
        // The server answers only once the lock is let go, so the progress has its 500 ms.
        synchronized (BackendServer.shared().state()) {
            BillingManager.getInstance().checkPremiumStatus(activity, true);
            ShadowLooper.idleMainLooper();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing() && find(shown.getWindow().getDecorView(), null) instanceof ProgressBar);
        }
        // Once the lock is released, the status dialog replaces the progress dialog, which is then
        // closed.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        assertFalse(progress.isShowing());
        Dialog status = ShadowDialog.getLatestDialog();
        assertTrue(find(status.getWindow().getDecorView(), "Premium is active") != null);
        // Tapping the manage button opens the store's subscriptions page for the premium sku and
        // this package.
        assertTrue(find(status.getWindow().getDecorView(), "Manage subscription").performClick());
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium&package=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void withNoPurchaseTheUserIsNotPremiumAndAdsStayOn() throws Exception {
        BillingClient.addProduct(SUBS, "premium", "monthly");
        syncConfig();
        // With no purchase, checking the status without a dialog leaves premium unset and ads
        // allowed.
        BillingManager.getInstance().checkPremiumStatus(activity, false);
        ShadowLooper.idleMainLooper();
        assertFalse(SettingsStore.getInstance().hasPremium());
        assertNull(SettingsStore.getInstance().getUserPremium());
        assertTrue(ConsentManager.getInstance().canShowAds(false));
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Polls up to 100 times, 50 ms apart, idling the main looper each round. It does not fail on
     * timeout, so the caller's asserts decide the outcome.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 100 && !condition.met(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The view showing the text, or with no text the progress spinner. */
    private static View find(View view, String text) {
        // With null text it matches a ProgressBar; otherwise a TextView whose text contains the
        // given text. The search is depth-first, returns the first match, and returns null if none
        // is found.
        if (text == null ? view instanceof ProgressBar : view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens a declared private field; set-up passes null as the target because the field it sets
     * is static.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
