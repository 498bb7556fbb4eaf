/*
 * Robolectric tests of the host screens that show or drop the app's ads: app close, the chats
 * list, a chat, the stories viewer and the call screen. Two further tests bind NativeAdContainer
 * and DialogAdCell directly. Most tests go through loadUnit: it stores a config at the server's ad
 * version with consent, resets AdsManager, optionally reloads one ad type, then polls a condition.
 * Rows are found by label with findRow and views by class with findView. RecyclerViews are
 * measured and laid out by hand before their children are read. Any edit to the backend's shared
 * state JSON holds that object's monitor and is undone in a finally block.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.telegram.ui.ListTouch.findRow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortator.model.AdConfig;
import com.dortator.model.NativeUnit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.dortator.Ad.LiftoffAd.LiftoffManager;
import org.telegram.dortator.Ad.Mintegral.MintegralManager;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.Components.voip.y1_2;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ads.AdIconView;
import ads.ConsentManager;
import ads3.NativeAdItemView;
import ads5.NativeAdCell;
import ads5.YandexAdsManager;
import app.ads.DialogAdCell;
import app.ads.NativeAdHolder;
import app.ads.NativeAdView2;
import app.dortator.proxy.AccountSync;
import backend.BackendServer;
import pa.l1_2;
import settings.SettingsStore;
import settings.StorageRestart;
import standin.AdCreatives;

/** The host's places that show or close the app's ads: app close, the chats list, a chat, the stories viewer, the call screen. */
@RunWith(RobolectricTestRunner.class)
public class HostAdPlacesTest {

