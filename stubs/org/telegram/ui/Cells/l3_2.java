/*
 * Stand-in for the host client's section header cell (short name l3_2: no plain twin in
 * the repo): a bold accent-coloured title over a list section.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;

public class l3_2 extends FrameLayout {

    public final TextView textView;

    public l3_2(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTypeface(AndroidUtilities.getTypeface());
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader));
        textView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        textView.setMinHeight(AndroidUtilities.dp(46));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(8), AndroidUtilities.dp(21), 0);
        setBackgroundType(0);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** 0 is the plain white background, 1 the premium-tinted one. */
    public void setBackgroundType(int type) {
        int color = Theme.getColor(Theme.key_windowBackgroundWhite);
        if (type == 1) {
            color = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Theme.getColor(Theme.key_premiumGradientBackground2), 30), color);
        }
        setBackgroundColor(color);
    }
}
