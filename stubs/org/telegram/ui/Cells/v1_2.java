/*
 * Stand-in for the host client's empty-list view (short name v1_2): a title and a
 * subtitle saying why a list has nothing to show.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;

public class v1_2 extends LinearLayout {

    public static final int TYPE_NO_RESULTS = 101;

    public final TextView titleView;
    public final TextView subtitleView;

    public v1_2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = AndroidUtilities.dp(32);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTypeface(AndroidUtilities.getTypeface());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Theme.getColor(Theme.key_emptyListPlaceholder));
        addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextColor(Theme.getColor(Theme.key_chats_message));
        addView(subtitleView);
    }

    /** Shows the texts of the given empty state; TYPE_NO_RESULTS is the one lists use. */
    public void p(int type, boolean animated) {
        if (type == TYPE_NO_RESULTS) {
            titleView.setText(R.string.EmptyListTitle);
            subtitleView.setText(R.string.EmptyListSubtitle);
        } else {
            titleView.setText(R.string.EmptyListTitle);
            subtitleView.setText(null);
        }
    }
}
