/*
 * Shows a two-tab league screen: a main tab with the user's monthly score, rank, tasks, invite
 * code, a rewarded-video row and a paged score history, and a leaderboard tab with an end-date
 * countdown and a paged ranking. Two LeagueTabPage containers live in tabPages: slot 0 is the page
 * on screen, and slot 1 receives the incoming tab during a swipe or tab-strip change, after which
 * the two slots are swapped. Each tab has its own LeagueAdapter, which lays out row positions from
 * fragment fields that loadMainPage and loadLeaderboardPage fill from LeagueResultLoader
 * responses. Paging is driven from the adapter: binding the loading row calls the load method,
 * whose callback appends items, updates endReached and rebuilds the rows. A self-reposting
 * runnable refreshes ad consent and reloads ads every two minutes while scheduled, and
 * notifications trigger either reloads or plain rebinds.
 */
package org.telegram.dortator.League;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortator.model.LeaderboardInfo;
import com.dortator.model.InviteCampaign;
import com.dortator.model.TaskScore;
import com.dortator.model.LeagueStanding;
import com.dortator.model.TaskReward;
import com.dortator.model.TaskType;
import com.dortator.model.RankEntry;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.l3_2;
import org.telegram.ui.Cells.l7_2;
import org.telegram.ui.Cells.l8_2;
import org.telegram.ui.Cells.t3;
import org.telegram.ui.Cells.t5_2;
import org.telegram.ui.Cells.v1_2;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ScrollSlidingTextTabStrip;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ep0;
import org.telegram.ui.Components.xs0;

import settings.SettingsStore;

import app.ui.widgets.CountdownView;
import app.ui.widgets.ShareCopyView;
import app.ui.widgets.PointsRankView;
import app.ui.widgets.WatchVideoView;
import app.ui.widgets.LeagueRowView;
import widgets.RankRowView;
import ads.AdManager;
import ads.ConsentManager;

public class LeagueFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {
    /**
     * Absolute end time in milliseconds, set from the first leaderboard page as the response's
     * end-date value plus the connection's current time. A value of 0 means no end-date header or
     * countdown rows are built.
     */
    private long endTimeMillis;
    /**
     * Title of the first leaderboard page; it is inserted into the end-date header text.
     */
    private String endDateText;
    /**
     * Header statistics copied only from the first main-tab page (a refresh or an empty list);
     * later pages leave these four fields unchanged.
     */
    private int rank;
    private int monthScore;
    private String monthName;
    private boolean lastResultAvailable;
    /**
     * Score history shared with the main-tab adapter. A refresh clears it inside the response
     * callback, so old rows stay visible until new data arrives. The id of its last entry is the
     * cursor for the next page.
     */
    private List<TaskScore> mainItems;
    /**
     * Ranking entries for the leaderboard adapter, paged the same way by the id of the last entry.
     */
    private List<RankEntry> leaderboardItems;
    private ScrollSlidingTextTabStrip tabStrip;
    /**
     * Invite share popup. It is non-null while one exists, which stops a second one from being
     * created, and it is reset to null when dismissed.
     */
    private xs0 sharePopup;
    /**
     * Reused for the background fill in onDraw, so drawing does not allocate a Paint on each
     * frame.
     */
    private Paint backgroundPaint;
    /**
     * Settle animation started when a finger swipe is released, or null; settleSwipe can cancel it
     * early.
     */
    private AnimatorSet tabAnimator;
    /**
     * True while tabAnimator runs; settleSwipe and the touch handlers read it to block new
     * gestures until the pages settle.
     */
    private boolean animating;
    /**
     * True when the incoming page enters from the right edge (the finger moves left), false when
     * it enters from the left; every translation formula branches on it.
     */
    private boolean swipeRightToLeft;
    /**
     * Decided at swipe release: true means the pages slide back to the original tab, false means
     * the switch to the incoming tab completes.
     */
    private boolean settlingToStart;
    /**
     * Cap for the velocity tracker, in pixels per second.
     */
    private int maxFlingVelocity;
    private LeagueAdapter mainAdapter;
    private LeagueAdapter leaderboardAdapter;
    /**
     * Slot 0 holds the page on screen and slot 1 the incoming page. The slots are swapped when a
     * transition completes, so a page's tabType, not its slot, tells which tab it shows.
     */
    private LeagueTabPage[] tabPages;
    /**
     * Posted with a two-minute delay by scheduleRefresh; each run posts it again through
     * refreshAds.
     */
    private Runnable refreshRunnable;
    /**
     * Used for the settle animation so it starts fast and slows near its target; see easeOutQuint
     * for the curve.
     */
    private static final Interpolator DECELERATE_INTERPOLATOR = t -> easeOutQuint(t);

    /**
     * Container for one tab: a vertical list inside a pull-to-refresh layout. A tabType of 0 shows
     * the main tab and 1 the leaderboard.
     */
    private class LeagueTabPage extends FrameLayout {
        private LinearLayoutManager layoutManager;
        private RecyclerListView recyclerView;
        private SwipeRefreshLayout refreshLayout;
        private int tabType;

        public LeagueTabPage(Context ctx) {
            super(ctx);
        }
    }

    public LeagueFragment() {
        // Only allocates state. Both page slots stay null until b0 fills them, so code that walks
        // tabPages must not run before then.
        this.backgroundPaint = new Paint();
        this.mainItems = new ArrayList<>();
        this.leaderboardItems = new ArrayList<>();
        this.tabPages = new LeagueTabPage[2];
        // Created once so that cancelRunOnUIThread removes exactly the instance that was posted.
        this.refreshRunnable = () -> refreshAds();
    }

    private void cancelRefreshTimer() {
        AndroidUtilities.cancelRunOnUIThread(this.refreshRunnable);
    }

    /**
     * Handles list clicks from both pages. Nothing happens once the fragment has no activity;
     * otherwise only a match with the main adapter's last-result position passes a new
     * LastLeagueResultFragment to F1.
     */
    private void onTabItemClick(View view, int position) {
        if (getParentActivity() == null) {
            return;
        }
        // The main adapter's position is used for clicks from either page.
        if (position == this.mainAdapter.lastResultPos) {
            F1(new LastLeagueResultFragment());
        }
    }

    /**
     * Static helpers used as consent callbacks: loadAds only loads the main ad manager, while
     * preloadAds also preloads the rewarded ad manager.
     */
    private static void loadAds() {
        AdManager.getInstance().load();
    }

    /**
     * Runs from refreshRunnable. It updates consent with loadAds as the callback, then reposts
     * itself, so the cycle repeats until cancelRefreshTimer removes the pending run.
     */
    private void refreshAds() {
        ConsentManager.getInstance().update(false, () -> loadAds());
        scheduleRefresh();
    }

    private static void preloadAds() {
        AdManager.getInstance().load();
        ads.rewarded.AdManager.getInstance().preload();
    }

    /**
     * Dismiss listener; clearing the field lets showInviteDialog build a new popup the next time.
     */
    private void onPopupDismissed(DialogInterface dialog) {
        this.sharePopup = null;
    }

    /**
     * Reads the field when the posted call runs, because the popup may have been dismissed and
     * cleared in the meantime.
     */
    private void showPopup() {
        xs0 popup = this.sharePopup;
        if (popup != null) {
            popup.show();
        }
    }

    /**
     * Pull-to-refresh listeners. Passing refresh=true bypasses endReached and restarts paging from
     * the first page.
     */
    private void refreshMainTab() {
        loadMainPage(true);
    }

    private void refreshLeaderboardTab() {
        loadLeaderboardPage(true);
    }

    /**
     * Logs the tab name as an event with no parameters; showTab posts this one second after a
     * switch.
     */
    private void logTabEvent(String event) {
        FirebaseAnalytics.getInstance(getParentActivity()).logEvent(event, null);
    }

