/*
 * Stand-in for the host client's call screen: a call's gradient background with the app's call
 * ad on it. Opening it asks AdsManager to load call ads; it shows getNextCallAd in a
 * NativeAdContainer and shows the next one (or none) whenever the app posts updateCallNative.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.voip.y1_2;

import ads2.AdItem;
import ads2.AdsManager;
import ads2.NativeAdContainer;

public class VoIPFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private final y1_2 background = new y1_2();
    private FrameLayout page;
    private NativeAdContainer adContainer;

    @Override
    public boolean onFragmentCreate() {
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.updateCallNative);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.updateCallNative);
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        actionBar.setAddToContainer(false);
        page = new FrameLayout(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                background.w(0, 0);
                canvas.drawPaint(background.j());
            }
        };
        page.setWillNotDraw(false);
        fragmentView = page;
        AdsManager.getInstance().reloadAdsOfTypeInBackground(AdsManager.AdType.CallNative);
        showAd();
        return fragmentView;
    }

    /** Shows the app's next call ad, or removes the card when there is none. */
    private void showAd() {
        AdItem ad = AdsManager.getInstance().getNextCallAd();
        if (ad == null) {
            if (adContainer != null) {
                page.removeView(adContainer);
                adContainer = null;
            }
            return;
        }
        if (adContainer == null) {
            adContainer = new NativeAdContainer(page.getContext(), background, 0);
            page.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (adContainer.getAdMobItem() != ad) {
            adContainer.setAdMobItem(ad);
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.updateCallNative && page != null) {
            showAd();
        }
    }
}
