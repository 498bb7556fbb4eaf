/*
 * Keeps the native ad placements from the stored in-app ad config and files the ads they load for
 * the screens that show them. init builds one NativeAdController per configured unit, but only
 * when consent is granted. Controllers report back through onAdLoaded, onAdRemoved, onAdDismissed
 * and updateConfigAd, which sort each ad into loadedAds and the chat, full-screen or call maps by
 * its type ordinal. UI code reads those maps through the getters. hideAd and the reload methods
 * release or refresh controllers and post NotificationCenter events on the UI thread, and
 * full-screen ads are gated by counters and a timestamp kept in SettingsStore.
 */
package ads2;

import android.util.LongSparseArray;

import com.dortator.model.AdConfig;
import com.dortator.model.NativeUnit;
import com.dortator.model.StoryConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.target.common.MyTargetPrivacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.ConsentManager;
import settings.SettingsStore;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.q1_2;
import org.telegram.tgnet.ts;

import pa.j1_2;
import pa.l1_2;

public class AdsManager implements AdItemListener {
    /**
     * Single shared instance, created lazily by getInstance; volatile so the double-checked read
     * there sees a fully built object.
     */
    private static volatile AdsManager instance;
    private AdConfig config;

    /**
     * One controller per configured native unit, keyed by unit id. It stays empty when consent was
     * not granted in init, which makes every reload method a no-op.
     */
    private HashMap<Long, NativeAdController> nativeAds = new HashMap<>();
    /**
     * Latest loaded ad of every type, keyed by the unit id of the controller that loaded it;
     * getAdByDialogId and hideAd look ads up here by that same id.
     */
    private HashMap<Long, AdItem> loadedAds = new HashMap<>();
    /**
     * The chat, full-screen and call maps below hold only ads of their own type, keyed by unit id,
     * alongside their entry in loadedAds.
     */
    private LongSparseArray<AdItem> chatAds = new LongSparseArray<>();
    private LongSparseArray<AdItem> fullScreenAds = new LongSparseArray<>();
    private LongSparseArray<AdItem> callAds = new LongSparseArray<>();
    /**
     * Call ads that onAdRemoved moved out of callAds, kept so getNextCallAd can still offer one
     * while no fresh call ad is loaded.
     */
    private LongSparseArray<AdItem> pendingCallAds = new LongSparseArray<>();

    private AdsManager() {
        init();
    }

