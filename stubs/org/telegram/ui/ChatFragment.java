/*
 * Stand-in for the host client's dialogs list screen (the app calls it ChatFragment, aj0 in its
 * obfuscated files): lists the account's dialogs (the app's hidden chats only in its hidden list); in select mode a tap hands the chosen dialog to
 * the f1_2 delegate; otherwise a tap opens the chat, which the app's access filter may refuse.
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
import org.telegram.tgnet.q1_2;
import org.telegram.tgnet.ts;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;

import ads.AdIconView;
import ads2.AdItem;
import ads2.AdsManager;
import ads4.AdManager;
import app.ads.fullscreen.FullScreenAdManager;
import app.dortator.proxy.ProxyConfig;
import app.dortator.proxy.RecordIdCache;
import com.dortator.model.AdvertiseConfig;
import com.dortator.model.NativeAd2;

import settings.SettingsStore;

public class ChatFragment extends BaseFragment {

    /** Receives the dialogs picked in select mode; true keeps the list open. */
    public interface f1_2 {
        boolean r(ChatFragment fragment, ArrayList<MessagesStorage.TopicKey> dids, CharSequence message, boolean notify, f13 topicsFragment);
    }

    /** The list's restrictions, under its two names. */
    public final ChatRestrictions chatRestrictions;
    public final ChatRestrictions L3;
    private f1_2 delegate;
    private final ArrayList<q1_2> dialogs = new ArrayList<>();
    /** The server-pushed dialog ads, listed above the dialogs in the main list. */
    private final ArrayList<NativeAd2> ads = new ArrayList<>();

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
            ads.addAll(AdManager.getInstance(currentAccount).getNaiveAds());
            // The network ads go in as marked dialogs at their units' positions.
            for (AdItem ad : AdsManager.getInstance().getSortedDialogAds()) {
                int position = Math.min(Math.max(ad.getNativeUnit().getPosition(), 0), dialogs.size());
                dialogs.add(position, AdsManager.getInstance().buildAdItem(ad, position));
            }
            // The account's advert icon sits at the end of the bar, tinted like the bar's icons.
            AdvertiseConfig advertise = SettingsStore.getInstance(currentAccount).getAdvertiseConfig();
            if (advertise != null) {
                AdIconView adIcon = new AdIconView(context);
                adIcon.setIcon(advertise);
                adIcon.setColor(Theme.getColor(Theme.key_actionBarDefaultIcon));
                int size = ActionBar.getCurrentActionBarHeight();
                actionBar.addView(adIcon, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP));
            }
        }
        RecyclerListView listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
                ((TextView) holder.itemView).setText(String.valueOf(dialog instanceof ts ? ((ts) dialog).r : position));
            }

            @Override
            public int getItemCount() {
                return ads.size() + dialogs.size();
            }
        });
        listView.setOnItemClickListener((view, position) -> onDialogClick(position));
        fragmentView = listView;
        return fragmentView;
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
