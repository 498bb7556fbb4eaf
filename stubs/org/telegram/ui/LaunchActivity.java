/*
 * Stand-in for the host client's main activity (not rebuilt here): it hosts a stack of
 * BaseFragments, each under its ActionBar, and opens on a plain home list whose rows reach the
 * places where the host calls the app's features. It is also the layout the fragments know as
 * parentLayout (header shadow, busy check, rebuild).
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.dortator.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.dortator.League.LeagueResultLoader;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Stories.StoryViewer;

import java.util.ArrayList;

import ads.ConsentManager;
import ads2.AdsManager;

import app.premium.PremiumGiftSheet;

import app.dortator.proxy.InvisibleAnalytics;
import app.hidden.HiddenChatsFragment;
import debug.FloatingDebug;
import fontpicker.FontSettingsFragment;

public class LaunchActivity extends Activity {

    private static final long TRANSITION_MS = 150;
    private static LaunchActivity current;

    private FrameLayout container;
    private final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private long transitionEnd;
    private GradientDrawable headerShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        AndroidUtilities.checkDisplaySize(this, getResources().getConfiguration());
        // The shared paints (the list divider among them) exist before any screen draws.
        Theme.createDialogsResources(this);
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        presentFragment(new HomeFragment(), false);
        // The host's start checks: ad consent, then the league's join and win status.
        ConsentManager.getInstance().checkConsent(this);
        LeagueResultLoader.getInstance(UserConfig.selectedAccount).checkLeagueStatus(this, getLastFragment());
        // The debug overlay comes back when it was on at the last run.
        if (SharedConfig.isFloatingDebugActive) {
            FloatingDebug.update(this, true, false);
        }
        PremiumGiftSheet.handleDeepLink(getIntent(), null);
    }

    /** A link opened while running: premium_multigift links open the gift sheet. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PremiumGiftSheet.handleDeepLink(intent, null);
    }

    /** Foreground: the invisible-mode report is armed (sent after its delay). */
    @Override
    protected void onResume() {
        super.onResume();
        InvisibleAnalytics.getInstance(UserConfig.selectedAccount).setActive(true);
    }

    /**
     * Background: the armed reports are dropped and the account reports at once; the app-open ads
     * load, to show on the next return to the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        InvisibleAnalytics.cancelAll();
        InvisibleAnalytics.getInstance(UserConfig.selectedAccount).setActive(false);
        AppOpenManager.getInstance((ApplicationLoader) getApplication()).preloadAds();
    }

    /**
     * App close: the native ad units marked to close with the app are dismissed. The debug
     * overlay's view goes with this window (its setting stays), so an activity made again shows it.
     */
    @Override
    protected void onDestroy() {
        AdsManager.getInstance().destroyAds();
        if (current == this) {
            current = null;
            FloatingDebug.hide();
        }
        super.onDestroy();
    }

    /** The screen on top of the running activity's stack, or null. */
    public static BaseFragment getLastFragment() {
        LaunchActivity activity = current;
        if (activity == null || activity.fragmentsStack.isEmpty()) {
            return null;
        }
        return activity.fragmentsStack.get(activity.fragmentsStack.size() - 1);
    }

    /** The root layout that holds the pages, for overlays added over every screen. */
    public FrameLayout E3() {
        return container;
    }

    public ArrayList<BaseFragment> getFragmentsStack() {
        return fragmentsStack;
    }

    /** Shows the fragment on top of the stack; removeLast closes the one below it. */
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        BaseFragment last = fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
        View page = buildPage(fragment);
        if (last != null) {
            last.onPause();
        }
        fragmentsStack.add(fragment);
        container.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        fragment.onResume();
        startTransition(page, () -> fragment.onTransitionAnimationEnd(true, false));
        if (removeLast && last != null) {
            removeFragment(last);
        }
        return true;
    }

    /** The fragment's view under its action bar, unless the fragment places the bar itself. */
    private View buildPage(BaseFragment fragment) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        if (!fragment.hasOwnBackground()) {
            page.setBackgroundColor(Color.WHITE);
        }
        page.setClickable(true);
        View view = fragment.attach(this);
        if (fragment.getActionBar().shouldAddToContainer()) {
            page.addView(fragment.getActionBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        page.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        page.setTag(fragment);
        return page;
    }

    /** Fades the page in; the stack counts as busy until it is done. */
    private void startTransition(View page, Runnable onEnd) {
        transitionEnd = SystemClock.uptimeMillis() + TRANSITION_MS;
        page.setAlpha(0f);
        page.animate().alpha(1f).setDuration(TRANSITION_MS).withEndAction(onEnd).start();
    }

    /** Closes the fragment and resumes the one that is then on top. */
    public void removeFragment(BaseFragment fragment) {
        boolean wasTop = !fragmentsStack.isEmpty() && fragmentsStack.get(fragmentsStack.size() - 1) == fragment;
        if (!fragmentsStack.remove(fragment)) {
            return;
        }
        fragment.onPause();
        fragment.onFragmentDestroy();
        View page = container.findViewWithTag(fragment);
        if (page != null) {
            container.removeView(page);
        }
        BaseFragment last = fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
        if (last != null && wasTop) {
            last.onResume();
            last.onTransitionAnimationEnd(true, true);
        }
    }

    /** Makes every screen's view again (after a font or theme change), keeping the stack. */
    public void rebuildFragments(int flags) {
        for (BaseFragment fragment : new ArrayList<>(fragmentsStack)) {
            View old = container.findViewWithTag(fragment);
            int index = container.indexOfChild(old);
            container.removeView(old);
            container.addView(buildPage(fragment), index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** True while a screen is still coming in. */
    public boolean isTransitionAnimationInProgress() {
        return SystemClock.uptimeMillis() < transitionEnd;
    }

    public boolean I() {
        return isTransitionAnimationInProgress();
    }

    /** Draws the shadow under an action bar whose bottom is at y. */
    public void drawHeaderShadow(Canvas canvas, int y) {
        if (headerShadow == null) {
            headerShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x20000000, 0x00000000});
        }
        headerShadow.setBounds(0, y, canvas.getWidth(), y + AndroidUtilities.dp(3));
        headerShadow.draw(canvas);
    }

    public void s(Canvas canvas, int y) {
        drawHeaderShadow(canvas, y);
    }

    @Override
    public void onBackPressed() {
        BaseFragment last = getLastFragment();
        if (fragmentsStack.size() > 1 && last.onBackPressed()) {
            removeFragment(last);
        } else if (fragmentsStack.size() <= 1) {
            super.onBackPressed();
        }
    }

    /** The host's menu: one row for each place that reaches the app's features. */
    public static class HomeFragment extends BaseFragment {

        private LinearLayout list;

        @Override
        public View createView(Context context) {
            actionBar.setTitle(context.getString(R.string.AppName));
            ScrollView scrollView = new ScrollView(context);
            list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(list);
            fragmentView = scrollView;
            addScreenRows(context);
            return fragmentView;
        }

        /**
         * Rows of the host places and the app's own screens: league, chats, a chat, stories, a call,
         * fonts, hidden chats and the debug overlay.
         */
        private void addScreenRows(Context context) {
            addRow(context.getString(R.string.LeagueRow), () -> LeagueResultLoader.getInstance(currentAccount).showLeaguePopup(getParentActivity(), this, true));
            addRow(context.getString(R.string.ChatsRow), () -> presentFragment(new ChatFragment(null)));
            addRow(context.getString(R.string.ChatRow), () -> presentFragment(new ChatActivity(null)));
            addRow(context.getString(R.string.StoriesRow), () -> presentFragment(new StoryViewer(MessagesController.getInstance(currentAccount).getStoriesController().getFirstStories(0))));
            addRow(context.getString(R.string.CallRow), () -> presentFragment(new VoIPFragment()));
            addRow(context.getString(R.string.Fonts), () -> presentFragment(new FontSettingsFragment()));
            addRow(context.getString(R.string.HiddenChatsLock), () -> presentFragment(new HiddenChatsFragment(1, null)));
            addRow(context.getString(R.string.DebugOverlay), () -> FloatingDebug.show(parentLayout, !FloatingDebug.isShowing()));
        }

        /** Adds a row that runs the action when it is tapped. */
        public TextView addRow(String title, Runnable action) {
            Context context = list.getContext();
            TextView row = new TextView(context);
            row.setText(title);
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> action.run());
            list.addView(row);
            return row;
        }
    }
}
