/*
 * Stand-in for the host client's text cell with an icon (short name l7_2): an icon, a
 * title and an optional subtitle, with an optional divider.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;

public class l7_2 extends FrameLayout {

    public final TextView textView;
    public final TextView subtitleView;
    public final ImageView imageView;
    /** Start inset of the text in dp. */
    public int l = 71;
    private boolean needDivider;

    public l7_2(Context context) {
        super(context);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView, new LayoutParams(AndroidUtilities.dp(24), AndroidUtilities.dp(24), (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subtitleView.setVisibility(GONE);
        texts.addView(textView);
        texts.addView(subtitleView);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        f(Theme.key_windowBackgroundWhiteBlackText, Theme.key_windowBackgroundWhiteGrayText4);
        setMinimumHeight(AndroidUtilities.dp(50));
    }

    /** The colour keys of the title and of the icon. */
    public void f(int textKey, int iconKey) {
        textView.setTextColor(Theme.getColor(textKey));
        subtitleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText3));
        imageView.setColorFilter(new PorterDuffColorFilter(Theme.getColor(iconKey), PorterDuff.Mode.SRC_IN));
    }

    /** A second line under the title; null hides it. */
    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null ? GONE : VISIBLE);
    }

    /** Sets the title, the icon resource and whether a divider is drawn under the cell. */
    public void m(String text, int icon, boolean divider) {
        textView.setText(text);
        imageView.setImageResource(icon);
        needDivider = divider;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View texts = getChildAt(1);
        LayoutParams params = (LayoutParams) texts.getLayoutParams();
        int inset = AndroidUtilities.dp(l);
        if (LocaleController.isRTL ? params.rightMargin != inset : params.leftMargin != inset) {
            params.leftMargin = LocaleController.isRTL ? AndroidUtilities.dp(21) : inset;
            params.rightMargin = LocaleController.isRTL ? inset : AndroidUtilities.dp(21);
            ((LayoutParams) imageView.getLayoutParams()).setMarginStart(AndroidUtilities.dp(21));
            texts.setLayoutParams(params);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needDivider) {
            Theme.createDialogsResources(getContext());
            canvas.drawLine(AndroidUtilities.dp(l), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