    /**
     * The same clean start as the other ad tests: fresh settings, a backend session on them, and
     * consent reset.
     */
    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        BackendServer.shared().connect(SettingsStore.getInstance());
        ConsentManager.reset();
    }

    @Test
    public void closingTheAppDismissesTheAdsOfUnitsThatCloseWithIt() throws Exception {
        // Unit 7 is marked to close with the app; unit 8 is not.
        ActivityController<LaunchActivity> app = Robolectric.buildActivity(LaunchActivity.class).setup();
        loadUnit("{\"native_units\":[{\"id\":7,\"type\":3,\"ad_units\":\"1234\",\"max_load\":1,\"close_after_close_app\":true},"
                + "{\"id\":8,\"type\":3,\"ad_units\":\"1235\",\"max_load\":1}]}", null, () -> AdsManager.getInstance().getSortedDialogAds().size() == 2);
        assertEquals(2, AdsManager.getInstance().getSortedDialogAds().size());
        // Runs the activity's full teardown; the 2 s looper advance then lets delayed posts from
        // it run.
        app.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<AdItem> ads = AdsManager.getInstance().getSortedDialogAds();
        assertEquals(1, ads.size());
        // Only the unit without close_after_close_app survives.
        assertEquals(8, ads.get(0).getNativeUnit().getId());
    }

    @Test
    public void aUnitDismissedAtAppCloseComesBackInTheChatsListOfTheNextStart() throws Exception {
        ActivityController<LaunchActivity> app = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Same single unit 7 that closes with the app; this config also carries gdpr_type 2.
        loadUnit("{\"gdpr_type\":2,\"native_units\":[{\"id\":7,\"type\":3,\"ad_units\":\"1234\",\"max_load\":1,\"close_after_close_app\":true}]}",
                null, () -> AdsManager.getInstance().getSortedDialogAds().size() == 1);
        app.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(AdsManager.getInstance().getSortedDialogAds().isEmpty());
        // The next start comes later than the unit's last request (its periods count whole seconds).
        Thread.sleep(1100);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A second activity stands for the next start; tapping the Chats row opens the chats list.
        findRow(activity.getWindow().getDecorView(), "Chats").performClick();
        RecyclerView list = (RecyclerView) LaunchActivity.getLastFragment().getFragmentView();
        // Waits until the adapter has rows, advancing the looper clock 1 s each round so timed
        // reloads can fire.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals("7", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void theAccountsAdvertIconFromItsConfigShowsInTheChatsListsBar() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A 4×4 PNG in a temp file; its path becomes icon_url, so the icon is read from a local
        // file.
        File icon = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject global = BackendServer.shared().state().getAsJsonObject("global_config");
        synchronized (BackendServer.shared().state()) {
            // The advertise config lives in the server's global config; it is written under the
            // state monitor.
            global.add("advertise_config", JsonParser.parseString("{\"type\":0,\"icon_url\":\"" + icon.getPath() + "\",\"url\":\"example.org\"}"));
        }
        try {
            // A current user with id 779 gives account 0 an identity before the account sync runs.
            AvatarInfoImpl user = new AvatarInfoImpl();
            user.id = 779;
            UserConfig.getInstance(0).setCurrentUser(user, "15550003");
            AccountSync.getInstance(0).sync(false);
            // Polls until the sync has stored the advertise config for account 0.
            for (int i = 0; i < 100 && SettingsStore.getInstance(0).getAdvertiseConfig() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            ((LaunchActivity.HomeFragment) LaunchActivity.getLastFragment()).presentFragment(new ChatFragment(null));
            AdIconView adIcon = null;
            ImageView image = null;
            // Each round rescans the action bar's children, because the icon view and its bitmap
            // may both appear only after the chats fragment loads them.
            for (int i = 0; i < 100 && (image == null || !(image.getDrawable() instanceof BitmapDrawable)); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                ChatFragment chats = (ChatFragment) LaunchActivity.getLastFragment();
                for (int c = 0; c < chats.getActionBar().getChildCount(); c++) {
                    if (chats.getActionBar().getChildAt(c) instanceof AdIconView) {
                        adIcon = (AdIconView) chats.getActionBar().getChildAt(c);
                        image = (ImageView) adIcon.getChildAt(0);
                    }
                }
            }
            assertNotNull(adIcon);
            assertTrue(image.getDrawable() instanceof BitmapDrawable);
            // The icon is drawn with a color filter on top.
            assertNotNull(image.getColorFilter());
        } finally {
            // Removes the advertise config again so later tests on the shared server do not
            // receive it.
            synchronized (BackendServer.shared().state()) {
                global.remove("advertise_config");
            }
        }
    }

    @Test
    public void aFullScreenAdFollowsTheStoriesOnceTheStoryCountIsReachedAndItsCloseEndsTheViewer() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Two stories, ids 1 and 2, under owner 4242 on account 0, matching story_interval 2.
        for (int id = 1; id <= 2; id++) {
            l1_2 story = new l1_2() { };
            story.id = id;
            MessagesController.getInstance(0).getStoriesController().putStory(0, 4242, story);
        }
        // The full-screen unit 6 has its close icon enabled and is loaded before the viewer opens.
        loadUnit("{\"native_units\":[{\"id\":6,\"type\":7,\"ad_units\":\"ca-unit-6\",\"max_load\":1,\"show_close_icon\":true}],"
                + "\"story_config\":{\"story_interval\":2}}", AdsManager.AdType.FullScreenNative, () -> AdsManager.getInstance().getFullScreenAd() != null);
        View stories = findRow(activity.getWindow().getDecorView(), "Stories");
        stories.performClick();
        ShadowLooper.idleMainLooper();
        View page = LaunchActivity.getLastFragment().getFragmentView();
        // Two taps move through both stories. On this first viewing the viewer returns home with
        // no ad.
        page.performClick();
        page.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LaunchActivity.getLastFragment() instanceof LaunchActivity.HomeFragment);
        stories.performClick();
        ShadowLooper.idleMainLooper();
        page = LaunchActivity.getLastFragment().getFragmentView();
        // On the second viewing, the two taps end with the ad container as the page's first child.
        page.performClick();
        page.performClick();
        ShadowLooper.idleMainLooper();
        NativeAdContainer ad = (NativeAdContainer) ((ViewGroup) page).getChildAt(0);
        assertEquals(6, ad.getAdMobItem().getNativeUnit().getId());
        ViewGroup media = (ViewGroup) findView(ad, NativeAdContainer.NativeAdMediaView.class).getChildAt(0);
        // In the media view, child 2 is used as the mute button and child 3 as the pause button.
        ImageView mute = (ImageView) media.getChildAt(2);
        ImageView pause = (ImageView) media.getChildAt(3);
        assertTrue(mute.getVisibility() == View.VISIBLE && pause.getVisibility() == View.VISIBLE);
        pause.performClick();
        // Pausing swaps the button image to ic_play_ad; the shadow reports the drawable's resource
        // id.
        assertEquals(R.drawable.ic_play_ad, Shadows.shadowOf(pause.getDrawable()).getCreatedFromResId());
        // The close control is the container's last child, visible because show_close_icon is set.
        View close = ad.getChildAt(ad.getChildCount() - 1);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LaunchActivity.getLastFragment() instanceof LaunchActivity.HomeFragment);
    }

    @Test
    public void theCallScreenLoadsItsAdShowsItAndDropsItWhenClosed() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        loadUnit("{\"native_units\":[{\"id\":9,\"type\":10,\"ad_units\":\"ca-unit-9\",\"max_load\":1,\"show_close_icon\":true}]}",
                null, () -> true);
        findRow(activity.getWindow().getDecorView(), "Call").performClick();
        ViewGroup page = (ViewGroup) LaunchActivity.getLastFragment().getFragmentView();
        // Polls until the call page has attached the ad container.
        for (int i = 0; i < 100 && page.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        NativeAdContainer ad = (NativeAdContainer) page.getChildAt(0);
        assertEquals(9, ad.getAdMobItem().getNativeUnit().getId());
        // Clicking the last child, the close control, removes the container from the page.
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void theCallRowShowsItsKeptAdAtEachOpenWhileNoNewOneFills() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The call ad is loaded and kept before the screen is first opened.
        loadUnit("{\"native_units\":[{\"id\":12,\"type\":10,\"ad_units\":\"ca-unit-12\",\"max_load\":1}]}",
                AdsManager.AdType.CallNative, () -> AdsManager.getInstance().getNextCallAd() != null);
        // From here on requests for ca-unit-12 return no fill, so each open has only the kept ad
        // to show; the finally block restores fill for other tests.
        AdCreatives.setNoFill("ca-unit-12", true);
        try {
            // Each open binds the kept ad again; it reported its one impression at the first.
            for (int open = 0; open < 3; open++) {
                findRow(activity.getWindow().getDecorView(), "Call").performClick();
                ShadowLooper.idleMainLooper();
                ViewGroup page = (ViewGroup) LaunchActivity.getLastFragment().getFragmentView();
                assertEquals(12, ((NativeAdContainer) page.getChildAt(0)).getAdMobItem().getNativeUnit().getId());
                // Going back closes the call page before the next open.
                activity.onBackPressed();
            }
        } finally {
            AdCreatives.setNoFill("ca-unit-12", false);
        }
    }

    @Test
    public void theChatsListShowsEachNetworksAdInItsOwnCellAndACloseOrClickDropsIt() throws Exception {
        // Four units with different type values at positions 0 to 3; unit 21 closes after a click,
        // unit 24 shows a close icon, and the config carries Mintegral app credentials.
        loadUnit("{\"gdpr_type\":2,\"ad_data\":{\"mintegral_app_id\":\"mb-1\",\"mintegral_app_key\":\"key\"},"
                + "\"native_units\":[{\"id\":21,\"type\":6,\"ad_units\":\"mtg-21\",\"placement_id\":\"p-21\",\"max_load\":1,\"close_after_click\":true},"
                + "{\"id\":22,\"type\":1,\"ad_units\":\"ca-unit-22\",\"max_load\":1,\"position\":1},"
                + "{\"id\":23,\"type\":11,\"ad_units\":\"ya-23\",\"max_load\":1,\"position\":2},"
                + "{\"id\":24,\"type\":9,\"ad_units\":\"lo-24\",\"placement_id\":\"lo-24\",\"max_load\":1,\"position\":3,"
                + "\"show_close_icon\":true}]}", null, () -> true);
        // The network SDKs start as at an app start with this config stored.
        ApplicationLoader app = (ApplicationLoader) ApplicationLoader.applicationContext;
        new MintegralManager(app);
        new LiftoffManager(app);
        new YandexAdsManager(app);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Reset runs after the SDK managers and the activity exist, so all four units are
        // requested with them in place.
        AdsManager.reset();
        for (int i = 0; i < 100 && AdsManager.getInstance().getSortedDialogAds().size() < 4; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        findRow(activity.getWindow().getDecorView(), "Chats").performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) LaunchActivity.getLastFragment().getFragmentView();
        // The 4000 px height gives the list room to bind all four ad rows in one layout.
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        // Each ad is expected in its own cell class, identified by the unit id it reports as
        // dialog id.
        assertEquals(21, ((NativeAdItemView) findView(list, NativeAdItemView.class)).getDialogId());
        assertEquals(22, ((AdCardView) findView(list, AdCardView.class)).getDialogId());
        assertEquals(23, ((NativeAdCell) findView(list, NativeAdCell.class)).getDialogId());
        DialogAdCell liftoff = (DialogAdCell) findView(list, DialogAdCell.class);
        assertEquals(24, liftoff.getDialogId());
        // Clicks the Liftoff cell's first child. Afterwards its row is gone after a fresh layout
        // and three ads remain listed.
        liftoff.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        assertNull(findView(list, DialogAdCell.class));
        assertEquals(3, AdsManager.getInstance().getSortedDialogAds().size());
        // A click on the Mintegral row dismisses its ad (its unit closes after a click) soon after.
        findView(list, NativeAdItemView.class).getChildAt(0).performClick();
        // Advances the looper 3 s so a delayed dismissal has time to run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        assertNull(findView(list, NativeAdItemView.class));
    }

    @Test
    public void theChatRowOpensAChatThatShowsTheLoadedChatBannerInACard() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        loadUnit("{\"native_units\":[{\"id\":5,\"type\":2,\"ad_units\":\"ca-unit-5\",\"max_load\":1}]}", AdsManager.AdType.ChatAdaptive,
                () -> !AdsManager.getInstance().getEnabledChatAds().isEmpty());
        // The banner is taken before the chat opens so its view can be traced into the card.
        AdItem banner = AdsManager.getInstance().getEnabledChatAds().get(0);
        findRow(activity.getWindow().getDecorView(), "Chat").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LaunchActivity.getLastFragment() instanceof ChatActivity);
        RecyclerView list = (RecyclerView) LaunchActivity.getLastFragment().getFragmentView();
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        AdCardView card = (AdCardView) list.getChildAt(0);
        assertEquals(5, card.getDialogId());
        View parent = banner.getView();
        // Walks up from the banner's view until it reaches the card or runs out of parents; ending
        // on the card proves the banner sits inside it.
        while (parent != null && parent != card) {
            parent = (View) parent.getParent();
        }
        assertEquals(card, parent);
    }

    @Test
    public void anAdMobCardReboundToAnotherAdShowsTheNewAdsAssetsAndOnlyItsOwnVideoControls() {
        AdListener listener = new AdListener() { };
        // A video ad with custom controls requested, so the card shows its own mute and pause
        // buttons.
        NativeAd video = new NativeAd(AdCreatives.next(), new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().setCustomControlsRequested(true).build()).build(), listener);
        // Has an empty headline, no call to action and no media, to check that rebinding after it
        // restores those assets.
        NativeAd bare = new NativeAd(AdCreatives.next(), null, listener) {
            @Override
            public String getHeadline() {
                return "";
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public MediaContent getMediaContent() {
                return null;
            }
        };
        NativeAdContainer card = new NativeAdContainer(ApplicationLoader.applicationContext, new y1_2(), 300);
        ViewGroup media = (ViewGroup) findView(card, NativeAdContainer.NativeAdMediaView.class).getChildAt(0);
        // All three ads are bound in turn to the same card, video first, then the bare one, then a
        // plain one.
        for (NativeAd ad : new NativeAd[] {video, bare, new NativeAd(AdCreatives.next(), null, listener)}) {
            AdItem item = new AdItem(new NativeUnit());
            item.setAdMobAds(List.of(ad));
            card.setAdMobItem(item);
            if (ad == video) {
                // Starting playback while the video ad is bound shows the pause button.
                video.getMediaContent().getVideoController().play();
                assertEquals(View.VISIBLE, media.getChildAt(3).getVisibility());
            }
        }
        // The pause and mute buttons went with the video; the last ad's headline, button and media show.
        assertEquals(View.GONE, media.getChildAt(2).getVisibility());
        assertEquals(View.GONE, media.getChildAt(3).getVisibility());
        // The card's first child is the AdMob NativeAdView that carries the asset views.
        NativeAdView adView = (NativeAdView) card.getChildAt(0);
        for (View asset : new View[] {adView.getHeadlineView(), adView.getCallToActionView(), adView.getMediaView()}) {
            assertEquals(View.VISIBLE, asset.getVisibility());
        }
    }

    @Test
    public void aReusedLiftoffCellShowsTheHoldersOwnViewAndNoButtonForAnAdWithoutOne() {
        Context context = ApplicationLoader.applicationContext;
        com.vungle.ads.NativeAd withButton = new com.vungle.ads.NativeAd(context, "lo-1");
        // Loading with null and draining the looper makes this ad ready to bind.
        withButton.load(null);
        ShadowLooper.idleMainLooper();
        // The same kind of ad, but with no call-to-action text.
        com.vungle.ads.NativeAd without = new com.vungle.ads.NativeAd(context, "lo-2") {
            @Override
            public String getAdCallToActionText() {
                return null;
            }
        };
        DialogAdCell cell = new DialogAdCell(null, context);
        NativeAdView2 first = new NativeAdView2(context);
        NativeAdView2 second = new NativeAdView2(context);
        // The cell is bound twice with different holder views; the second binding must replace the
        // first as its child.
        cell.setDialog(liftoffItem(withButton, first));
        cell.setDialog(liftoffItem(withButton, second));
        assertEquals(cell, second.getParent());
        assertNull(first.getParent());
        // One pill is painted for the ad with a call to action, and none after rebinding to the ad
        // without one.
        assertEquals(1, buttonPills(second));
        cell.setDialog(liftoffItem(without, second));
        assertEquals(0, buttonPills(second));
    }

    /**
     * Wraps the Liftoff ad and its view in a holder set on an AdItem for an empty NativeUnit, the
     * form DialogAdCell binds.
     */
    private static AdItem liftoffItem(com.vungle.ads.NativeAd ad, NativeAdView2 view) {
        NativeAdHolder holder = new NativeAdHolder(ad);
        holder.setAdView(view);
        AdItem item = new AdItem(new NativeUnit());
        item.setAdHolder(holder);
        return item;
    }

    /** How many call-to-action pills the row paints. */
    private static int buttonPills(View row) {
        // A one-slot array, because the anonymous Canvas cannot assign to a captured local.
        int[] pills = {0};
        // Only drawRoundRect calls that use either dialogs button paint are counted; the 10×10
        // bitmap only gives the canvas a target.
        row.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                pills[0] += paint == Theme.dialogsButtonPaint || paint == Theme.dialogsButtonAltPaint ? 1 : 0;
            }
        });
        return pills[0];
    }

    /**
     * Stores this config at the server's version (so no later sync replaces it) with consent, and
     * waits until an ad of the type (if any) is loaded.
     */
    private static void loadUnit(String config, AdsManager.AdType type, BooleanSupplier loaded) throws Exception {
        JsonObject json = JsonParser.parseString(config).getAsJsonObject();
        synchronized (BackendServer.shared().state()) {
            // The server's current ad version is read under its monitor and written into the
            // config.
            json.addProperty("version", BackendServer.shared().state().getAsJsonObject("versions").get("ad").getAsInt());
        }
        SettingsStore.getInstance().setServerAdConfigVersion(json.get("version").getAsInt());
        SettingsStore.getInstance().setCanRequestAd(true);
        SettingsStore.getInstance().setInAppAdConfig(new Gson().fromJson(json, AdConfig.class));
        // Reset follows the store so the manager starts from this config; when type is given, that
        // type is also reloaded explicitly.
        AdsManager.reset();
        if (type != null) {
            AdsManager.getInstance().reloadAdsOfTypeInBackground(type);
        }
        // Up to 100 rounds of 50 ms, about 5 s. It returns silently on timeout, so later asserts
        // report the failure.
        for (int i = 0; i < 100 && !loaded.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Depth-first search in pre-order that returns the first view of the class, or null. The match
     * is cast to ViewGroup, so the class must be a ViewGroup type.
     */
    private static ViewGroup findView(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return (ViewGroup) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
