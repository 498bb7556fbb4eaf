/*
 * Stand-in for the host client's text-and-value cell (short name l8_2): a title on the
 * start side, a value on the end side, an optional divider.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;

public class l8_2 extends FrameLayout {

    public final TextView textView;
    public final TextView valueTextView;
    private boolean needDivider;

    public l8_2(Context context) {
        super(context);
        setWillNotDraw(false);
        int side = AndroidUtilities.dp(21);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        textParams.leftMargin = textParams.rightMargin = side;
        addView(textView, textParams);
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
        LayoutParams valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        valueParams.leftMargin = valueParams.rightMargin = side;
        addView(valueTextView, valueParams);
        setMinimumHeight(AndroidUtilities.dp(50));
    }

    /** Sets the title, the value and whether a divider is drawn under the cell. */
    public void d(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        needDivider = divider;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needDivider) {
            Theme.createDialogsResources(getContext());
            canvas.drawLine(AndroidUtilities.dp(21), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
