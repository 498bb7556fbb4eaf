package app.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.model.RankRange;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * One line of the help dialog's prize table: the rank range on the start side and how many of
 * those ranks win on the end side ("random" when the winners are drawn among them).
 */
public class WinnerDistributionView extends LinearLayout {
    private final TextView rangeText;
    private final TextView winnersText;

    public WinnerDistributionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(6), AndroidUtilities.dp(24), AndroidUtilities.dp(6));
        rangeText = new TextView(context);
        rangeText.setTextColor(Theme.F1(Theme.v6));
        rangeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        rangeText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        rangeText.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        winnersText = new TextView(context);
        winnersText.setTextColor(Theme.F1(Theme.x6));
        winnersText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        winnersText.setGravity(LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT);
        addView(rangeText, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f, Gravity.CENTER_VERTICAL));
        addView(winnersText, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f, Gravity.CENTER_VERTICAL));
    }

    /** Shows "start - end" (one number when the range is a single rank) and the winner count. */
    public void setWinnerDistribution(RankRange range) {
        String ranks = range.getStartRank() == range.getEndRank() ? String.valueOf(range.getStartRank())
                : range.getStartRank() + " - " + range.getEndRank();
        rangeText.setText(LocaleController.formatString("WinnerRanks", R.string.WinnerRanks, ranks));
        winnersText.setText(LocaleController.formatString(range.isRandom() ? "RandomWinners" : "Winners",
                range.isRandom() ? R.string.RandomWinners : R.string.Winners, range.getWinnerCount()));
    }
}
