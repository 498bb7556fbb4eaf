/*
 * Renders one scored task as a 64dp row: the title and description sit on the start side, and the
 * points and date sit on the end side, mirrored when LocaleController.isRTL is set. bind fills the
 * four labels from a TaskScore, using LeagueResultLoader for the selected account, and decides
 * whether a bottom divider is drawn. onMeasure first lays the row out at a fixed height. It then
 * narrows the two start-side labels so they stop short of the end-side labels and ellipsize
 * instead of overlapping them.
 */
package app.ui.widgets;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortator.model.TaskScore;

import org.telegram.dortator.League.LeagueResultLoader;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class LeagueRowView extends FrameLayout {
    /**
     * When true, onDraw draws a one-pixel line at the bottom and onMeasure adds one pixel of
     * height for it.
     */
    private boolean divider;
    /**
     * Horizontal inset used as a label margin on each side; onMeasure converts it with dp to
     * reserve the same room when sizing the labels.
     */
    private int sideInset = 21;

    private TextView titleText;
    private TextView subtitleText;

    private TextView pointsText;
    private TextView dateText;

    public LeagueRowView(Context context) {
        super(context);

        titleText = new TextView(context);
        titleText.setTextColor(Theme.F1(Theme.v6));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        titleText.setLines(1);
        titleText.setMaxLines(1);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        // The sideInset value moves between the two horizontal margin slots depending on isRTL,
        // which mirrors the title's position.
        addView(titleText, LayoutHelper.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : sideInset, 10, LocaleController.isRTL ? sideInset : 0, 0));

        subtitleText = new TextView(context);
        subtitleText.setTextColor(Theme.F1(Theme.n6));
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subtitleText.setTypeface(AndroidUtilities.getTypeface());
        subtitleText.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        subtitleText.setLines(1);
        subtitleText.setMaxLines(1);
        subtitleText.setSingleLine(true);
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        addView(subtitleText, LayoutHelper.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.BOTTOM, LocaleController.isRTL ? 0 : sideInset, 0, LocaleController.isRTL ? sideInset : 0, 10));

        pointsText = new TextView(context);
        pointsText.setTypeface(AndroidUtilities.getTypeface());
        pointsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        pointsText.setLines(1);
        pointsText.setMaxLines(1);
        pointsText.setSingleLine(true);
        pointsText.setEllipsize(TextUtils.TruncateAt.END);
        pointsText.setGravity((LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        pointsText.setTextColor(Theme.F1(Theme.x6));
        // Points and date take the end corners, so their gravity and margin values are the mirror
        // image of the title's and subtitle's.
        addView(pointsText, LayoutHelper.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? sideInset : 0, 10, LocaleController.isRTL ? 0 : sideInset, 0));

        dateText = new TextView(context);
        dateText.setTextColor(Theme.F1(Theme.o6));
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        dateText.setTypeface(AndroidUtilities.getTypeface());
        dateText.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        dateText.setLines(1);
        dateText.setMaxLines(1);
        dateText.setSingleLine(true);
        dateText.setEllipsize(TextUtils.TruncateAt.END);
        addView(dateText, LayoutHelper.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.BOTTOM, LocaleController.isRTL ? sideInset : 0, 0, LocaleController.isRTL ? 0 : sideInset, 10));
    }

    public void bind(TaskScore taskScore, boolean divider) {
        // Title and description come from LeagueResultLoader for the currently selected account
        // rather than from the TaskScore fields directly.
        titleText.setText(LeagueResultLoader.getInstance(UserConfig.selectedAccount).getTaskTitle(taskScore));
        subtitleText.setText(LeagueResultLoader.getInstance(UserConfig.selectedAccount).getTaskDescription(taskScore));
        pointsText.setText(LocaleController.formatString("FewPoints", R.string.FewPoints, taskScore.getScore()));
        // The TaskScore date is divided by 1000 before formatting, a milliseconds-to-seconds step,
        // e.g. 1,700,000,000,000 becomes 1,700,000,000.
        dateText.setText(LocaleController.stringForMessageListDate(taskScore.getDate() / 1000L));

        this.divider = divider;
        // Drawing is switched off when there is no divider, since onDraw draws nothing else.
        setWillNotDraw(!divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (divider) {
            // The line sits on the last pixel row and leaves a 20dp gap on the start side: left
            // normally, right under RTL.
            canvas.drawLine(LocaleController.isRTL ? 0 : dp(20), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? dp(20) : 0), getMeasuredHeight() - 1, Theme.k0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures every child against the full exact width and a height of 64dp,
        // plus one pixel when a divider is shown.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dp(64) + (divider ? 1 : 0), MeasureSpec.EXACTLY));

        // The title is then measured again with a cap that leaves room for the points label and a
        // 12dp gap. Example at 3 px per dp: a width of 1080 leaves 954 after two 63 px insets, and
        // with a 150 px points label the title may take up to 954 − 150 − 36 = 768 px.
        int width = getMeasuredWidth() - dp(sideInset) * 2;
        int titleWidth = width - pointsText.getMeasuredWidth() - dp(12);
        titleText.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(titleText.getMeasuredHeight(), MeasureSpec.EXACTLY));
        // The subtitle yields to the wider of two things: the date plus its 12dp gap, or the
        // points label above it. With a 200 px date and 150 px points that is max(236, 150),
        // leaving 718 px. Heights from the first pass are kept as exact.
        int subtitleWidth = width - Math.max(dateText.getMeasuredWidth() + dp(12), pointsText.getMeasuredWidth());
        subtitleText.measure(MeasureSpec.makeMeasureSpec(subtitleWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(subtitleText.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public void setNeedDivider(boolean b) {
        // Same effect as the divider part of bind, plus an invalidate so the change shows without
        // rebinding.
        this.divider = b;
        setWillNotDraw(!b);
        invalidate();
    }
}