    /**
     * Requests one leaderboard page. The guard skips the call when the adapter is missing, a
     * request is already in flight, or all pages are loaded and this is not a refresh. Setting
     * loading before the request stops repeated binds of the loading row from sending duplicate
     * requests.
     */
    private void loadLeaderboardPage(boolean refresh) {
        if (this.leaderboardAdapter != null && !this.leaderboardAdapter.loading && (!this.leaderboardAdapter.endReached || refresh)) {
            this.leaderboardAdapter.loading = true;
            // A refresh or an empty list counts as the first page, which also updates the title
            // and end date from the response.
            final boolean isFirstPage = this.leaderboardItems.size() == 0 || refresh;
            // Pages are requested after the id of the last loaded entry
            LeagueResultLoader.getInstance(this.currentAccount).loadLeaderboard(isFirstPage ? 0L : this.leaderboardItems.get(this.leaderboardItems.size() - 1).getId(), new LeagueResultLoader.LeagueLoadCallback() {
                @Override
                public void onSuccess(Object response) {
                    if (response instanceof LeaderboardInfo) {
                        LeaderboardInfo leaderboardInfo = (LeaderboardInfo) response;
                        if (isFirstPage) {
                            LeagueFragment.this.endDateText = leaderboardInfo.getTitle();
                            // The end-date value is added to the connection's current time, so the
                            // response value acts as an offset from now. Example: 3600000 gives an
                            // end time one hour ahead. A zero or negative value clears the
                            // countdown.
                            if (leaderboardInfo.getEndDate() > 0) {
                                LeagueFragment.this.endTimeMillis = leaderboardInfo.getEndDate() + ConnectionsManager.getInstance(LeagueFragment.this.currentAccount).getCurrentTimeMillis();
                            } else {
                                LeagueFragment.this.endTimeMillis = 0L;
                            }
                        }
                        // Clearing here, rather than when the refresh starts, keeps the old rows
                        // on screen until the new page arrives.
                        if (refresh) {
                            LeagueFragment.this.leaderboardItems.clear();
                        }
                        // A null rank list adds nothing, but endReached is still taken from the
                        // response.
                        if (leaderboardInfo.getRankList() != null) {
                            LeagueFragment.this.leaderboardItems.addAll(leaderboardInfo.getRankList());
                        }
                        LeagueFragment.this.leaderboardAdapter.endReached = leaderboardInfo.isEndReached();
                    }
                    // This runs for any response type, so the loading flag is cleared even when
                    // the response is not a LeaderboardInfo.
                    LeagueFragment.this.leaderboardAdapter.loading = false;
                    LeagueFragment.this.leaderboardAdapter.rebuildRows();
                    // After swaps the leaderboard page may sit in either slot, so both slots are
                    // checked by tabType.
                    for (LeagueTabPage tab : LeagueFragment.this.tabPages) {
                        if (tab.tabType == 1) {
                            tab.refreshLayout.setRefreshing(false);
                        }
                    }
                    // This is checked after every successful page, not just the first.
                    if (SettingsStore.getInstance(LeagueFragment.this.currentAccount).isForceShowHelpDialog()) {
                        LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).showHelpPopup(LeagueFragment.this.getParentActivity());
                    }
                }

                @Override
                public void onError(int resultCode, String resultText) {
                    // Marking the end removes the loading row, so its bind cannot retry in a loop.
                    // A pull-to-refresh can still retry because refresh ignores endReached.
                    LeagueFragment.this.leaderboardAdapter.endReached = true;
                    LeagueFragment.this.leaderboardAdapter.loading = false;
                    LeagueFragment.this.leaderboardAdapter.rebuildRows();
                    for (LeagueTabPage tab : LeagueFragment.this.tabPages) {
                        if (tab.tabType == 1) {
                            tab.refreshLayout.setRefreshing(false);
                        }
                    }
                    // Only a non-empty error text produces a bulletin.
                    if (!TextUtils.isEmpty(resultText)) {
                        BulletinFactory.M0(LeagueFragment.this).G(resultText).Y();
                    }
                }
            });
        }
    }

    /**
     * Cancelling first keeps at most one run pending. The delay of 120000 ms is two minutes.
     */
    private void scheduleRefresh() {
        cancelRefreshTimer();
        AndroidUtilities.runOnUIThread(this.refreshRunnable, 120000L);
    }

    /**
     * Uses the same paging scheme as loadLeaderboardPage, here for the score history and the main
     * tab's header statistics.
     */
    private void loadMainPage(boolean refresh) {
        if (this.mainAdapter != null && !this.mainAdapter.loading && (!this.mainAdapter.endReached || refresh)) {
            this.mainAdapter.loading = true;
            final boolean isFirstPage = this.mainItems.size() == 0 || refresh;
            LeagueResultLoader.getInstance(this.currentAccount).loadStanding(isFirstPage ? 0L : this.mainItems.get(this.mainItems.size() - 1).getId(), new LeagueResultLoader.LeagueLoadCallback() {
                @Override
                public void onError(int resultCode, String resultText) {
                    // As in the leaderboard error path, setting the end flag removes the loading
                    // row, and only a refresh can retry.
                    LeagueFragment.this.mainAdapter.endReached = true;
                    LeagueFragment.this.mainAdapter.loading = false;
                    LeagueFragment.this.mainAdapter.rebuildRows();
                    for (LeagueTabPage tab : LeagueFragment.this.tabPages) {
                        if (tab.tabType == 0) {
                            tab.refreshLayout.setRefreshing(false);
                        }
                    }
                    if (!TextUtils.isEmpty(resultText)) {
                        BulletinFactory.M0(LeagueFragment.this).G(resultText).Y();
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    if (response instanceof LeagueStanding) {
                        final LeagueStanding leagueStanding = (LeagueStanding) response;
                        // Only the first page carries the header fields and may open popups.
                        if (isFirstPage) {
                            LeagueFragment.this.monthName = leagueStanding.getTitle();
                            LeagueFragment.this.monthScore = leagueStanding.getScore();
                            LeagueFragment.this.rank = leagueStanding.getRank();
                            LeagueFragment.this.lastResultAvailable = leagueStanding.isShowPreviousResults();
                            // A won league id above 0 that differs from the stored last-won id
                            // shows the win popup and skips the join handling. Otherwise, a league
                            // id that differs from the stored joined id starts the campaign fetch.
                            // Example: won id 0, league id 7 and stored joined id 5 take the
                            // second branch.
                            if (leagueStanding.getWonLeagueId() > 0 && leagueStanding.getWonLeagueId() != SettingsStore.getInstance(LeagueFragment.this.currentAccount).getLastWonLeagueId()) {
                                LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).showWinPopup(LeagueFragment.this.getParentActivity(), leagueStanding.getWonLeagueId());
                            } else if (leagueStanding.getLeagueId() != SettingsStore.getInstance(LeagueFragment.this.currentAccount).getLastJoinedLeagueId()) {
                                // The campaign response itself is not read here, and errors are
                                // ignored. Success resets the joined id when needed and rebuilds
                                // both adapters, and rebuildRows rereads the invite campaign from
                                // SettingsStore.
                                LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).fetchCampaign(new LeagueResultLoader.LeagueLoadCallback() {
                                    private void refreshAdapters() {
                                        LeagueFragment.this.mainAdapter.rebuildRows();
                                        LeagueFragment.this.leaderboardAdapter.rebuildRows();
                                    }

                                    @Override
                                    public void onSuccess(Object campaignResponse) {
                                        // A standing with league id 0 also resets the stored
                                        // joined id to 0.
                                        if (leagueStanding.getLeagueId() == 0) {
                                            SettingsStore.getInstance(LeagueFragment.this.currentAccount).setLastJoinedLeagueId(0);
                                        }
                                        // The rebuild is posted to the UI thread because it calls
                                        // notifyDataSetChanged on both adapters.
                                        AndroidUtilities.runOnUIThread(() -> refreshAdapters());
                                    }

                                    @Override
                                    public void onError(int resultCode, String resultText) {
                                    }
                                });
                                // This runs right after the fetch starts, without waiting for its
                                // result, and only when the standing reports joined with a
                                // positive league id.
                                if (leagueStanding.isJoined() && leagueStanding.getLeagueId() > 0) {
                                    LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).showJoinPopup(LeagueFragment.this.getParentActivity(), LeagueFragment.this, false, true, leagueStanding.getLeagueId(), null, null);
                                }
                            }
                        }
                        // As on the leaderboard, the clear waits for the response so the old
                        // history stays visible during a refresh.
                        if (refresh) {
                            LeagueFragment.this.mainItems.clear();
                        }
                        if (leagueStanding.getScoreList() != null) {
                            LeagueFragment.this.mainItems.addAll(leagueStanding.getScoreList());
                        }
                        // A response of another type leaves endReached as it was, but loading is
                        // still cleared below.
                        LeagueFragment.this.mainAdapter.endReached = leagueStanding.isEndReached();
                    }
                    LeagueFragment.this.mainAdapter.loading = false;
                    LeagueFragment.this.mainAdapter.rebuildRows();
                    // The main page can be in either slot, so both slots are checked.
                    for (LeagueTabPage tab : LeagueFragment.this.tabPages) {
                        if (tab.tabType == 0) {
                            tab.refreshLayout.setRefreshing(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds a page slot to its tab's adapter: animated=true prepares slot 1 (the incoming page),
     * false rebinds slot 0. Stopping scrolling and refreshing on both pages first keeps a running
     * fling or spinner from carrying into the switch.
     */
    private void showTab(boolean animated) {
        for (LeagueTabPage page : this.tabPages) {
            page.recyclerView.stopScroll();
            page.refreshLayout.setRefreshing(false);
        }
        String tab;
        // The adapter is only replaced when it differs, so rebinding the same tab leaves the list
        // as it is.
        RecyclerView.Adapter<?> adapter = this.tabPages[animated ? 1 : 0].recyclerView.getAdapter();
        this.tabPages[animated ? 1 : 0].recyclerView.setPinnedHeaderShadowDrawable(null);
        // A tabType of 0 is the main tab and 1 the leaderboard; any other value only produces an
        // empty event name.
        if (this.tabPages[animated ? 1 : 0].tabType == 0) {
            if (adapter != this.mainAdapter) {
                this.tabPages[animated ? 1 : 0].recyclerView.setAdapter(this.mainAdapter);
            }
            // The refresh listener is set again on each bind, so pulling refreshes whichever tab
            // the slot now shows.
            this.tabPages[animated ? 1 : 0].refreshLayout.setOnRefreshListener(() -> refreshMainTab());
            tab = "MainTab";
        } else if (this.tabPages[animated ? 1 : 0].tabType == 1) {
            if (adapter != this.leaderboardAdapter) {
                this.tabPages[animated ? 1 : 0].recyclerView.setAdapter(this.leaderboardAdapter);
            }
            this.tabPages[animated ? 1 : 0].refreshLayout.setOnRefreshListener(() -> refreshLeaderboardTab());
            tab = "LeaderboardTab";
        } else {
            tab = "";
        }
        this.tabPages[animated ? 1 : 0].recyclerView.setVisibility(View.VISIBLE);
        // When the action bar is shifted, the list is placed at row 0 offset by that translation,
        // so its top lines up with the bar.
        if (this.actionBar.getTranslationY() != 0.0f) {
            this.tabPages[animated ? 1 : 0].layoutManager.scrollToPositionWithOffset(0, (int) this.actionBar.getTranslationY());
        }
        // The event name is fixed now; the log fires one second later even if the user has already
        // switched again.
        AndroidUtilities.runOnUIThread(() -> logTabEvent(tab), 1000L);
    }

    /**
     * Registers tab ids 0 and 1 with the strip. If the strip already reports a current id of 0 or
     * more, slot 0 takes that tabType, so the page shown matches the selected tab.
     */
    private void setupTabStrip() {
        if (this.tabStrip == null) {
            return;
        }
        this.tabStrip.r(0, LocaleController.getString("MainPage", R.string.MainPage));
        this.tabStrip.r(1, LocaleController.getString("Leaderboard", R.string.Leaderboard));
        this.tabStrip.setVisibility(View.VISIBLE);
        // Reserves 44 dp under the bar for the strip, the same height the strip is added with in
        // b0.
        this.actionBar.setExtraHeight(AndroidUtilities.dp(44.0f));
        int cur = this.tabStrip.getCurrentTabId();
        if (cur >= 0) {
            this.tabPages[0].tabType = cur;
        }
        this.tabStrip.t();
    }

    @Override
    public void A1(boolean isOpen, boolean backward) {
        super.A1(isOpen, backward);
        if (!backward) {
            ConsentManager.getInstance().update(false, () -> preloadAds());
        }
    }

    @Override
    public ArrayList<ThemeDescription> L0() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();
        themeDescriptions.add(new ThemeDescription(this.fragmentView, 0, null, null, null, null, Theme.P6));
        themeDescriptions.add(new ThemeDescription(this.actionBar, ThemeDescription.q, null, null, null, null, Theme.g8));
        themeDescriptions.add(new ThemeDescription(this.actionBar, ThemeDescription.w, null, null, null, null, Theme.j8));
        themeDescriptions.add(new ThemeDescription(this.actionBar, ThemeDescription.x, null, null, null, null, Theme.o8));
        themeDescriptions.add(new ThemeDescription(this.actionBar, ThemeDescription.y, null, null, null, null, Theme.h8));
        themeDescriptions.add(new ThemeDescription(this.tabStrip.getTabsContainer(), ThemeDescription.s | ThemeDescription.I, new Class[]{TextView.class}, null, null, null, Theme.w8));
        themeDescriptions.add(new ThemeDescription(this.tabStrip.getTabsContainer(), ThemeDescription.s | ThemeDescription.I, new Class[]{TextView.class}, null, null, null, Theme.x8));
        themeDescriptions.add(new ThemeDescription(this.tabStrip.getTabsContainer(), ThemeDescription.v | ThemeDescription.G, new Class[]{TextView.class}, null, null, null, Theme.y8));
        themeDescriptions.add(new ThemeDescription(null, 0, null, null, new Drawable[]{this.tabStrip.getSelectorDrawable()}, null, Theme.z8));
        // Each page slot gets its own entries because either list can hold cells of either tab
        // after swaps.
        for (LeagueTabPage tab : this.tabPages) {
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, ThemeDescription.u, new Class[]{l8_2.class, l3_2.class, PointsRankView.class, l7_2.class, ShareCopyView.class, WatchVideoView.class, CountdownView.class, RankRowView.class, LeagueRowView.class, v1_2.class}, null, null, null, Theme.T5));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, ThemeDescription.F, null, null, null, null, Theme.g8));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, ThemeDescription.C, null, null, null, null, Theme.Y5));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{View.class}, Theme.k0, null, null, Theme.S6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, ThemeDescription.v, new Class[]{t5_2.class, t3.class}, null, null, null, Theme.Q6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{l3_2.class}, new String[]{"textView"}, null, null, null, Theme.A6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{l8_2.class}, new String[]{"textView"}, null, null, null, Theme.v6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{l8_2.class}, new String[]{"valueTextView"}, null, null, null, Theme.x6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{l7_2.class}, new String[]{"textView"}, null, null, null, Theme.f6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{l7_2.class}, new String[]{"imageView"}, null, null, null, Theme.f6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{ShareCopyView.class}, new String[]{"textView"}, null, null, null, Theme.v6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{WatchVideoView.class}, new String[]{"textView"}, null, null, null, Theme.v6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{LeagueRowView.class}, new String[]{"titleText"}, null, null, null, Theme.v6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{LeagueRowView.class}, new String[]{"subtitleText"}, null, null, null, Theme.n6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{LeagueRowView.class}, new String[]{"pointsText"}, null, null, null, Theme.x6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{LeagueRowView.class}, new String[]{"dateText"}, null, null, null, Theme.o6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{RankRowView.class}, new String[]{"rankTextView"}, null, null, null, Theme.v6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{RankRowView.class}, new String[]{"nameTextView"}, null, null, null, Theme.v6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{RankRowView.class}, new String[]{"pointTextView"}, null, null, null, Theme.x6));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{v1_2.class}, new String[]{"titleView"}, null, null, null, Theme.a9));
            themeDescriptions.add(new ThemeDescription(tab.recyclerView, 0, new Class[]{v1_2.class}, new String[]{"subtitleView"}, null, null, null, Theme.U8));
        }
        return themeDescriptions;
    }

    /**
     * Creates at most one share popup with the loader's invite text. The field stays set until
     * dismissal, so repeated taps while a popup exists do nothing. Showing is posted to the UI
     * thread.
     */
    public void showInviteDialog() {
        if (this.sharePopup != null) {
            return;
        }
        this.sharePopup = new xs0(getParentActivity(), null, null, LeagueResultLoader.getInstance(this.currentAccount).getInviteText(), null, false, null, null, false, false, false, null);
        this.sharePopup.setOnDismissListener(dialog -> onPopupDismissed(dialog));
        AndroidUtilities.runOnUIThread(() -> showPopup());
    }

    /**
     * Reloads whichever tab is in slot 0, the one on screen, starting from its first page.
     */
    public void reloadCurrentPage() {
        if (this.tabPages[0].tabType == 0) {
            loadMainPage(true);
        } else if (this.tabPages[0].tabType == 1) {
            loadLeaderboardPage(true);
        }
    }

    @Override
    public View b0(Context ctx) {
        this.actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        this.actionBar.setTitle(LocaleController.getString("PremiumLeague", R.string.PremiumLeague));
        if (AndroidUtilities.isTablet()) {
            this.actionBar.setOccupyStatusBar(false);
        }
        this.actionBar.setExtraHeight(AndroidUtilities.dp(44.0f));
        this.actionBar.setAllowOverlayTitle(false);
        // The bar is not placed by the base class; it is added to the root layout by hand after
        // the pages.
        this.actionBar.setAddToContainer(false);
        this.actionBar.setClipContent(true);
        this.actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void b(int id) {
                // Id 0 matches the menu item added a few lines below with the same id.
                if (id == -1) {
                    LeagueFragment.this.g0();
                } else if (id == 0) {
                    LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).showHelpPopup(LeagueFragment.this.getParentActivity());
                    FirebaseAnalytics.getInstance(LeagueFragment.this.getParentActivity()).logEvent("HelpClicked", null);
                }
            }
        });
        this.n = true;
        this.actionBar.B().f(0, R.drawable.msg_help);
        // Each adapter builds its rows in its constructor. With no data and endReached false, the
        // only row is the loading row, whose bind sends the first request, so no explicit initial
        // load is made.
        this.mainAdapter = new LeagueAdapter(ctx, 0);
        this.leaderboardAdapter = new LeagueAdapter(ctx, 1);
        this.tabStrip = new ScrollSlidingTextTabStrip(ctx);
        this.tabStrip.setUseSameWidth(true);
        // The strip is pinned to the bottom of the action bar, inside the 44 dp of extra height.
        this.actionBar.addView(this.tabStrip, LayoutHelper.e(LayoutHelper.MATCH_PARENT, 44, Gravity.LEFT | Gravity.BOTTOM));
        this.tabStrip.setDelegate(new ScrollSlidingTextTabStrip.ScrollSlidingTabStripDelegate() {
            @Override
            public void b(float ty) {
                // A final value while slot 1 is hidden has no incoming page to move or swap.
                if (ty == 1.0f && LeagueFragment.this.tabPages[1].getVisibility() != View.VISIBLE) {
                    return;
                }
                if (LeagueFragment.this.swipeRightToLeft) {
                    LeagueFragment.this.tabPages[0].setTranslationX((-ty) * LeagueFragment.this.tabPages[0].getMeasuredWidth());
                    LeagueFragment.this.tabPages[1].setTranslationX(LeagueFragment.this.tabPages[0].getMeasuredWidth() - (LeagueFragment.this.tabPages[0].getMeasuredWidth() * ty));
                } else {
                    // This is the mirror case: slot 0 moves right to ty·w and slot 1 comes in from
                    // -w. With the same numbers, that gives 270 and -810.
                    LeagueFragment.this.tabPages[0].setTranslationX(LeagueFragment.this.tabPages[0].getMeasuredWidth() * ty);
                    LeagueFragment.this.tabPages[1].setTranslationX((LeagueFragment.this.tabPages[0].getMeasuredWidth() * ty) - LeagueFragment.this.tabPages[0].getMeasuredWidth());
                }
                // At full progress the slots are swapped so slot 0 again holds the page on screen,
                // and the old page is hidden.
                if (ty == 1.0f) {
                    LeagueTabPage temp = LeagueFragment.this.tabPages[0];
                    LeagueFragment.this.tabPages[0] = LeagueFragment.this.tabPages[1];
                    LeagueFragment.this.tabPages[1] = temp;
                    LeagueFragment.this.tabPages[1].setVisibility(View.GONE);
                }
            }

            @Override
            public void d(int id, boolean forward) {
                if (LeagueFragment.this.tabPages[0].tabType == id) {
                    return;
                }
                LeagueFragment.this.tabPages[1].tabType = id;
                LeagueFragment.this.tabPages[1].setVisibility(View.VISIBLE);
                LeagueFragment.this.showTab(true);
                LeagueFragment.this.swipeRightToLeft = forward;
            }

            @Override
            public void c() {
                ep0.a(this);
            }
        });
        this.maxFlingVelocity = ViewConfiguration.get(ctx).getScaledMaximumFlingVelocity();
        // The root layout measures the action bar first and pads the lists under it. It also
        // paints the background below the bar and turns horizontal drags into page swipes with a
        // settle animation.
        final FrameLayout frameLayout = new FrameLayout(ctx) {
            // Per-gesture state. tracking means a down was seen and the gesture may still become a
            // swipe; swiping means the pages follow the finger. measuring suppresses layout
            // requests during onMeasure.
            private int activePointerId;
            private VelocityTracker velocityTracker;
            private boolean tracking;
            private boolean swiping;
            private int downX;
            private int downY;
            private boolean measuring;

            // Begins a swipe toward the tab on the side given by toRight, which is true when the
            // finger moves left. A negative id from the strip refuses the swipe. Otherwise input
            // to the bar and strip is disabled, and slot 1 is bound to that tab and placed one
            // full width off-screen on the matching side.
            private boolean startSwipe(MotionEvent ev, boolean toRight) {
                int id = LeagueFragment.this.tabStrip.v(toRight);
                if (id < 0) {
                    return false;
                }
                // Once the swipe owns the gesture, ancestors may no longer intercept it.
                getParent().requestDisallowInterceptTouchEvent(true);
                this.tracking = false;
                this.swiping = true;
                // Resetting downX makes the translation start at 0 from this point, instead of
                // jumping by the distance already moved.
                this.downX = (int) ev.getX();
                LeagueFragment.this.actionBar.setEnabled(false);
                LeagueFragment.this.tabStrip.setEnabled(false);
                // Slot 1 gets the target tab before showTab(true), because showTab picks the
                // adapter by slot 1's tabType.
                LeagueFragment.this.tabPages[1].tabType = id;
                LeagueFragment.this.tabPages[1].setVisibility(View.VISIBLE);
                LeagueFragment.this.swipeRightToLeft = toRight;
                LeagueFragment.this.showTab(true);
                if (toRight) {
                    LeagueFragment.this.tabPages[1].setTranslationX(LeagueFragment.this.tabPages[0].getMeasuredWidth());
                } else {
                    LeagueFragment.this.tabPages[1].setTranslationX(-LeagueFragment.this.tabPages[0].getMeasuredWidth());
                }
                return true;
            }

            // Finishes a running page animation early once the pages have almost settled
            public boolean settleSwipe() {
                // Returns true while an animation still runs, which makes touch handling ignore
                // the event. The within-1-pixel test checks the page that is heading to 0: slot 0
                // when sliding back, slot 1 when completing. That page is then snapped to 0 and
                // the other page to one width off-screen.
                if (LeagueFragment.this.animating) {
                    boolean end = true;
                    if (LeagueFragment.this.settlingToStart) {
                        if (Math.abs(LeagueFragment.this.tabPages[0].getTranslationX()) < 1.0f) {
                            LeagueFragment.this.tabPages[0].setTranslationX(0.0f);
                            LeagueFragment.this.tabPages[1].setTranslationX(LeagueFragment.this.tabPages[0].getMeasuredWidth() * (LeagueFragment.this.swipeRightToLeft ? 1 : -1));
                        } else {
                            end = false;
                        }
                    } else if (Math.abs(LeagueFragment.this.tabPages[1].getTranslationX()) < 1.0f) {
                        LeagueFragment.this.tabPages[0].setTranslationX(LeagueFragment.this.tabPages[0].getMeasuredWidth() * (!LeagueFragment.this.swipeRightToLeft ? 1 : -1));
                        LeagueFragment.this.tabPages[1].setTranslationX(0.0f);
                    } else {
                        end = false;
                    }
                    if (end) {
                        if (LeagueFragment.this.tabAnimator != null) {
                            // Cancelling a started AnimatorSet still delivers onAnimationEnd, so
                            // the end listener below swaps or hides the pages and re-enables
                            // input.
                            LeagueFragment.this.tabAnimator.cancel();
                            LeagueFragment.this.tabAnimator = null;
                        }
                        LeagueFragment.this.animating = false;
                    }
                    return LeagueFragment.this.animating;
                }
                return false;
            }

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (LeagueFragment.this.parentLayout != null) {
                    LeagueFragment.this.parentLayout.s(canvas, LeagueFragment.this.actionBar.getMeasuredHeight() + ((int) LeagueFragment.this.actionBar.getTranslationY()));
                }
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // The theme color is read on every draw, so a theme change shows on the next
                // frame. Only the area under the action bar is filled.
                LeagueFragment.this.backgroundPaint.setColor(Theme.F1(Theme.P6));
                canvas.drawRect(0.0f, LeagueFragment.this.actionBar.getMeasuredHeight() + LeagueFragment.this.actionBar.getTranslationY(), getMeasuredWidth(), getMeasuredHeight(), LeagueFragment.this.backgroundPaint);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return settleSwipe() || LeagueFragment.this.tabStrip.y() || onTouchEvent(ev);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
                measureChildWithMargins(LeagueFragment.this.actionBar, widthMeasureSpec, 0, heightMeasureSpec, 0);
                int actionBarHeight = LeagueFragment.this.actionBar.getMeasuredHeight();
                // setPadding may request a layout; this flag makes requestLayout drop those calls
                // while measuring.
                this.measuring = true;
                for (int a = 0; a < LeagueFragment.this.tabPages.length; a++) {
                    if (LeagueFragment.this.tabPages[a] != null && LeagueFragment.this.tabPages[a].recyclerView != null) {
                        LeagueFragment.this.tabPages[a].recyclerView.setPadding(0, actionBarHeight, 0, AndroidUtilities.dp(4.0f));
                    }
                }
                this.measuring = false;
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    // The action bar was already measured above, and hidden pages are skipped.
                    if (child != null && child.getVisibility() != View.GONE && child != LeagueFragment.this.actionBar) {
                        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    }
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (LeagueFragment.this.parentLayout.I() || settleSwipe()) {
                    return false;
                }
                if (ev != null) {
                    if (this.velocityTracker == null) {
                        this.velocityTracker = VelocityTracker.obtain();
                    }
                    this.velocityTracker.addMovement(ev);
                }
                // A down starts tracking only when no swipe or tracking is in progress, and only
                // the first pointer's id is followed.
                if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN && !this.swiping && !this.tracking) {
                    this.activePointerId = ev.getPointerId(0);
                    this.tracking = true;
                    this.downX = (int) ev.getX();
                    this.downY = (int) ev.getY();
                    // Clearing on a new down discards samples left over from an earlier gesture.
                    this.velocityTracker.clear();
                } else if (ev != null && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getPointerId(0) == this.activePointerId) {
                    // dx is signed (negative when the finger moves left); dy is an absolute value.
                    int dx = (int) (ev.getX() - this.downX);
                    int dy = Math.abs(((int) ev.getY()) - this.downY);
                    // A finger moving back past the swipe's start point is treated as a new swipe
                    // in the other direction. If no tab exists that way, the state returns to
                    // tracking, slot 0 goes back to 0 and slot 1 off-screen, and the strip
                    // progress is reset to 0.
                    if (this.swiping && ((LeagueFragment.this.swipeRightToLeft && dx > 0) || (!LeagueFragment.this.swipeRightToLeft && dx < 0))) {
                        if (!startSwipe(ev, dx < 0)) {
                            this.tracking = true;
                            this.swiping = false;
                            LeagueFragment.this.tabPages[0].setTranslationX(0.0f);
                            LeagueFragment.this.tabPages[1].setTranslationX(LeagueFragment.this.swipeRightToLeft ? LeagueFragment.this.tabPages[0].getMeasuredWidth() : -LeagueFragment.this.tabPages[0].getMeasuredWidth());
                            LeagueFragment.this.tabStrip.I(LeagueFragment.this.tabPages[1].tabType, 0.0f);
                        }
                    }
                    if (this.tracking && !this.swiping) {
                        // A swipe starts after 0.3 cm of horizontal travel that also exceeds the
                        // vertical travel. Example: if the threshold came to 48 px, dx -50 with dy
                        // 20 starts a swipe toward the right-hand tab, while dx -50 with dy 60
                        // does not.
                        float dxp = AndroidUtilities.getPixelsInCM(0.3f, true);
                        if (Math.abs(dx) >= dxp && Math.abs(dx) > dy) {
                            startSwipe(ev, dx < 0);
                        }
                    } else if (this.swiping) {
                        // The pages follow the finger by dx, with slot 1 kept exactly one width
                        // beside slot 0 on the incoming side.
                        if (LeagueFragment.this.swipeRightToLeft) {
                            LeagueFragment.this.tabPages[0].setTranslationX(dx);
                            LeagueFragment.this.tabPages[1].setTranslationX(LeagueFragment.this.tabPages[0].getMeasuredWidth() + dx);
                        } else {
                            LeagueFragment.this.tabPages[0].setTranslationX(dx);
                            LeagueFragment.this.tabPages[1].setTranslationX(dx - LeagueFragment.this.tabPages[0].getMeasuredWidth());
                        }
                        // Progress is the distance divided by the page width: dx -270 on a 1080 px
                        // page gives 0.25.
                        float scrollProgress = (float) Math.abs(dx) / LeagueFragment.this.tabPages[0].getMeasuredWidth();
                        LeagueFragment.this.tabStrip.I(LeagueFragment.this.tabPages[1].tabType, scrollProgress);
                    }
                } else if (ev == null || ev.getPointerId(0) == this.activePointerId) {
                    if (ev == null || ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
                        // Velocities are computed in pixels per second and capped at
                        // maxFlingVelocity.
                        this.velocityTracker.computeCurrentVelocity(1000, LeagueFragment.this.maxFlingVelocity);
                        float velX = 0.0f;
                        float velY = 0.0f;
                        // A cancel leaves both velocities at 0, so it cannot start a fling, and
                        // the settle decision below then rests on distance alone.
                        if (ev != null && ev.getAction() != MotionEvent.ACTION_CANCEL) {
                            velX = this.velocityTracker.getXVelocity();
                            velY = this.velocityTracker.getYVelocity();
                            // A fast horizontal fling of at least 3000 px/s starts a swipe at
                            // release even without enough drag distance.
                            if (!this.swiping && Math.abs(velX) >= 3000.0f && Math.abs(velX) > Math.abs(velY)) {
                                startSwipe(ev, velX < 0.0f);
                            }
                        }
                        if (this.swiping) {
                            float x = LeagueFragment.this.tabPages[0].getX();
                            LeagueFragment.this.tabAnimator = new AnimatorSet();
                            // The pages slide back only when slot 0 moved less than a third of the
                            // width and the fling is either under 3500 px/s or more vertical than
                            // horizontal. Example, width 1080 (a 360 px limit): x -300 with velX
                            // 1000 slides back, x -300 with velX -4000 and velY 200 completes, and
                            // x -400 completes at any speed.
                            LeagueFragment.this.settlingToStart = Math.abs(x) < ((float) LeagueFragment.this.tabPages[0].getMeasuredWidth()) / 3.0f && (Math.abs(velX) < 3500.0f || Math.abs(velX) < Math.abs(velY));
                            float distToMove;
                            if (LeagueFragment.this.settlingToStart) {
                                // distToMove is the distance left to travel: |x| when sliding
                                // back, and the width minus |x| when completing.
                                distToMove = Math.abs(x);
                                if (LeagueFragment.this.swipeRightToLeft) {
                                    LeagueFragment.this.tabAnimator.playTogether(ObjectAnimator.ofFloat(LeagueFragment.this.tabPages[0], View.TRANSLATION_X, 0.0f), ObjectAnimator.ofFloat(LeagueFragment.this.tabPages[1], View.TRANSLATION_X, LeagueFragment.this.tabPages[1].getMeasuredWidth()));
                                } else {
                                    LeagueFragment.this.tabAnimator.playTogether(ObjectAnimator.ofFloat(LeagueFragment.this.tabPages[0], View.TRANSLATION_X, 0.0f), ObjectAnimator.ofFloat(LeagueFragment.this.tabPages[1], View.TRANSLATION_X, -LeagueFragment.this.tabPages[1].getMeasuredWidth()));
                                }
                            } else {
                                distToMove = LeagueFragment.this.tabPages[0].getMeasuredWidth() - Math.abs(x);
                                if (LeagueFragment.this.swipeRightToLeft) {
                                    LeagueFragment.this.tabAnimator.playTogether(ObjectAnimator.ofFloat(LeagueFragment.this.tabPages[0], View.TRANSLATION_X, -LeagueFragment.this.tabPages[0].getMeasuredWidth()), ObjectAnimator.ofFloat(LeagueFragment.this.tabPages[1], View.TRANSLATION_X, 0.0f));
                                } else {
                                    LeagueFragment.this.tabAnimator.playTogether(ObjectAnimator.ofFloat(LeagueFragment.this.tabPages[0], View.TRANSLATION_X, LeagueFragment.this.tabPages[0].getMeasuredWidth()), ObjectAnimator.ofFloat(LeagueFragment.this.tabPages[1], View.TRANSLATION_X, 0.0f));
                                }
                            }
                            LeagueFragment.this.tabAnimator.setInterpolator(LeagueFragment.DECELERATE_INTERPOLATOR);
                            int width = getMeasuredWidth();
                            int halfWidth = width / 2;
                            float distanceRatio = Math.min(1.0f, (1.0f * distToMove) / width);
                            // With velocity, the duration is four times the time needed to cover
                            // the influence-adjusted distance at that speed. Without velocity, it
                            // is 100 ms plus a share proportional to the remaining distance. It is
                            // then clamped to 150 to 600 ms. Example: no velocity and distToMove
                            // 720 of 1080 give 166 ms; 800 px at 4000 px/s gives 800 ms, clamped
                            // to 600.
                            float distance = halfWidth + (halfWidth * AndroidUtilities.distanceInfluenceForSnapDuration(distanceRatio));
                            int duration = Math.max(150, Math.min(Math.abs(velX) > 0.0f ? Math.round(Math.abs(distance / Math.abs(velX)) * 1000.0f) * 4 : (int) (((distToMove / getMeasuredWidth()) + 1.0f) * 100.0f), 600));
                            LeagueFragment.this.tabAnimator.setDuration(duration);
                            LeagueFragment.this.tabAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    LeagueFragment.this.tabAnimator = null;
                                    if (LeagueFragment.this.settlingToStart) {
                                        LeagueFragment.this.tabPages[1].setVisibility(View.GONE);
                                    } else {
                                        LeagueTabPage temp = LeagueFragment.this.tabPages[0];
                                        LeagueFragment.this.tabPages[0] = LeagueFragment.this.tabPages[1];
                                        LeagueFragment.this.tabPages[1] = temp;
                                        LeagueFragment.this.tabPages[1].setVisibility(View.GONE);
                                        LeagueFragment.this.tabStrip.I(LeagueFragment.this.tabPages[0].tabType, 1.0f);
                                    }
                                    LeagueFragment.this.animating = false;
                                    tracking = false;
                                    swiping = false;
                                    LeagueFragment.this.actionBar.setEnabled(true);
                                    LeagueFragment.this.tabStrip.setEnabled(true);
                                }
                            });
                            LeagueFragment.this.tabAnimator.start();
                            // Set after start; from here settleSwipe blocks touches until the end
                            // listener or an early snap clears it.
                            LeagueFragment.this.animating = true;
                            this.swiping = false;
                        } else {
                            // A release without a swipe only ends tracking and re-enables input.
                            this.tracking = false;
                            LeagueFragment.this.actionBar.setEnabled(true);
                            LeagueFragment.this.tabStrip.setEnabled(true);
                        }
                        // The tracker is returned to the pool at the end of each gesture and
                        // obtained again on the next event.
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                    }
                }
                return this.swiping;
            }

            @Override
            public void requestLayout() {
                // Layout requests raised by padding changes inside onMeasure are dropped;
                // otherwise each measure would schedule another layout pass.
                if (this.measuring) {
                    return;
                }
                super.requestLayout();
            }
        };
        this.fragmentView = frameLayout;
        frameLayout.setWillNotDraw(false);
        // If b0 runs again while an old slot 0 exists, its first visible row and that row's top
        // are kept, so the new slot 0 reopens at the same place. The last row, or a row without a
        // laid-out holder, is not restored.
        int backupPosition = -1;
        int backupOffset = 0;
        for (int a = 0; a < this.tabPages.length; a++) {
            if (a == 0 && this.tabPages[a] != null && this.tabPages[a].layoutManager != null) {
                backupPosition = this.tabPages[a].layoutManager.findFirstVisibleItemPosition();
                if (backupPosition == this.tabPages[a].layoutManager.getItemCount() - 1) {
                    backupPosition = -1;
                } else {
                    RecyclerView.ViewHolder holder = this.tabPages[a].recyclerView.findViewHolderForAdapterPosition(backupPosition);
                    if (holder != null) {
                        backupOffset = holder.itemView.getTop();
                    } else {
                        backupPosition = -1;
                    }
                }
            }
            // While a settle animation runs, each move of the on-screen page reports progress for
            // the incoming tab to the strip. For example, a translation of -540 on a 1080 px page
            // gives 0.5.
            final LeagueTabPage container = new LeagueTabPage(ctx) {
                @Override
                public void setTranslationX(float translationX) {
                    super.setTranslationX(translationX);
                    if (LeagueFragment.this.animating && LeagueFragment.this.tabPages[0] == this) {
                        float scrollProgress = Math.abs(LeagueFragment.this.tabPages[0].getTranslationX()) / LeagueFragment.this.tabPages[0].getMeasuredWidth();
                        LeagueFragment.this.tabStrip.I(LeagueFragment.this.tabPages[1].tabType, scrollProgress);
                    }
                }
            };
            frameLayout.addView(container, LayoutHelper.c(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            this.tabPages[a] = container;
            // Predictive item animations are turned off, and the list below also has no item
            // animator.
            this.tabPages[a].layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            };
            final RecyclerListView listView = new RecyclerListView(ctx);
            this.tabPages[a].recyclerView = listView;
            this.tabPages[a].recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
            this.tabPages[a].recyclerView.setItemAnimator(null);
            this.tabPages[a].recyclerView.setClipToPadding(false);
            this.tabPages[a].recyclerView.setSectionsType(2);
            this.tabPages[a].recyclerView.setLayoutManager(this.tabPages[a].layoutManager);
            this.tabPages[a].refreshLayout = new SwipeRefreshLayout(ctx);
            // The refresh spinner starts 100 dp from the top and rests at 150 dp, which keeps it
            // clear of the overlaid action bar area.
            this.tabPages[a].refreshLayout.setProgressViewOffset(true, AndroidUtilities.dp(100.0f), AndroidUtilities.dp(150.0f));
            this.tabPages[a].refreshLayout.addView(this.tabPages[a].recyclerView, LayoutHelper.c(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            this.tabPages[a].addView(this.tabPages[a].refreshLayout, LayoutHelper.c(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            // Both pages share one click handler, which decides by position.
            this.tabPages[a].recyclerView.setOnItemClickListener((view, position) -> onTabItemClick(view, position));
            // The restore applies only to the new slot 0, and only when a position was captured
            // above.
            if (a == 0 && backupPosition != -1) {
                this.tabPages[a].layoutManager.scrollToPositionWithOffset(backupPosition, backupOffset);
            }
            // Only slot 0 is visible at first; slot 1 is shown during transitions.
            if (a != 0) {
                this.tabPages[a].setVisibility(View.GONE);
            }
        }
        // Added after the pages so it draws above them.
        frameLayout.addView(this.actionBar, LayoutHelper.c(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        // Strip setup may reassign slot 0's tabType before showTab binds slot 0 to the matching
        // adapter.
        setupTabStrip();
        showTab(false);
        return this.fragmentView;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.refreshLeagueList) {
            reloadCurrentPage();
        } else if (id == NotificationCenter.reloadLeagueList) {
            if (this.mainAdapter != null) {
                this.mainAdapter.notifyDataSetChanged();
            }
            if (this.leaderboardAdapter != null) {
                this.leaderboardAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean i1() {
        if (this.tabStrip.getCurrentTabId() != this.tabStrip.getFirstTabId()) {
            this.tabStrip.w(this.tabStrip.getFirstTabId());
            return false;
        }
        return super.i1();
    }

    @Override
    public boolean r1() {
        D0().addObserver(this, NotificationCenter.refreshLeagueList);
        D0().addObserver(this, NotificationCenter.reloadLeagueList);
        FirebaseAnalytics.getInstance(getParentActivity()).logEvent("OpenLeaguePage", null);
        return super.r1();
    }

    @Override
    public void s1() {
        super.s1();
        D0().removeObserver(this, NotificationCenter.refreshLeagueList);
        D0().removeObserver(this, NotificationCenter.reloadLeagueList);
    }

    @Override
    public void u1() {
        super.u1();
        cancelRefreshTimer();
    }

    @Override
    public void y1() {
        super.y1();
        if (this.mainAdapter != null) {
            this.mainAdapter.notifyDataSetChanged();
        }
        if (this.leaderboardAdapter != null) {
            this.leaderboardAdapter.notifyDataSetChanged();
        }
        scheduleRefresh();
    }

    /**
     * Computes the quintic ease-out 1 - (1 - t)^5: t 0 gives 0, t 0.5 gives 0.96875, and t 1 gives
     * 1.
     */
    private static float easeOutQuint(float t) {
        float f = t - 1.0f;
        return f * f * f * f * f + 1.0f;
    }

    @Override
    public boolean c1(MotionEvent ev) {
        return false;
    }

    /**
     * Row model for one tab. rebuildRows maps each row kind to a position field (-1 when absent)
     * and sets itemCount; getItemViewType and onBindViewHolder compare positions against those
     * fields. Fragment code reads loading and endReached to gate requests.
     */
    private class LeagueAdapter extends RecyclerListView.SelectionAdapter {
        public boolean endReached;
        public boolean loading;
        private Context context;
        /**
         * Invite campaign, reread from SettingsStore on each rebuild; it supplies the task rewards
         * and the invite code.
         */
        private InviteCampaign league;
        private int emptyStatePos;
        private int loadingPos;
        private int bottomDividerPos;
        private int itemCount;
        /**
         * The list range is half-open: listStartPos is inclusive and listEndPos exclusive. Both
         * are -1 when there is no list, which makes the range test false for every non-negative
         * position.
         */
        private int listStartPos;
        private int listEndPos;
        private int monthScoreHeaderPos;
        private int dailyVisitTaskPos;
        private int endDateHeaderPos;
        private int watchVideoPos;
        private int loggedInviteTaskPos;
        private int tasksDividerPos;
        private int lastResultPos;
        private int leaderboardDividerPos;
        private int scoreHistoryDividerPos;
        private int inviteCodePos;
        private int leaderboardHeaderPos;
        private int inviteCodeHeaderPos;
        private int inviteCodeDividerPos;
        private int rewardedTaskPos;
        private int inviteTaskPos;
        private int tasksHeaderPos;
        private int tabType;
        private int scoreDividerPos;
        private int scoreHistoryHeaderPos;
        private int pointsRankPos;
        private int rankSpacerPos;
        private int countdownPos;

        @Override
        public boolean c(RecyclerView.ViewHolder holder) {
            return holder.getItemViewType() == 3;
        }

        public LeagueAdapter(Context context, int type) {
            this.context = context;
            this.tabType = type;
            // Rows are built immediately, so a new adapter already reports its loading row.
            rebuildRows();
        }

        // Assigns a row position to every visible item of this tab; unused rows stay -1
        public void rebuildRows() {
            // Reread on every rebuild, so a campaign stored after a fetch appears on the next
            // rebuild.
            this.league = SettingsStore.getInstance(LeagueFragment.this.currentAccount).getInviteCampaign();
            this.itemCount = 0;
            this.listStartPos = -1;
            this.listEndPos = -1;
            this.monthScoreHeaderPos = -1;
            this.pointsRankPos = -1;
            this.rankSpacerPos = -1;
            this.lastResultPos = -1;
            this.tasksDividerPos = -1;
            this.tasksHeaderPos = -1;
            this.inviteTaskPos = -1;
            this.rewardedTaskPos = -1;
            this.dailyVisitTaskPos = -1;
            this.loggedInviteTaskPos = -1;
            this.inviteCodeDividerPos = -1;
            this.inviteCodeHeaderPos = -1;
            this.inviteCodePos = -1;
            this.scoreDividerPos = -1;
            this.watchVideoPos = -1;
            this.scoreHistoryDividerPos = -1;
            this.scoreHistoryHeaderPos = -1;
            this.endDateHeaderPos = -1;
            this.countdownPos = -1;
            this.leaderboardDividerPos = -1;
            this.leaderboardHeaderPos = -1;
            this.emptyStatePos = -1;
            this.loadingPos = -1;
            this.bottomDividerPos = -1;
            if (this.tabType == 0) {
                // Before the first page arrives, only the loading row exists. An empty result with
                // endReached still shows the full layout, ending in a bottom divider.
                if (!this.endReached && LeagueFragment.this.mainItems.size() <= 0) {
                    this.loadingPos = this.itemCount++;
                } else {
                    // Example: a positive score, last result available, two tasks, an invite code
                    // and three history items with more pending give header 0, score 1, spacer 2,
                    // last result 3, tasks 4-7, invite code 8-10, score divider 11, watch video
                    // 12, history divider 13, header 14, items 15-17, loading row 18, itemCount
                    // 19.
                    if (LeagueFragment.this.monthScore > 0) {
                        this.monthScoreHeaderPos = this.itemCount++;
                        this.pointsRankPos = this.itemCount++;
                    }
                    // The spacer before the last-result row appears only when the score rows above
                    // it exist.
                    if (LeagueFragment.this.lastResultAvailable) {
                        if (LeagueFragment.this.monthScore > 0) {
                            this.rankSpacerPos = this.itemCount++;
                        }
                        this.lastResultPos = this.itemCount++;
                    }
                    if (this.league.getTaskRewards() != null && this.league.getTaskRewards().size() > 0) {
                        this.tasksDividerPos = this.itemCount++;
                        this.tasksHeaderPos = this.itemCount++;
                        // Each known task type gets a row; other types add none.
                        for (TaskReward item : this.league.getTaskRewards()) {
                            if (item.getTaskType() == TaskType.INVITE_FRIEND.ordinal()) {
                                this.inviteTaskPos = this.itemCount++;
                            } else if (item.getTaskType() == TaskType.REWARDED_AD.ordinal()) {
                                this.rewardedTaskPos = this.itemCount++;
                            } else if (item.getTaskType() == TaskType.DAILY_VISIT.ordinal()) {
                                this.dailyVisitTaskPos = this.itemCount++;
                            } else if (item.getTaskType() == TaskType.LOGGED_WITH_INVITE.ordinal()) {
                                this.loggedInviteTaskPos = this.itemCount++;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(this.league.getInviteCode())) {
                        this.inviteCodeDividerPos = this.itemCount++;
                        this.inviteCodeHeaderPos = this.itemCount++;
                        this.inviteCodePos = this.itemCount++;
                    }
                    // The score divider and watch-video row appear in every main layout past the
                    // initial loading state, even without any history.
                    this.scoreDividerPos = this.itemCount++;
                    this.watchVideoPos = this.itemCount++;
                    if (LeagueFragment.this.mainItems.size() > 0) {
                        this.scoreHistoryDividerPos = this.itemCount++;
                        this.scoreHistoryHeaderPos = this.itemCount++;
                        // History items occupy positions listStartPos up to, but not including,
                        // listEndPos.
                        this.listStartPos = this.itemCount;
                        this.itemCount += LeagueFragment.this.mainItems.size();
                        this.listEndPos = this.itemCount;
                        // With more history pending, the loading row follows the items, and
                        // binding it asks for the next page.
                        if (!this.endReached) {
                            this.loadingPos = this.itemCount++;
                        } else {
                            this.bottomDividerPos = this.itemCount++;
                        }
                    } else {
                        this.bottomDividerPos = this.itemCount++;
                    }
                }
            } else if (this.tabType == 1) {
                // Example: an end time, three entries and endReached give end header 0, countdown
                // 1, divider 2, leaderboard header 3, entries 4-6, bottom divider 7, and itemCount
                // 8. With nothing loaded and endReached false, there is only a loading row at 0.
                if (LeagueFragment.this.endTimeMillis > 0) {
                    this.endDateHeaderPos = this.itemCount++;
                    this.countdownPos = this.itemCount++;
                }
                if (LeagueFragment.this.leaderboardItems.size() > 0) {
                    if (LeagueFragment.this.endTimeMillis > 0) {
                        this.leaderboardDividerPos = this.itemCount++;
                    }
                    this.leaderboardHeaderPos = this.itemCount++;
                    this.listStartPos = this.itemCount;
                    this.itemCount += LeagueFragment.this.leaderboardItems.size();
                    this.listEndPos = this.itemCount;
                }
                if (!this.endReached) {
                    this.loadingPos = this.itemCount++;
                } else if (this.itemCount == 0) {
                    this.emptyStatePos = this.itemCount++;
                } else {
                    this.bottomDividerPos = this.itemCount++;
                }
            }
            // The whole list is notified because any position may have moved.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.itemCount;
        }

        @Override
        public long getItemId(int i) {
            return super.getItemId(i);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == this.rankSpacerPos || position == this.tasksDividerPos || position == this.inviteCodeDividerPos || position == this.scoreDividerPos || position == this.scoreHistoryDividerPos || position == this.leaderboardDividerPos) {
                return 0;
            }
            if (position == this.monthScoreHeaderPos || position == this.tasksHeaderPos || position == this.inviteCodeHeaderPos || position == this.scoreHistoryHeaderPos || position == this.endDateHeaderPos || position == this.leaderboardHeaderPos) {
                return 1;
            }
            if (position == this.pointsRankPos) {
                return 2;
            }
            if (position == this.lastResultPos) {
                return 3;
            }
            if (position == this.inviteTaskPos || position == this.rewardedTaskPos || position == this.dailyVisitTaskPos || position == this.loggedInviteTaskPos) {
                return 4;
            }
            if (position == this.inviteCodePos) {
                return 5;
            }
            if (position == this.watchVideoPos) {
                return 6;
            }
            if (position == this.countdownPos) {
                return 7;
            }
            if (position >= this.listStartPos && position < this.listEndPos) {
                if (this.tabType == 0) {
                    return 8;
                }
                if (this.tabType != 1) {
                    return 0;
                }
                return 9;
            } else if (position == this.loadingPos) {
                return 10;
            } else {
                if (position == this.emptyStatePos) {
                    return 11;
                }
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Fills a created view by view type and position, from fragment and adapter state.
            switch (holder.getItemViewType()) {
                case 0:
                    // The last divider uses the bottom-shadow drawable; every other divider or
                    // spacer uses the plain one.
                    if (position == this.bottomDividerPos) {
                        holder.itemView.setBackground(Theme.x2(this.context, R.drawable.greydivider_bottom, Theme.Q6));
                        return;
                    } else {
                        holder.itemView.setBackground(Theme.x2(this.context, R.drawable.greydivider, Theme.Q6));
                        return;
                    }
                case 1:
                    l3_2 headerCell = (l3_2) holder.itemView;
                    if (position == this.monthScoreHeaderPos) {
                        // The month name comes from the first main page.
                        headerCell.setText(LocaleController.formatString("MonthScore", R.string.MonthScore, LeagueFragment.this.monthName));
                        headerCell.setBackgroundType(0);
                        return;
                    } else if (position == this.tasksHeaderPos) {
                        headerCell.setText(LocaleController.getString("TasksHeader", R.string.TasksHeader));
                        headerCell.setBackgroundType(0);
                        return;
                    } else if (position == this.inviteCodeHeaderPos) {
                        headerCell.setText(LocaleController.getString("YourInviteCode", R.string.YourInviteCode));
                        headerCell.setBackgroundType(0);
                        return;
                    } else if (position == this.scoreHistoryHeaderPos) {
                        headerCell.setText(LocaleController.getString("ScoreHistory", R.string.ScoreHistory));
                        headerCell.setBackgroundType(0);
                        return;
                    } else if (position == this.endDateHeaderPos) {
                        // endDateText comes from the first leaderboard page's title.
                        headerCell.setText(LocaleController.formatString("EndDateIn", R.string.EndDateIn, LeagueFragment.this.endDateText));
                        headerCell.setBackgroundType(0);
                        return;
                    } else if (position == this.leaderboardHeaderPos) {
                        headerCell.setText(LocaleController.getString("Leaderboard", R.string.Leaderboard));
                        // The background type becomes 1 only when the first leaderboard entry
                        // reports winning.
                        headerCell.setBackgroundType((LeagueFragment.this.leaderboardItems.size() > 0 && LeagueFragment.this.leaderboardItems.get(0).isWinning()) ? 1 : 0);
                        return;
                    } else {
                        return;
                    }
                case 2:
                    PointsRankView scoreCell = (PointsRankView) holder.itemView;
                    if (position == this.pointsRankPos) {
                        // Shows monthScore and rank from the first main page.
                        scoreCell.setStats(LeagueFragment.this.monthScore, LeagueFragment.this.rank, true, false);
                        return;
                    }
                    return;
                case 3:
                    l7_2 textInfoPrivacyCell = (l7_2) holder.itemView;
                    textInfoPrivacyCell.l = 58;
                    if (position == this.lastResultPos) {
                        textInfoPrivacyCell.setSubtitle(null);
                        textInfoPrivacyCell.f(Theme.f6, Theme.f6);
                        textInfoPrivacyCell.m(LocaleController.getString("LastLeagueResult", R.string.LastLeagueResult), R.drawable.msg_league_results, false);
                        return;
                    }
                    return;
                case 4:
                    l8_2 textDetailCell = (l8_2) holder.itemView;
                    if (position == this.inviteTaskPos) {
                        // Each task row shows a localized title and the loader's reward for that
                        // task type, formatted as points.
                        textDetailCell.d(LocaleController.getString("InviteTask", R.string.InviteTask), LocaleController.formatString("FewPoints", R.string.FewPoints, LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).getTaskReward(TaskType.INVITE_FRIEND)), false);
                        return;
                    } else if (position == this.rewardedTaskPos) {
                        textDetailCell.d(LocaleController.getString("RewardedTask", R.string.RewardedTask), LocaleController.formatString("FewPoints", R.string.FewPoints, LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).getTaskReward(TaskType.REWARDED_AD)), false);
                        return;
                    } else if (position == this.dailyVisitTaskPos) {
                        textDetailCell.d(LocaleController.getString("UseTask", R.string.UseTask), LocaleController.formatString("FewPoints", R.string.FewPoints, LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).getTaskReward(TaskType.DAILY_VISIT)), false);
                        return;
                    } else if (position == this.loggedInviteTaskPos) {
                        textDetailCell.d(LocaleController.getString("LoggedWithInviteTitle", R.string.LoggedWithInviteTitle), LocaleController.formatString("FewPoints", R.string.FewPoints, LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).getTaskReward(TaskType.LOGGED_WITH_INVITE)), false);
                        return;
                    } else {
                        return;
                    }
                case 5:
                    ShareCopyView shareCopyView = (ShareCopyView) holder.itemView;
                    // Bound from the campaign read at the last rebuild.
                    shareCopyView.setText(this.league.getInviteCode());
                    return;
                case 6:
                    WatchVideoView watchVideoView = (WatchVideoView) holder.itemView;
                    // The second argument is AdManager's ad-ready flag, so a rebind alone updates
                    // this row.
                    watchVideoView.setTextWithAlpha(LocaleController.getString("WatchRewarded", R.string.WatchRewarded), AdManager.getInstance().isAdReady());
                    return;
                case 7:
                    CountdownView countdownCell = (CountdownView) holder.itemView;
                    // Receives the absolute end time computed in loadLeaderboardPage.
                    countdownCell.setDate(LeagueFragment.this.endTimeMillis);
                    return;
                case 8:
                    LeagueRowView leagueRowView = (LeagueRowView) holder.itemView;
                    // List rows index the data list by subtracting listStartPos, and the second
                    // bind argument is false only for the last item. Example: listStartPos 15 and
                    // position 17 bind mainItems[2].
                    int scoreItemIndex = position - this.listStartPos;
                    leagueRowView.bind(LeagueFragment.this.mainItems.get(scoreItemIndex), scoreItemIndex != LeagueFragment.this.mainItems.size() - 1);
                    return;
                case 9:
                    RankRowView rankRowView = (RankRowView) holder.itemView;
                    int rankItemIndex = position - this.listStartPos;
                    rankRowView.bind(LeagueFragment.this.leaderboardItems.get(rankItemIndex), rankItemIndex != LeagueFragment.this.leaderboardItems.size() - 1);
                    return;
                case 10:
                    // Binding the loading row requests the next page
                    t3 loadingCell = (t3) holder.itemView;
                    // empty marks a request for the first page (no items yet, and more expected)
                    // and is passed on as refresh. The loading guard in the load methods keeps
                    // repeated binds from sending a second request.
                    boolean empty = false;
                    if (this.tabType == 0) {
                        if (!this.endReached && LeagueFragment.this.mainItems.size() == 0) {
                            empty = true;
                        }
                        LeagueFragment.this.loadMainPage(empty);
                    } else if (this.tabType == 1) {
                        if (!this.endReached && LeagueFragment.this.leaderboardItems.size() == 0) {
                            empty = true;
                        }
                        LeagueFragment.this.loadLeaderboardPage(empty);
                    }
                    // A first-page loading row fills the fragment height minus 100 dp; a paging
                    // loading row is 64 dp tall.
                    loadingCell.setHeight(empty ? LeagueFragment.this.fragmentView.getHeight() - AndroidUtilities.dp(100.0f) : AndroidUtilities.dp(64.0f));
                    return;
                case 11:
                    ((v1_2) holder.itemView).p(101, false);
                    return;
                default:
                    return;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view;
            switch (type) {
                case 0:
                    view = new t5_2(this.context);
                    break;
                case 1:
                    view = new l3_2(this.context);
                    view.setBackgroundColor(Theme.F1(Theme.T5));
                    break;
                case 2:
                    view = new PointsRankView(this.context);
                    view.setBackgroundColor(Theme.F1(Theme.T5));
                    break;
                case 3:
                    view = new l7_2(this.context);
                    view.setBackgroundColor(Theme.F1(Theme.T5));
                    break;
                case 4:
                    view = new l8_2(this.context);
                    view.setBackgroundColor(Theme.F1(Theme.T5));
                    break;
                case 5:
                    // Copy puts the campaign's invite code on the clipboard, shows a confirmation
                    // bulletin and logs the click. Share opens the invite popup and logs the
                    // click.
                    view = new ShareCopyView(this.context) {
                        @Override
                        public void onCopy() {
                            AndroidUtilities.addToClipboard(LeagueAdapter.this.league.getInviteCode());
                            BulletinFactory.M0(LeagueFragment.this).r(LocaleController.getString("InviteCodeCopied", R.string.InviteCodeCopied)).Y();
                            FirebaseAnalytics.getInstance(LeagueFragment.this.getParentActivity()).logEvent("CopyInviteClicked", null);
                        }

                        @Override
                        public void onShare() {
                            LeagueFragment.this.showInviteDialog();
                            FirebaseAnalytics.getInstance(LeagueFragment.this.getParentActivity()).logEvent("ShareInviteClicked", null);
                        }
                    };
                    view.setBackgroundColor(Theme.F1(Theme.T5));
                    break;
                case 6:
                    // Tapping asks the loader to show a rewarded video for this fragment, then
                    // logs the click.
                    view = new WatchVideoView(this.context) {
                        @Override
                        public void onWatchClick() {
                            LeagueResultLoader.getInstance(LeagueFragment.this.currentAccount).showRewardedVideo(LeagueFragment.this.getParentActivity(), LeagueFragment.this, false);
                            FirebaseAnalytics.getInstance(LeagueFragment.this.getParentActivity()).logEvent("WatchVideoClicked", null);
                        }
                    };
                    view.setBackgroundColor(Theme.F1(Theme.T5));
                    break;
                case 7:
                    view = new CountdownView(this.context);
                    view.setBackgroundColor(Theme.F1(Theme.T5));
                    break;
                case 8:
                    view = new LeagueRowView(this.context);
                    view.setBackgroundColor(Theme.F1(Theme.T5));
                    break;
                case 9:
                    // Leaderboard rows get no background color here, unlike the other content
                    // rows.
                    view = new RankRowView(this.context);
                    break;
                case 10:
                    // The loading row is created with sizes of 40 dp and 64 dp and a bottom-shadow
                    // background; its height is set again at bind.
                    view = new t3(this.context, AndroidUtilities.dp(40.0f), AndroidUtilities.dp(64.0f));
                    view.setBackground(Theme.x2(this.context, R.drawable.greydivider_bottom, Theme.Q6));
                    break;
                default:
                    view = new v1_2(this.context);
                    view.setBackgroundColor(Theme.F1(Theme.T5));
                    break;
            }
            // Every row spans the list width and wraps its content height.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }
}
