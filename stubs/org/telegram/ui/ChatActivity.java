/*
 * Stand-in for the host client's chat screen: its list holds the app's chat banner ads
 * (AdsManager's enabled ChatAdaptive ads, each in an AdCardView); the host's messages are not
 * shown here. Opening a chat asks AdsManager for fresh chat banners.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;

import java.util.List;

import ads2.AdCardView;
import ads2.AdItem;
import ads2.AdsManager;

public class ChatActivity extends BaseFragment {

    public ChatActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(context.getString(R.string.ChatRow));
        AdsManager.getInstance().reloadAdsOfTypeInBackground(AdsManager.AdType.ChatAdaptive);
        List<AdItem> ads = AdsManager.getInstance().getEnabledChatAds();
        RecyclerListView listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                AdCardView card = new AdCardView(context);
                card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerListView.Holder(card);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((AdCardView) holder.itemView).setAdItem(ads.get(position));
            }

            @Override
            public int getItemCount() {
                return ads.size();
            }
        });
        fragmentView = listView;
        return fragmentView;
    }
}
