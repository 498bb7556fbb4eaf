/*
 * A fixed-height list row that shows one font's name centred and rendered in that font, with a
 * tinted check icon when the font is selected and an optional divider along its bottom edge. The
 * constructor builds the single-line title once. Each call to bind then restyles that title for an
 * item and records whether a divider is wanted, which dispatchDraw reads later.
 */
package fontpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.model.FontInfo;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class FontItemView extends LinearLayout {
    private TextView titleView;
    /**
     * Written by bind and read by dispatchDraw; it stays false until the first bind.
     */
    private boolean showDivider;

    public FontItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Theme.getColor(Theme.keyText));
        // Wrap width and match height, centred, so a long name is ellipsized at the end rather
        // than wrapped.
        addView(titleView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT,
                Gravity.CENTER));
        setBackgroundColor(Theme.getColor(Theme.keyCellBackground));
    }

    public void bind(FontInfo fontInfo, boolean selected, boolean divider) {
        // A null font leaves the row showing whatever the previous bind set.
        if (fontInfo == null) {
            return;
        }
        titleView.setText(fontInfo.getName());
        titleView.setCompoundDrawablePadding(AndroidUtilities.dp(8.0f));
        showDivider = divider;

        // An item with no font file is previewed in the default typeface instead of its own.
        if (fontInfo.getFontFile() != null) {
            titleView.setTypeface(AndroidUtilities.getDialogTypeface(fontInfo.getFontFile()));
        } else {
            titleView.setTypeface(AndroidUtilities.getTypeface());
        }

        // Both branches set the icon and colour because rows are reused and would otherwise keep
        // the previous item's styling.
        if (selected) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbig, 0, 0, 0);
            titleView.setTextColor(Theme.getColor(Theme.keyCheckedText));
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            titleView.setTextColor(Theme.getColor(Theme.keyText));
        }

        // Every non-null compound drawable, which here is only the left check icon when selected,
        // is multiplied by the checked-text colour.
        Drawable[] drawables = titleView.getCompoundDrawables();
        if (drawables != null) {
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawables[i].setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.keyCheckedText), PorterDuff.Mode.MULTIPLY));
                }
            }
        }
        setWillNotDraw(!divider);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showDivider) {
            // A one-pixel line on the last pixel row, inset 32dp on each side; at density 3 and
            // width 1080 it runs from x 96 to x 984.
            canvas.drawLine(AndroidUtilities.dp(32), getMeasuredHeight() - 1, getMeasuredWidth() -
                    AndroidUtilities.dp(32), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setEnabled(isEnabled());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width is kept but forced exact, and the height is always 78dp (234px at
        // density 3), whatever the parent offers.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(78), MeasureSpec.EXACTLY));
    }
}
