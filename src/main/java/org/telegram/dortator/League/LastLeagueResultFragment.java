/*
 * Builds a scrolling screen with a header (title, score and rank, status line) over a vertical
 * list, then fills it page by page from LeagueResultLoader. createView asks for the first page,
 * and the scroll listener asks for another each time the bottom is reached. showPage fills the
 * header from the first page only, appends one row per shown entry and moves lastId forward as the
 * paging cursor. It also sets endReached, which loadPage checks before every request; an error or
 * an unusable reply sets it too, so paging stops for good.
 */
package org.telegram.dortator.League;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortator.model.RankEntry;
import com.dortator.model.RankingInfo;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.LayoutHelper;

import java.util.List;

import app.ui.widgets.PointsRankView;
import widgets.RankRowView;

/**
 * The previous league's result, opened from the league screen's last-result row: its title, the
 * user's score and rank, whether the user won (or the result is still pending), then the winners
 * or the full ranking, paged from loadRanking as the list is scrolled to its end.
 */
public class LastLeagueResultFragment extends BaseFragment {
    private TextView titleView;
    private TextView statusView;
    private PointsRankView pointsView;
    private LinearLayout listLayout;
    /**
     * The newest row added; its tag holds its entry so it can be bound again with a divider once a
     * row follows it.
     */
    private RankRowView lastRow;
    /**
     * Id of the last entry received, shown or not; 0 until the first page arrives and sent as the
     * cursor for the next one.
     */
    private long lastId;
    /**
     * Once true it is never reset here, so no further page is requested.
     */
    private boolean endReached;
    /**
     * Only the first page fills the header.
     */
    private boolean firstPage = true;

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("LastLeagueResult", R.string.LastLeagueResult));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // The back button reports id -1.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 21, 16, 21, 8));
        pointsView = new PointsRankView(context);
        content.addView(pointsView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        statusView = new TextView(context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        statusView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText6));
        statusView.setGravity(Gravity.CENTER);
        content.addView(statusView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 21, 8, 21, 8));
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(listLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        scrollView.addView(content);
        // The next page is asked for when the end of the list comes into view.
        scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            // False means the view cannot scroll further down. This fires on every scroll change
            // at the bottom, so repeated calls rely on endReached and the loader.
            if (!scrollView.canScrollVertically(1)) {
                loadPage();
            }
        });
        fragmentView = scrollView;
        // The first request goes out at once, with lastId still 0.
        loadPage();
        return fragmentView;
    }

    /** Loads the page after the last shown entry; the loader drops a call while one is running. */
    private void loadPage() {
        if (endReached) {
            return;
        }
        LeagueResultLoader.getInstance(currentAccount).loadRanking(lastId, new LeagueResultLoader.LeagueLoadCallback() {
            @Override
            public void onSuccess(Object object) {
                if (!(object instanceof RankingInfo)) {
                    // Nothing usable came back: stop paging rather than asking again.
                    endReached = true;
                    return;
                }
                showPage((RankingInfo) object);
            }

            @Override
            public void onError(int code, String message) {
                // Any error ends paging; a bulletin appears only when the error carries text.
                endReached = true;
                if (!TextUtils.isEmpty(message)) {
                    BulletinFactory.of(LastLeagueResultFragment.this).createErrorBulletin(message).show();
                }
            }
        });
    }

    private void showPage(RankingInfo info) {
        if (firstPage) {
            firstPage = false;
            titleView.setText(info.getPreviousTitle());
            // The last argument is true once the result is no longer pending.
            pointsView.setStats(info.getPreviousScore(), info.getPreviousRank(), info.isWinner(), !info.isPending());
            // A pending result shows the pending text even if isWinner is already true.
            String status = info.isPending() ? LocaleController.getString("LeagueResultPending", R.string.LeagueResultPending)
                    : info.isWinner() ? LocaleController.getString("LeagueResultWon", R.string.LeagueResultWon)
                    : LocaleController.getString("LeagueResultNotWon", R.string.LeagueResultNotWon);
            statusView.setText(status);
        }
        List<RankEntry> entries = info.getRankList();
        if (entries != null) {
            for (RankEntry entry : entries) {
                // The cursor moves before the winner filter, so skipped entries are passed too: a
                // page with ids 5, 6, 7 where only 5 is winning adds one row and leaves lastId at
                // 7.
                lastId = entry.getId();
                if (info.isOnlyWinners() && !entry.isWinning()) {
                    continue;
                }
                // Only rows with another below them get a divider, so the previous last row gains one.
                if (lastRow != null) {
                    lastRow.bind((RankEntry) lastRow.getTag(), true);
                }
                // New rows bind without a divider, since nothing is below them yet.
                lastRow = new RankRowView(getParentActivity());
                lastRow.setTag(entry);
                lastRow.bind(entry, false);
                listLayout.addView(lastRow, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            }
        }
        // A page whose entries are all filtered out still counts as non-empty, so paging goes on
        // even when it added no rows.
        endReached = info.isEndReached() || entries == null || entries.isEmpty();
    }
}
