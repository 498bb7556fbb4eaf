/*
 * Stand-in for the host client's premium button (short name l1_2: no plain twin in the
 * repo): a rounded gradient button with a centred label.
 */
package org.telegram.ui.Components.Premium;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class l1_2 extends FrameLayout {

    private final TextView textView;

    /** radius is the corner radius in px; gradient paints it in the premium colours. */
    public l1_2(Context context, int radius, boolean gradient, Theme.ResourcesProvider resourcesProvider, boolean glare) {
        super(context);
        GradientDrawable background = gradient
                ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Theme.getColor(Theme.key_premiumGradientBackground1, resourcesProvider), Theme.getColor(Theme.key_premiumGradientBackground2, resourcesProvider)})
                : new GradientDrawable();
        if (!gradient) {
            background.setColor(Theme.getColor(Theme.key_featuredStickers_addButton, resourcesProvider));
        }
        background.setCornerRadius(radius);
        setBackground(background);
        textView = new TextView(context);
        textView.setTextColor(Theme.getColor(Theme.key_featuredStickers_buttonText, resourcesProvider));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTypeface(AndroidUtilities.getTypeface());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Sets the label and what a tap does. */
    public void p(CharSequence text, View.OnClickListener onClickListener) {
        textView.setText(text);
        setOnClickListener(onClickListener);
    }

    public TextView getTextView() {
        return textView;
    }
}