    /**
     * Replaces every map, so any earlier controllers and ads are dropped. It then re-reads the
     * config and builds controllers only if the config has native units and consent is granted.
     * MobileAds failures are recorded, and setup continues with the MyTarget consent flag and the
     * controllers.
     */
    private void init() {
        nativeAds = new HashMap<>();
        loadedAds = new HashMap<>();
        chatAds = new LongSparseArray<>();
        fullScreenAds = new LongSparseArray<>();
        callAds = new LongSparseArray<>();
        pendingCallAds = new LongSparseArray<>();

        config = SettingsStore.getInstance().getInAppAdConfig();

        if (config != null && config.getNativeUnits() != null) {
            if (ConsentManager.getInstance().isConsentGranted()) {
                try {
                    MobileAds.initialize(ApplicationLoader.applicationContext, AdsManager::onAdsInitialized);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                MyTargetPrivacy.setUserConsent(true);
                for (NativeUnit nativeUnit : config.getNativeUnits()) {
                    NativeAdController nativeAdController = new NativeAdController(nativeUnit, this);
                    nativeAds.put(nativeUnit.getId(), nativeAdController);
                }
            }
        }
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {

    }

    /**
     * The types AdMob loads (native and adaptive banner). Only these pass true to canShowAds;
     * every other type is checked with false.
     */
    private boolean isAdMobType(AdType type) {
        return type == AdType.DialogNative ||
                type == AdType.DialogAdaptive ||
                type == AdType.ChatAdaptive ||
                type == AdType.FullScreenNative ||
                type == AdType.CallNative;
    }

    /**
     * True when a config with a native unit list was loaded; the background reload methods use it
     * as a guard before starting a thread.
     */
    private boolean hasConfigAds() {
        return this.config != null && this.config.getNativeUnits() != null;
    }

    /**
     * Clears the maps, has every account's MessagesController re-sort its dialogs with the ads
     * cleared, then rebuilds from the current config and refreshes controllers in the background.
     * init creates new maps again, so the explicit resets here are overwritten straight away.
     */
    public static void reset() {
        getInstance().nativeAds = new HashMap<>();
        getInstance().loadedAds = new HashMap<>();
        getInstance().chatAds = new LongSparseArray<>();
        getInstance().fullScreenAds = new LongSparseArray<>();
        for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
            MessagesController.getInstance(a).sortDialogs(null);
        }
        getInstance().init();
        getInstance().reloadNativeAdsInBackground();
    }

    /**
     * Returns true, which lets appendAds add a full-screen ad, as soon as any configured threshold
     * with a positive value is passed. A zero or negative interval disables its check, and a
     * missing story config always gives false. Example: timeInterval 60000, last show at 1000000,
     * now 1070000 gives 1070000 > 1060000, so true.
     */
    private boolean isAdLimitReached() {
        AdConfig config = SettingsStore.getInstance().getInAppAdConfig();
        if (config == null || config.getStoryConfig() == null) {
            return false;
        }

        StoryConfig storyConfig = config.getStoryConfig();

        if (storyConfig.getTimeInterval() > 0 && ConnectionsManager.getInstance(0).getCurrentTimeMillis() >
                SettingsStore.getInstance().getLastShowFullScreenNativeTime() + storyConfig.getTimeInterval()) {
            return true;
        }

        if (storyConfig.getStoryInterval() > 0 &&
                SettingsStore.getInstance().getStoryIntervalCount() >= storyConfig.getStoryInterval()) {
            return true;
        }

        if (storyConfig.getUserInterval() > 0 &&
                SettingsStore.getInstance().getUserIntervalCount() >= storyConfig.getUserInterval()) {
            return true;
        }

        return false;
    }

    /**
     * Restarts all three thresholds checked by isAdLimitReached, using the current connection time
     * as the new last-show time. onAdRemoved calls it when a full-screen ad goes away.
     */
    private void resetCounters() {
        SettingsStore.getInstance().setLastShowFullScreenNativeTime(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
        SettingsStore.getInstance().setStoryIntervalCount(0);
        SettingsStore.getInstance().setUserIntervalCount(0);
    }

    /**
     * Double-checked locking: the unsynchronized read avoids locking once the instance exists, and
     * the second read inside the lock stops two threads from each building one.
     */
    public static AdsManager getInstance() {
        AdsManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AdsManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AdsManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Collects loaded ads of the seven dialog-list types that consent allows and sorts them by
     * ascending position. The type int is used directly as an AdType ordinal. Ads with equal
     * positions keep HashMap iteration order, since Collections.sort is stable.
     */
    public List<AdItem> getSortedDialogAds() {
        List<AdItem> ads = new ArrayList<>();
        if (loadedAds != null) {
            for (Map.Entry<Long, AdItem> entry : loadedAds.entrySet()) {
                AdType adType = AdType.values()[entry.getValue().getNativeUnit().getType()];
                if (adType == AdType.DialogNative ||
                        adType == AdType.DialogAdaptive ||
                        adType == AdType.MyTargetNative ||
                        adType == AdType.MintegralNative ||
                        adType == AdType.SmaatoNative ||
                        adType == AdType.LiftoffNative ||
                        adType == AdType.YandexNative) {
                    if (ConsentManager.getInstance().canShowAds(isAdMobType(adType))) {
                        ads.add(entry.getValue());
                    }
                }
            }
        }
        Collections.sort(ads, (ad1, ad2) -> compareByPosition(ad1, ad2));
        return ads;
    }

    public AdItem getChatAd(long id) {
        return chatAds.get(id);
    }

    /**
     * Returns nothing at all without AdMob consent. Otherwise it keeps only chat ads whose view
     * exists and is enabled. Any exception while scanning ends the scan silently, and only the ads
     * gathered so far are sorted and returned.
     */
    public List<AdItem> getEnabledChatAds() {
        List<AdItem> ads = new ArrayList<>();
        if (!ConsentManager.getInstance().canShowAds(true)) {
            return ads;
        }
        try {
            for (int i = 0; i < chatAds.size(); i++) {
                long key = chatAds.keyAt(i);
                AdItem adItem = chatAds.get(key);
                if (adItem != null && adItem.getAdView() != null && adItem.getAdView().isEnabled()) {
                    ads.add(adItem);
                }
            }
        } catch (Exception ignored) {
        }
        // Ascending by priority value.
        Collections.sort(ads, (ad1, ad2) -> compareByPriority(ad1, ad2));
        return ads;
    }

    /**
     * Looks at configured controllers, not at loaded ads, so it is true for a ChatAdaptive
     * placement even before any ad has loaded for it.
     */
    public boolean hasChatAdaptive() {
        if (nativeAds != null) {
            for (Map.Entry<Long, NativeAdController> entry : nativeAds.entrySet()) {
                if (entry.getValue().getPlacement().getType() == AdType.ChatAdaptive.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recognizes the placeholder dialogs made by buildAdItem: each isTest method checks that
     * fields a, i and q all hold the same constant that buildAdItem writes for one ad type.
     */
    public boolean isTestAd(q1_2 messageObject) {
        return isTestDialogNative(messageObject) ||
                isTestDialogAdaptive(messageObject) ||
                isTestMyTarget(messageObject) ||
                isTestMintegral(messageObject) ||
                isTestSmaato(messageObject) ||
                isTestLiftoff(messageObject) ||
                isTestYandex(messageObject);
    }

    public boolean isTestDialogNative(q1_2 messageObject) {
        return messageObject.a == 9708 && messageObject.i == 9708 && messageObject.q == 9708;
    }

    public boolean isTestDialogAdaptive(q1_2 messageObject) {
        return messageObject.a == 9709 && messageObject.i == 9709 && messageObject.q == 9709;
    }

    public boolean isTestLiftoff(q1_2 messageObject) {
        return messageObject.a == 9713 && messageObject.i == 9713 && messageObject.q == 9713;
    }

    public boolean isTestMintegral(q1_2 messageObject) {
        return messageObject.a == 9711 && messageObject.i == 9711 && messageObject.q == 9711;
    }

    public boolean isTestMyTarget(q1_2 messageObject) {
        return messageObject.a == 9710 && messageObject.i == 9710 && messageObject.q == 9710;
    }

    public boolean isTestSmaato(q1_2 messageObject) {
        return messageObject.a == 9712 && messageObject.i == 9712 && messageObject.q == 9712;
    }

    public boolean isTestYandex(q1_2 messageObject) {
        return messageObject.a == 9714 && messageObject.i == 9714 && messageObject.q == 9714;
    }

    /**
     * Refreshes run on a new thread each call, so rapid repeated calls can overlap.
     */
    public void reloadNativeAdsInBackground() {
        if (nativeAds == null || !hasConfigAds()) {
            return;
        }
        new Thread(this::reloadNativeAds).start();
    }

    /**
     * Re-reads the stored config and copies the load time and load state onto the unit with a
     * matching id, stopping at the first match, then saves the whole config back. If no id
     * matches, the config is saved unchanged.
     */
    @Override
    public void updateConfigAd(NativeUnit nativeUnit) {
        this.config = SettingsStore.getInstance().getInAppAdConfig();

        if (this.config == null || config.getNativeUnits() == null) {
            return;
        }

        for (int i = 0; i < this.config.getNativeUnits().size(); ++i) {
            if (this.config.getNativeUnits().get(i).getId() == nativeUnit.getId()) {
                this.config.getNativeUnits().get(i).setLoadTime(nativeUnit.getLoadTime());
                this.config.getNativeUnits().get(i).setLoadState(nativeUnit.getLoadState());
                break;
            }
        }
        SettingsStore.getInstance().setInAppAdConfig(this.config);
    }

    /**
     * Refreshes every dialog-list type plus FullScreenNative; ChatAdaptive, CallNative and the
     * banner types are left alone. The bounds check skips units whose stored type has no AdType
     * ordinal.
     */
    private void reloadNativeAds() {
        for (Map.Entry<Long, NativeAdController> entry : nativeAds.entrySet()) {
            NativeAdController controller = entry.getValue();
            if (controller.getPlacement().getType() < AdType.values().length) {
                AdType type = AdType.values()[controller.getPlacement().getType()];
                if (type == AdType.DialogNative ||
                        type == AdType.DialogAdaptive ||
                        type == AdType.MyTargetNative ||
                        type == AdType.FullScreenNative ||
                        type == AdType.MintegralNative ||
                        type == AdType.SmaatoNative ||
                        type == AdType.LiftoffNative ||
                        type == AdType.YandexNative) {
                    if (ConsentManager.getInstance().canShowAds(isAdMobType(type))) {
                        controller.refresh();
                    }
                }
            }
        }
    }

    public void reloadAdsOfTypeInBackground(AdType type) {
        if (nativeAds == null || !hasConfigAds()) {
            return;
        }
        new Thread(() -> reloadAdsOfType(type)).start();
    }

    /**
     * Refreshes only controllers whose placement type equals the requested type, each still
     * subject to the consent check for that type.
     */
    private void reloadAdsOfType(AdType type) {
        for (Map.Entry<Long, NativeAdController> entry : nativeAds.entrySet()) {
            NativeAdController controller = entry.getValue();
            if (controller.getPlacement().getType() < AdType.values().length) {
                AdType aType = AdType.values()[controller.getPlacement().getType()];
                if (aType == type && ConsentManager.getInstance().canShowAds(isAdMobType(aType))) {
                    controller.refresh();
                }
            }
        }
    }

    /**
     * A closed unit that links more than one ad hides every linked ad as closed. Otherwise only
     * the unit's own ad is hidden, closed or released as isClosed says. Ids with no loaded ad give
     * null, which hideAd ignores.
     */
    @Override
    public void onAdDismissed(NativeUnit nativeUnit, boolean isClosed) {
        if (nativeUnit == null) {
            return;
        }
        if (isClosed && nativeUnit.getLinkedAdIds() != null && nativeUnit.getLinkedAdIds().size() > 1) {
            for (int i = 0; i < nativeUnit.getLinkedAdIds().size(); ++i) {
                AdItem ad = getAdByDialogId(nativeUnit.getLinkedAdIds().get(i));
                hideAd(ad, true);
            }
        } else {
            AdItem ad = getAdByDialogId(nativeUnit.getId());
            hideAd(ad, isClosed);
        }
    }

    public void reloadNonFullScreenAdsInBackground() {
        if (nativeAds == null || !hasConfigAds()) {
            return;
        }
        new Thread(this::reloadNonFullScreenAds).start();
    }

    /**
     * Same as reloadNativeAds but without FullScreenNative, so an open full-screen ad is not
     * refreshed.
     */
    private void reloadNonFullScreenAds() {
        for (Map.Entry<Long, NativeAdController> entry : nativeAds.entrySet()) {
            NativeAdController controller = entry.getValue();
            if (controller.getPlacement().getType() < AdType.values().length) {
                AdType type = AdType.values()[controller.getPlacement().getType()];
                if (type == AdType.DialogNative ||
                        type == AdType.DialogAdaptive ||
                        type == AdType.MyTargetNative ||
                        type == AdType.MintegralNative ||
                        type == AdType.SmaatoNative ||
                        type == AdType.LiftoffNative ||
                        type == AdType.YandexNative) {
                    if (ConsentManager.getInstance().canShowAds(isAdMobType(type))) {
                        controller.refresh();
                    }
                }
            }
        }
    }

    /**
     * Any older ad from the same unit is replaced in loadedAds first. Then the type picks the
     * follow-up: dialog-list types post a dialog reload 1000 ms later on the UI thread; chat,
     * full-screen and call ads also go into their own maps. A fresh call ad also clears that
     * unit's pending entry and posts a call update.
     */
    @Override
    public void onAdLoaded(NativeAdController controller, AdItem ad) {
        if (loadedAds.get(controller.getPlacement().getId()) != null) {
            loadedAds.remove(controller.getPlacement().getId());
        }
        loadedAds.put(controller.getPlacement().getId(), ad);

        if (controller.getPlacement().getType() == AdType.DialogNative.ordinal() ||
                controller.getPlacement().getType() == AdType.DialogAdaptive.ordinal() ||
                controller.getPlacement().getType() == AdType.MyTargetNative.ordinal() ||
                controller.getPlacement().getType() == AdType.MintegralNative.ordinal() ||
                controller.getPlacement().getType() == AdType.SmaatoNative.ordinal() ||
                controller.getPlacement().getType() == AdType.LiftoffNative.ordinal() ||
                controller.getPlacement().getType() == AdType.YandexNative.ordinal()) {
            AndroidUtilities.runOnUIThread(AdsManager::postDialogAdsReload, 1000);
        } else if (controller.getPlacement().getType() == AdType.ChatAdaptive.ordinal()) {
            chatAds.put(controller.getPlacement().getId(), ad);
        } else if (controller.getPlacement().getType() == AdType.FullScreenNative.ordinal()) {
            fullScreenAds.put(controller.getPlacement().getId(), ad);
        } else if (controller.getPlacement().getType() == AdType.CallNative.ordinal()) {
            callAds.put(controller.getPlacement().getId(), ad);
            pendingCallAds.remove(controller.getPlacement().getId());
            AndroidUtilities.runOnUIThread(AdsManager::postCallNativeUpdate);
        }
    }

    /**
     * Called when a controller drops its ad. Removing a full-screen ad restarts the display
     * counters. A call ad is moved to pendingCallAds instead of being discarded, so the last one
     * stays available as a fallback.
     */
    @Override
    public void onAdRemoved(NativeUnit nativeUnit) {
        if (nativeUnit.getType() == AdType.ChatAdaptive.ordinal()) {
            chatAds.remove(nativeUnit.getId());
        } else if (nativeUnit.getType() == AdType.FullScreenNative.ordinal()) {
            this.resetCounters();
            fullScreenAds.remove(nativeUnit.getId());
        } else if (nativeUnit.getType() == AdType.CallNative.ordinal()) {
            AdItem adItem = callAds.get(nativeUnit.getId());
            pendingCallAds.put(nativeUnit.getId(), adItem);
            callAds.remove(nativeUnit.getId());
        }
    }

    public void destroyAds() {
        // Loops over a copy of the controller map, so changes to nativeAds made while dismissals
        // are scheduled cannot disturb the loop.
        for (HashMap.Entry<Long, NativeAdController> controllerEntry: new HashMap<>(nativeAds).entrySet()) {
            controllerEntry.getValue().scheduleAppCloseDismissal();
        }
    }

    /**
     * Read-add-write of the counter compared against storyInterval in isAdLimitReached;
     * incrementChatShownCount does the same for userInterval.
     */
    public void incrementDialogShownCount() {
        int count = SettingsStore.getInstance().getStoryIntervalCount() + 1;
        SettingsStore.getInstance().setStoryIntervalCount(count);
    }

    public void incrementChatShownCount() {
        int count = SettingsStore.getInstance().getUserIntervalCount() + 1;
        SettingsStore.getInstance().setUserIntervalCount(count);
    }

    /**
     * A closed ad tells its controller it was displayed, while a non-closed ad releases the
     * controller. Ads leave loadedAds and their type map when not closed, or when the unit closes
     * after a click; full-screen ads are removed either way and the story screen is told to close.
     */
    public void hideAd(AdItem adItem, boolean isClosed) {
        if (adItem == null || adItem.getNativeUnit() == null) {
            return;
        }

        NativeAdController controller = nativeAds.get(adItem.getNativeUnit().getId());
        if (controller != null) {
            if (isClosed) {
                controller.onDisplayed();
            } else {
                controller.release();
            }
        }

        if (!isClosed || adItem.getNativeUnit().isCloseAfterClick()) {
            loadedAds.remove(adItem.getNativeUnit().getId());

            if (adItem.getNativeUnit().getType() == AdType.DialogNative.ordinal() ||
                    adItem.getNativeUnit().getType() == AdType.DialogAdaptive.ordinal() ||
                    adItem.getNativeUnit().getType() == AdType.MyTargetNative.ordinal() ||
                    adItem.getNativeUnit().getType() == AdType.MintegralNative.ordinal() ||
                    adItem.getNativeUnit().getType() == AdType.SmaatoNative.ordinal() ||
                    adItem.getNativeUnit().getType() == AdType.LiftoffNative.ordinal() ||
                    adItem.getNativeUnit().getType() == AdType.YandexNative.ordinal()) {
                AndroidUtilities.runOnUIThread(AdsManager::postDialogAdsReload);
            } else if (adItem.getNativeUnit().getType() == AdType.ChatAdaptive.ordinal()) {
                chatAds.remove(adItem.getNativeUnit().getId());
            } else if (adItem.getNativeUnit().getType() == AdType.CallNative.ordinal()) {
                callAds.remove(adItem.getNativeUnit().getId());
                pendingCallAds.remove(adItem.getNativeUnit().getId());
                AndroidUtilities.runOnUIThread(AdsManager::postCallNativeUpdate);
            }
        }

        // Full screen ads are always removed, whether or not the ad closes after a click
        if (adItem.getNativeUnit().getType() == AdType.FullScreenNative.ordinal()) {
            fullScreenAds.remove(adItem.getNativeUnit().getId());
            AndroidUtilities.runOnUIThread(AdsManager::postCloseStory);
        }
    }

    /**
     * The key is a native unit id, as stored by onAdLoaded, not a chat or dialog id.
     */
    public AdItem getAdByDialogId(long dialogId) {
        return loadedAds.get(dialogId);
    }

    /**
     * Needs AdMob consent. Picks the call ad with the lowest priority value, using pending ads
     * only when no fresh call ad is loaded. Ties keep the earlier key, since LongSparseArray
     * iterates keys in ascending order. Example: priorities 3, 1, 1 pick the first ad with 1.
     */
    public AdItem getNextCallAd() {
        if (!ConsentManager.getInstance().canShowAds(true)) {
            return null;
        }
        AdItem bestAd = null;
        if (callAds.size() > 0) {
            for (int i = 0; i < callAds.size(); i++) {
                long key = callAds.keyAt(i);
                AdItem adItem = callAds.get(key);
                if (bestAd != null) {
                    if (adItem != null && bestAd.getNativeUnit().getPriority() > adItem.getNativeUnit().getPriority()) {
                        bestAd = adItem;
                    }
                } else {
                    bestAd = adItem;
                }
            }
        } else if (pendingCallAds.size() > 0) {
            for (int i = 0; i < pendingCallAds.size(); i++) {
                long key = pendingCallAds.keyAt(i);
                AdItem adItem = pendingCallAds.get(key);
                if (bestAd != null) {
                    if (adItem != null && bestAd.getNativeUnit().getPriority() > adItem.getNativeUnit().getPriority()) {
                        bestAd = adItem;
                    }
                } else {
                    bestAd = adItem;
                }
            }
        }
        return bestAd;
    }

    // Builds a placeholder dialog whose fields carry the marker value of the ad network
    public ts buildAdItem(AdItem ad, int position) {
        // Only DialogNative and DialogAdaptive get a list position in o. Other types keep the
        // default, and a type not handled here returns an object with every field at its default.
        ts adItem = new ts();
        if (ad.getNativeUnit().getType() == AdType.DialogNative.ordinal()) {
            adItem.i = 9708;
            adItem.a = 9708;
            adItem.r = ad.getNativeUnit().getId();
            adItem.q = 9708;
            adItem.o = position;
        } else if (ad.getNativeUnit().getType() == AdType.DialogAdaptive.ordinal()) {
            adItem.i = 9709;
            adItem.a = 9709;
            adItem.r = ad.getNativeUnit().getId();
            adItem.q = 9709;
            adItem.o = position;
        } else if (ad.getNativeUnit().getType() == AdType.MyTargetNative.ordinal()) {
            adItem.i = 9710;
            adItem.a = 9710;
            adItem.r = ad.getNativeUnit().getId();
            adItem.q = 9710;
        } else if (ad.getNativeUnit().getType() == AdType.MintegralNative.ordinal()) {
            adItem.i = 9711;
            adItem.a = 9711;
            adItem.r = ad.getNativeUnit().getId();
            adItem.q = 9711;
        } else if (ad.getNativeUnit().getType() == AdType.SmaatoNative.ordinal()) {
            adItem.i = 9712;
            adItem.a = 9712;
            adItem.r = ad.getNativeUnit().getId();
            adItem.q = 9712;
        } else if (ad.getNativeUnit().getType() == AdType.LiftoffNative.ordinal()) {
            adItem.i = 9713;
            adItem.a = 9713;
            adItem.r = ad.getNativeUnit().getId();
            adItem.q = 9713;
        } else if (ad.getNativeUnit().getType() == AdType.YandexNative.ordinal()) {
            adItem.i = 9714;
            adItem.a = 9714;
            adItem.r = ad.getNativeUnit().getId();
            adItem.q = 9714;
        }
        return adItem;
    }

    /**
     * Needs AdMob consent; returns the full-screen ad with the lowest priority value, keeping the
     * earliest key on ties, or null when none is loaded.
     */
    public AdItem getFullScreenAd() {
        if (!ConsentManager.getInstance().canShowAds(true)) {
            return null;
        }
        AdItem adItem = null;
        if (fullScreenAds.size() > 0) {
            for (int i = 0; i < fullScreenAds.size(); i++) {
                long key = fullScreenAds.keyAt(i);
                AdItem item = fullScreenAds.get(key);
                if (adItem != null) {
                    if (item != null && adItem.getNativeUnit().getPriority() > item.getNativeUnit().getPriority()) {
                        adItem = item;
                    }
                } else {
                    adItem = item;
                }
            }
        }
        return adItem;
    }

    /**
     * Copies the result's messages and appends one extra message carrying the full-screen ad, but
     * only when the list is non-empty, an ad is loaded and isAdLimitReached returns true. An empty
     * result never gets an ad.
     */
    public ArrayList<l1_2> appendAds(j1_2 result) {
        ArrayList<l1_2> messages = new ArrayList<>(result.d);
        AdItem fullScreenAd = getFullScreenAd();
        if (fullScreenAd != null) {
            boolean isLimitReached = isAdLimitReached();

            if (messages.size() > 0 && isLimitReached) {
                l1_2 fullScreenMessage = new l1_2() {
                };

                fullScreenMessage.J = getFullScreenAd();

                messages.add(fullScreenMessage);
            }
        }
        return messages;
    }

    /**
     * Stored unit types are these ordinals, so reordering or inserting constants changes which
     * type every saved config value maps to.
     */
    public enum AdType {
        DialogNative,
        DialogAdaptive,
        ChatAdaptive,
        MyTargetNative,
        IronSourceBanner,
        UnityAdsBanner,
        MintegralNative,
        FullScreenNative,
        SmaatoNative,
        LiftoffNative,
        CallNative,
        YandexNative,
    }

    private static void postDialogAdsReload() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    private static void postCallNativeUpdate() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateCallNative);
    }

    private static void postCloseStory() {
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.closeStory);
    }

    /**
     * Sorts by ascending position using explicit comparisons rather than subtraction, so extreme
     * int values cannot overflow into the wrong sign.
     */
    private static int compareByPosition(AdItem ad1, AdItem ad2) {
        int left = ad1.getNativeUnit().getPosition();
        int right = ad2.getNativeUnit().getPosition();

        if (left > right) {
            return 1;
        } else if (left < right) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Lower priority values sort first.
     */
    private static int compareByPriority(AdItem ad1, AdItem ad2) {
        if (ad1.getNativeUnit().getPriority() > ad2.getNativeUnit().getPriority()) {
            return 1;
        } else if (ad1.getNativeUnit().getPriority() < ad2.getNativeUnit().getPriority()) {
            return -1;
        } else {
            return 0;
        }
    }
}
