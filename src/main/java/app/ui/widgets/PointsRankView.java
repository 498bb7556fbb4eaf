/*
 * Shows a rank and a points total side by side in two frames of a 64dp-high horizontal row.
 * setStats fills both labels and records whether the entry is active or completed. When it is
 * neither, the labels switch to the n6 theme color and onDraw leaves them flat. Otherwise onDraw
 * gives each label its own diagonal gradient, rebuilt only when that label's measured width
 * changes.
 */
package app.ui.widgets;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class PointsRankView extends LinearLayout {

    private TextView rankText;
    private TextView pointsText;

    /**
     * Label widths the current gradients were built for; each starts at 0 and is compared with the
     * live measured width in onDraw.
     */
    private int pointsWidth;
    private int rankWidth;

    /**
     * If either flag is true, the labels get a gradient; if both are false, they stay in the grey
     * flat style.
     */
    private boolean active;
    private boolean completed;

    public PointsRankView(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        // onDraw sets the gradient, so the layout draws even with no background.
        setWillNotDraw(false);

        FrameLayout rankLayout = new FrameLayout(context);
        rankText = new TextView(context);
        rankText.setTypeface(Typeface.create(AndroidUtilities.getTypeface(), Typeface.BOLD));
        rankText.setTextColor(Theme.F1(Theme.v6));
        rankText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        rankText.setGravity(Gravity.CENTER);
        rankLayout.addView(rankText, LayoutHelper.e(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        FrameLayout pointsLayout = new FrameLayout(context);
        pointsText = new TextView(context);
        pointsText.setTypeface(Typeface.create(AndroidUtilities.getTypeface(), Typeface.BOLD));
        pointsText.setTextColor(Theme.F1(Theme.v6));
        pointsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        pointsText.setGravity(Gravity.CENTER);
        pointsLayout.addView(pointsText, LayoutHelper.e(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Under RTL the points frame is added before the rank frame, and the margin values are
        // swapped between them.
        if (LocaleController.isRTL) {
            addView(pointsLayout, LayoutHelper.q(0, ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER, 21, 8, 10, 8));
            addView(rankLayout, LayoutHelper.q(0, ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER, 10, 8, 21, 8));
        } else {
            addView(rankLayout, LayoutHelper.q(0, ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER, 21, 8, 10, 8));
            addView(pointsLayout, LayoutHelper.q(0, ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER, 10, 8, 21, 8));
        }
    }

    public void setStats(int points, int rank, boolean active, boolean completed) {
        pointsText.setText(LocaleController.formatString("FewPoints", R.string.FewPoints, points));
        // Each value is the single argument of its format string, e.g. setStats(120, 5, ...)
        // passes 120 to FewPoints and 5 to FewRank.
        rankText.setText(LocaleController.formatString("FewRank", R.string.FewRank, rank));

        this.active = active;
        this.completed = completed;

        // Only the inactive, uncompleted case changes the color here; the other cases get their
        // gradient in onDraw.
        if (!active && !completed) {
            rankText.setTextColor(Theme.F1(Theme.n6));
            pointsText.setTextColor(Theme.F1(Theme.n6));
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Inactive, uncompleted rows keep the flat color, so no shader is built for them.
        if (!active && !completed) {
            return;
        }

        // Each label gets its own shader sized to its width, because the two texts differ in
        // length. The gradient runs from the label's bottom-left corner to 1.5 times its width at
        // the top, with four colors at 0, 0.5, 0.78 and 1 and clamped ends.
        if (rankWidth != rankText.getMeasuredWidth()) {
            rankWidth = rankText.getMeasuredWidth();
            LinearGradient textGradient = new LinearGradient(0, rankText.getMeasuredHeight(), 1.5f * rankWidth, 0, new int[]{Theme.F1(Theme.Li), Theme.F1(Theme.Mi), Theme.F1(Theme.Ni), Theme.F1(Theme.Oi)}, new float[]{0f, 0.5f, 0.78f, 1f}, Shader.TileMode.CLAMP);
            rankText.getPaint().setShader(textGradient);
        }

        if (pointsWidth != pointsText.getMeasuredWidth()) {
            pointsWidth = pointsText.getMeasuredWidth();
            LinearGradient textGradient = new LinearGradient(0, pointsText.getMeasuredHeight(), 1.5f * pointsWidth, 0, new int[]{Theme.F1(Theme.Li), Theme.F1(Theme.Mi), Theme.F1(Theme.Ni), Theme.F1(Theme.Oi)}, new float[]{0f, 0.5f, 0.78f, 1f}, Shader.TileMode.CLAMP);
            pointsText.getPaint().setShader(textGradient);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width passes through unchanged; the height is forced to exactly 64dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(64), MeasureSpec.EXACTLY));
    }
}
