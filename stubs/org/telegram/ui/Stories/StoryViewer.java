/*
 * Stand-in for the host client's stories viewer: plays one peer's stories (pa.j1_2) one at a
 * time, a tap going to the next. The app mixes its full-screen native ad in through
 * AdsManager.appendAds; an item carrying an ad shows it in a NativeAdContainer, and the app's
 * closeStory event moves past it. Each story shown and each peer opened feed the app's ad rules.
 */
package org.telegram.ui.Stories;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.voip.y1_2;

import java.util.ArrayList;

import ads2.AdItem;
import ads2.AdsManager;
import ads2.NativeAdContainer;
import pa.j1_2;
import pa.l1_2;

public class StoryViewer extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private final j1_2 peerStories;
    private ArrayList<l1_2> items;
    private FrameLayout page;
    private int current = -1;

    public StoryViewer(j1_2 peerStories) {
        this.peerStories = peerStories;
    }

    @Override
    public boolean onFragmentCreate() {
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.closeStory);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.closeStory);
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        actionBar.setAddToContainer(false);
        page = new FrameLayout(context);
        page.setBackgroundColor(Color.BLACK);
        page.setOnClickListener(v -> showNext());
        fragmentView = page;
        items = peerStories == null ? new ArrayList<>() : AdsManager.getInstance().appendAds(peerStories);
        AdsManager.getInstance().incrementChatShownCount();
        showNext();
        return fragmentView;
    }

    /** Shows the next item, or closes the viewer after the last one. */
    private void showNext() {
        current++;
        page.removeAllViews();
        if (current >= items.size()) {
            finishFragment();
            return;
        }
        l1_2 item = items.get(current);
        if (item.J instanceof AdItem) {
            NativeAdContainer container = new NativeAdContainer(page.getContext(), new y1_2(), 300);
            container.setAdMobItem((AdItem) item.J);
            page.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return;
        }
        TextView story = new TextView(page.getContext());
        story.setText(String.valueOf(item.id));
        story.setTextColor(Color.WHITE);
        story.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        story.setGravity(Gravity.CENTER);
        page.addView(story, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(200), Gravity.CENTER));
        AdsManager.getInstance().incrementDialogShownCount();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.closeStory && current >= 0 && current < items.size() && items.get(current).J != null) {
            showNext();
        }
    }
}
