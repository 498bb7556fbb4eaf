/*
 * Stand-in for the host client's icon cell (short name d2_2): a row with an icon b on the
 * start side and a title.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;

public class d2_2 extends FrameLayout {

    /** The icon. */
    public final ImageView b;
    public final TextView textView;

    public d2_2(Context context) {
        super(context);
        b = new ImageView(context);
        b.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams iconParams = new LayoutParams(AndroidUtilities.dp(24), AndroidUtilities.dp(24), (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        iconParams.leftMargin = iconParams.rightMargin = AndroidUtilities.dp(21);
        addView(b, iconParams);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        textParams.leftMargin = textParams.rightMargin = AndroidUtilities.dp(71);
        addView(textView, textParams);
        setMinimumHeight(AndroidUtilities.dp(50));
    }
}
