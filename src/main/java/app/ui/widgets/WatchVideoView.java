/*
 * Shows a single-line label with a WatchVideo button, an l1_2, on the end side of a 58dp-high
 * strip. The constructors chain down to the three-argument one, which defaults side to 21 and the
 * theme provider to null. That constructor builds both children and connects the button's click to
 * onWatchClick, an empty public method. onMeasure sizes the button first and gives the label
 * whatever width remains.
 */
package app.ui.widgets;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.Premium.l1_2;

public class WatchVideoView extends FrameLayout {

    private TextView textView;
    private l1_2 button;
    private Theme.ResourcesProvider colorTheme;

    public WatchVideoView(Context context) {
        this(context, 21);
    }

    public void setTextWithAlpha(CharSequence text, boolean alpha) {
        textView.setText(text);

        // When alpha is false the button is only dimmed to 0.6; its click listener stays attached.
        button.setAlpha(alpha ? 1f : 0.6f);
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass fixes the height at 58dp and measures both children once.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(58), MeasureSpec.EXACTLY));

        // The button is then remeasured at exactly its own width plus 20dp, and the label gets the
        // rest. Example at 3 px per dp: a width of 1080 with no padding and a 240 px button gives
        // a 300 px button and 1080 − 102 − 300 − 60 = 618 px for the label.
        button.measure(MeasureSpec.makeMeasureSpec(button.getMeasuredWidth() + dp(20), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(button.getMeasuredHeight(), MeasureSpec.EXACTLY));

        int textWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - dp(34) - button.getMeasuredWidth() - dp(20);
        textView.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public WatchVideoView(Context context, int side) {
        this(context, side, null);
    }

    public WatchVideoView(Context context, int side, Theme.ResourcesProvider colorTheme) {
        super(context);

        this.colorTheme = colorTheme;

        textView = new TextView(context);
        textView.setTypeface(AndroidUtilities.getTypeface());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        // The text color comes from Theme.G1 with colorTheme, and the same provider is passed on
        // to the button.
        textView.setTextColor(Theme.G1(Theme.v6, colorTheme));
        addView(textView, LayoutHelper.d(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, side, 0, side, 0));

        button = new l1_2(getContext(), dp(8), true, colorTheme, true);
        button.getTextView().setTextSize(dp(13));
        // p receives the WatchVideo string and a listener that forwards each click to
        // onWatchClick.
        button.p(LocaleController.getString("WatchVideo", R.string.WatchVideo), new OnClickListener() {
            @Override
            public void onClick(View v) {
                onWatchClick();
            }
        });
        addView(button, LayoutHelper.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, side, 10, side, 10));
    }

    // Called when the watch video button is clicked.
    public void onWatchClick() {

    }
}
