/*
 * Builds one leaderboard row from three single-line TextViews in a FrameLayout, with margins
 * mirrored for right-to-left locales. bind fills the texts from a RankEntry and switches the
 * divider; onMeasure fixes the height and then narrows the name so it stops before the points;
 * onDraw paints the divider on the bottom pixel row when it is on.
 */
package widgets;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortator.model.RankEntry;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Leaderboard row: the rank on the start side, the user's name after it and the points on the end
 * side. Winning entries show their rank in the premium colour. 56dp tall, plus 1px with a divider.
 */
public class RankRowView extends FrameLayout {
    /**
     * Also adds one pixel to the measured height, which is why bind requests a new layout after
     * setting it.
     */
    private boolean divider;

    /** Field names are read by the league screen's theme descriptions. */
    private final TextView rankTextView;
    private final TextView nameTextView;
    private final TextView pointTextView;

    public RankRowView(Context context) {
        super(context);
        // start and end pair a horizontal side with vertical centring: LEFT and RIGHT in
        // left-to-right locales, swapped when isRTL.
        int start = (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        int end = (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;

        rankTextView = text(context, 16, Theme.v6);
        rankTextView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        rankTextView.setGravity(Gravity.CENTER);
        // The rank sits in a 40dp box 12dp in from the start edge, spanning 12 to 52dp, so the
        // name beginning at 60dp leaves an 8dp gap.
        addView(rankTextView, LayoutHelper.d(40, LayoutHelper.WRAP_CONTENT, start, LocaleController.isRTL ? 0 : 12, 0, LocaleController.isRTL ? 12 : 0, 0));

        nameTextView = text(context, 16, Theme.v6);
        nameTextView.setGravity(start);
        addView(nameTextView, LayoutHelper.d(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, start, LocaleController.isRTL ? 0 : 60, 0, LocaleController.isRTL ? 60 : 0, 0));

        pointTextView = text(context, 15, Theme.x6);
        pointTextView.setGravity(end);
        // The 21dp kept from the end edge here is the same 21dp that onMeasure subtracts from the
        // name's room.
        addView(pointTextView, LayoutHelper.d(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, end, LocaleController.isRTL ? 21 : 0, 0, LocaleController.isRTL ? 0 : 21, 0));
    }

    private static TextView text(Context context, int sizeDp, int colorKey) {
        TextView view = new TextView(context);
        view.setTextColor(Theme.F1(colorKey));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTypeface(AndroidUtilities.getTypeface());
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /** Shows one ranking entry; a nameless entry shows its user id. */
    public void bind(RankEntry entry, boolean divider) {
        rankTextView.setText(String.valueOf(entry.getRank()));
        // Both cases set a colour, so a row bound again after a winning entry does not keep the
        // premium colour.
        rankTextView.setTextColor(Theme.F1(entry.isWinning() ? Theme.Li : Theme.v6));
        nameTextView.setText(TextUtils.isEmpty(entry.getUser()) ? String.valueOf(entry.getUserId()) : entry.getUser());
        pointTextView.setText(LocaleController.formatString("FewPoints", R.string.FewPoints, entry.getScore()));
        this.divider = divider;
        // A FrameLayout skips onDraw by default; turning that off only for rows with a divider is
        // what lets the line be painted.
        setWillNotDraw(!divider);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (divider) {
            // The line runs along height minus 1 from 60dp on the start side to the end edge, so
            // it lies under the name but not the rank; in RTL it runs from 0 to width minus 60dp.
            canvas.drawLine(LocaleController.isRTL ? 0 : dp(60), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? dp(60) : 0), getMeasuredHeight() - 1, Theme.k0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is kept and height forced to 56dp, plus 1px with a divider, both EXACTLY, so the
        // children are measured against a fixed box first.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dp(56) + (divider ? 1 : 0), MeasureSpec.EXACTLY));
        // The name stops before the points.
        int nameWidth = getMeasuredWidth() - dp(60 + 21 + 12) - pointTextView.getMeasuredWidth();
        // For a 400px row at density 1 with a 70px points text, the name gets at most 400 - 93 -
        // 70 = 237px; a negative result clamps to 0, and the height measured a moment earlier is
        // kept.
        nameTextView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, nameWidth), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(nameTextView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
}
