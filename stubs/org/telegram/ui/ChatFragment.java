/*
 * Stand-in for the host client's dialogs list screen (the app calls it ChatFragment, aj0 in some
 * of its files): lists the account's dialogs (the app's hidden chats only in its hidden list),
 * in the main list with the app's ads among them (the pushed banner ad on top, the pushed ads'
 * unread count in the bar), each network's ad in the app's cell for it (reloaded on
 * AdDialogsNeedReload, and asked for again each time the list opens or resumes); in select mode a
 * tap hands the chosen dialog to the f1_2 delegate; otherwise a tap opens the chat, which the
 * app's access filter may refuse. In the main list a long press dismisses a pushed ad, or hides a
 * chat behind the app's lock (the rows reload on LoadDialogAfterHidden).
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.q1_2;
import org.telegram.tgnet.ts;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;

import ads.AdIconView;
import ads2.AdCardView;
import ads2.AdItem;
import ads2.AdsManager;
import ads3.NativeAdItemView;
import ads4.AdManager;
import ads5.NativeAdCell;
import app.ads.DialogAdCell;
import app.ads.fullscreen.FullScreenAdManager;
import app.dortator.proxy.ProxyConfig;
import app.dortator.proxy.RecordIdCache;
import app.hidden.HiddenChatsFragment;
import com.dortator.model.AdvertiseConfig;
import com.dortator.model.NativeAd2;

import settings.SettingsStore;

public class ChatFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    /** Receives the dialogs picked in select mode; true keeps the list open. */
    public interface f1_2 {
        boolean r(ChatFragment fragment, ArrayList<MessagesStorage.TopicKey> dids, CharSequence message, boolean notify, f13 topicsFragment);
    }

    /** The list's restrictions, under its two names. */
    public final ChatRestrictions chatRestrictions;
    public final ChatRestrictions L3;
    private f1_2 delegate;
    private final ArrayList<q1_2> dialogs = new ArrayList<>();
    /** The server-pushed dialog ads (the banner ad first), listed above the dialogs in the main list. */
    private final ArrayList<NativeAd2> ads = new ArrayList<>();
    /** The pushed ads' unread count in the bar (main list only). */
    private TextView adCount;

    public ChatFragment(Bundle args) {
        super(args);
        chatRestrictions = L3 = new ChatRestrictions(args != null && args.getBoolean("onlySelect"));
    }

    public void setDelegate(f1_2 value) {
        delegate = value;
    }

    public void pg(f1_2 value) {
        setDelegate(value);
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(context.getString(org.telegram.messenger.R.string.AppName));
        boolean hiddenList = loadDialogs();
        if (!hiddenList && !chatRestrictions.isActive()) {
            // The account's advert icon sits at the end of the bar, tinted like the bar's icons.
            AdvertiseConfig advertise = SettingsStore.getInstance(currentAccount).getAdvertiseConfig();
            if (advertise != null) {
                AdIconView adIcon = new AdIconView(context);
                adIcon.setIcon(advertise);
                adIcon.setColor(Theme.getColor(Theme.key_actionBarDefaultIcon));
                int size = ActionBar.getCurrentActionBarHeight();
                actionBar.addView(adIcon, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP));
            }
            adCount = new TextView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
            params.rightMargin = ActionBar.getCurrentActionBarHeight();
            actionBar.addView(adCount, params);
            showAdCount();
        }
        RecyclerListView listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType != 0) {
                    return new RecyclerListView.Holder(adCell(context, viewType));
                }
                TextView row = new TextView(context);
                row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                int padding = AndroidUtilities.dp(16);
                row.setPadding(padding, padding, padding, padding);
                return new RecyclerListView.Holder(row);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (position < ads.size()) {
                    ((TextView) holder.itemView).setText(ads.get(position).getTitle());
                    return;
                }
                q1_2 dialog = dialogs.get(position - ads.size());
                if (holder.getItemViewType() != 0) {
                    bindAdCell(holder.itemView, dialog);
                    return;
                }
                ((TextView) holder.itemView).setText(String.valueOf(dialog instanceof ts ? ((ts) dialog).r : position));
            }

            @Override
            public int getItemCount() {
                return ads.size() + dialogs.size();
            }

            @Override
            public int getItemViewType(int position) {
                return rowType(position);
            }

            /** Taps on an ad's cell are the ad's own (its SDK's views). */
            @Override
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                return holder.getItemViewType() == 0;
            }
        });
        listView.setOnItemClickListener((view, position) -> onDialogClick(position));
        listView.setOnItemLongClickListener((view, position) -> onDialogLongClick(position, hiddenList));
        fragmentView = listView;
        return fragmentView;
    }

    /**
     * Fills the rows with the account's dialogs and, in the main list, the app's ads among them;
     * true when this is the hidden-chats list.
     */
    private boolean loadDialogs() {
        dialogs.clear();
        ads.clear();
        MessagesController controller = MessagesController.getInstance(currentAccount);
        controller.sortDialogs(null);
        // The hidden-chats list (dialogsType 100) shows only the app's hidden chats; other lists leave them out.
        boolean hiddenList = arguments != null && arguments.getInt("dialogsType") == 100;
        synchronized (controller.allDialogs) {
            for (q1_2 dialog : controller.allDialogs) {
                if (RecordIdCache.getInstance(currentAccount).containsId(dialog instanceof ts ? ((ts) dialog).r : 0) == hiddenList) {
                    dialogs.add(dialog);
                }
            }
        }
        if (!hiddenList && !chatRestrictions.isActive()) {
            NativeAd2 banner = AdManager.getInstance(currentAccount).getBannerAd();
            if (banner != null) {
                ads.add(banner);
            }
            ads.addAll(AdManager.getInstance(currentAccount).getNaiveAds());
            // The network ads go in as marked dialogs at their units' positions.
            for (AdItem ad : AdsManager.getInstance().getSortedDialogAds()) {
                int position = Math.min(Math.max(ad.getNativeUnit().getPosition(), 0), dialogs.size());
                dialogs.add(position, AdsManager.getInstance().buildAdItem(ad, position));
            }
        }
        return hiddenList;
    }

    /** The row's cell: a network ad's own cell for its marked dialog, otherwise a text row (0). */
    private int rowType(int position) {
        q1_2 dialog = position < ads.size() ? null : dialogs.get(position - ads.size());
        AdsManager manager = AdsManager.getInstance();
        if (dialog == null) {
            return 0;
        }
        return manager.isTestMintegral(dialog) ? 1 : manager.isTestDialogAdaptive(dialog) ? 2 : manager.isTestYandex(dialog) ? 3 : manager.isTestLiftoff(dialog) ? 4 : 0;
    }

    /** A network ad's cell for the row type. */
    private View adCell(Context context, int type) {
        if (type == 1) {
            return new NativeAdItemView(this, context);
        } else if (type == 2) {
            AdCardView card = new AdCardView(context);
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return card;
        }
        return type == 3 ? new NativeAdCell(this, context) : new DialogAdCell(this, context);
    }

    /** Binds the loaded ad of the marked dialog (its unit id) to its cell. */
    private static void bindAdCell(View cell, q1_2 dialog) {
        AdItem ad = AdsManager.getInstance().getAdByDialogId(((ts) dialog).r);
        if (ad == null) {
            return;
        }
        if (cell instanceof NativeAdItemView) {
            ((NativeAdItemView) cell).setDialog(ad);
        } else if (cell instanceof AdCardView) {
            ((AdCardView) cell).setAdItem(ad);
        } else if (cell instanceof NativeAdCell) {
            ((NativeAdCell) cell).setDialog(ad);
        } else {
            ((DialogAdCell) cell).setDialog(ad);
        }
    }

    /** Shows the unread count of the pushed ads in the bar, none when there is none. */
    private void showAdCount() {
        int count = AdManager.getInstance(currentAccount).getAdCount();
        adCount.setText(count > 0 ? String.valueOf(count) : "");
    }

    /** The app asks for the rows again when its ads load or go, and when chats were hidden. */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if ((id == NotificationCenter.AdDialogsNeedReload || id == NotificationCenter.LoadDialogAfterHidden) && fragmentView != null) {
            loadDialogs();
            ((RecyclerView) fragmentView).getAdapter().notifyDataSetChanged();
            if (adCount != null) {
                showAdCount();
            }
        }
    }

    @Override
    public boolean onFragmentCreate() {
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.AdDialogsNeedReload);
        getNotificationCenter().addObserver(this, NotificationCenter.LoadDialogAfterHidden);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.AdDialogsNeedReload);
        getNotificationCenter().removeObserver(this, NotificationCenter.LoadDialogAfterHidden);
        super.onFragmentDestroy();
    }

    /** Opening or coming back to the list asks the app to load its dialog ad units again (their periods permitting). */
    @Override
    public void onResume() {
        super.onResume();
        AdsManager.getInstance().reloadNativeAdsInBackground();
    }

    /**
     * In the main list a long press on a pushed ad dismisses it (no click); on a chat it opens the
     * app's lock, which hides the chat once passed.
     */
    private void onDialogLongClick(int position, boolean hiddenList) {
        if (hiddenList || chatRestrictions.isActive()) {
            return;
        }
        if (position < ads.size()) {
            AdManager.getInstance(currentAccount).dismissAd(ads.get(position), false);
            return;
        }
        q1_2 dialog = dialogs.get(position - ads.size());
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(dialog instanceof ts ? ((ts) dialog).r : 0);
        presentFragment(new HiddenChatsFragment(0, ids));
    }

    private void onDialogClick(int position) {
        if (position < ads.size()) {
            AdManager.getInstance(currentAccount).onAdClicked(this, ads.get(position).getId());
            return;
        }
        position -= ads.size();
        q1_2 dialog = dialogs.get(position);
        if (!chatRestrictions.isActive()) {
            // Opening the chat: the app's access filter may refuse it with its dialog; an opened
            // chat is a trigger point for the app's full-screen ads.
            long id = dialog instanceof ts ? ((ts) dialog).r : 0;
            MessagesController controller = MessagesController.getInstance(currentAccount);
            if (!ProxyConfig.getInstance(currentAccount).showAccessDenied(controller.getUser(id), controller.getChat(-id), this)) {
                FullScreenAdManager.getInstance().showAd(FullScreenAdManager.AdTrigger.Channel, getParentActivity(), true);
            }
            return;
        }
        if (delegate == null) {
            return;
        }
        ArrayList<MessagesStorage.TopicKey> keys = new ArrayList<>();
        keys.add(MessagesStorage.TopicKey.of(dialog instanceof ts ? ((ts) dialog).r : 0, 0));
        if (!delegate.r(this, keys, null, true, null)) {
            finishFragment();
        }
    }
}
