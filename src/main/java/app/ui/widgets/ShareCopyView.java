/*
 * Shows a block of bold text beside share and copy icon buttons, mirrored for right-to-left
 * locales. Each button's click goes through a private handler to a public method, onShare or
 * onCopy, which does nothing here. To react to a click, override those methods, for example in an
 * anonymous subclass. setText replaces the displayed text.
 */
package app.ui.widgets;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class ShareCopyView extends FrameLayout {

    private TextView textView;
    private ImageView shareButton;
    private ImageView copyButton;

    public ShareCopyView(Context context) {
        super(context, null);

        textView = new TextView(context);
        // Multi-line with at least two lines, so even short text reserves two lines of height.
        textView.setSingleLine(false);
        textView.setMinLines(2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        textView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        textView.setTextColor(Theme.F1(Theme.v6));
        // Padding is 40dp on the end side, 2dp on the start side and 10dp above and below, with
        // the horizontal values swapping sides when isRTL is set.
        textView.setPadding(LocaleController.isRTL ? dp(40) : dp(2), dp(10), LocaleController.isRTL ? dp(2) : dp(40), dp(10));
        addView(textView, LayoutHelper.d(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 114 : 21, 0, LocaleController.isRTL ? 21 : 114, 0));

        shareButton = new ImageView(context);
        shareButton.setImageResource(R.drawable.msg_shareout);
        shareButton.setScaleType(ImageView.ScaleType.CENTER);
        // MULTIPLY combines the icon's own colors with the color from Theme.F1(Theme.A6); the copy
        // button gets the same treatment.
        shareButton.setColorFilter(new PorterDuffColorFilter(Theme.F1(Theme.A6), PorterDuff.Mode.MULTIPLY));
        shareButton.setBackground(Theme.f1(Theme.F1(Theme.i8), 6));
        addView(shareButton, LayoutHelper.d(48, 48, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 64 : 8, 0, LocaleController.isRTL ? 8 : 64, 0));
        // The method reference sends each click to handleShareClick, which ignores the clicked
        // view.
        shareButton.setOnClickListener(this::handleShareClick);

        copyButton = new ImageView(context);
        copyButton.setImageResource(R.drawable.msg_copy);
        copyButton.setScaleType(ImageView.ScaleType.CENTER);
        copyButton.setColorFilter(new PorterDuffColorFilter(Theme.F1(Theme.A6), PorterDuff.Mode.MULTIPLY));
        copyButton.setBackground(Theme.f1(Theme.F1(Theme.i8), 6));
        addView(copyButton, LayoutHelper.d(48, 48, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, 8, 0, 8, 0));
        copyButton.setOnClickListener(this::handleCopyClick);
    }

    /**
     * Drops the View argument, so overrides of onShare take no parameters.
     */
    private void handleShareClick(View view){
        onShare();
    }

    private void handleCopyClick(View view){
        onCopy();
    }

    public void setText(String s) {
        // Replaces the whole text; the minimum of two lines still applies to an empty string.
        textView.setText(s);
    }

    // Called when the share button is clicked.
    public void onShare(){
    }

    // Called when the copy button is clicked.
    public void onCopy() {
    }
}
