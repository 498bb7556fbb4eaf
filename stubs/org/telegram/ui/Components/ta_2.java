/*
 * Stand-in for the host client's bottom sheet with a list (short name ta_2: no plain
 * twin in the repo): subclasses give the title (z) and the list's adapter (x).
 */
package org.telegram.ui.Components;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public abstract class ta_2 extends Dialog implements NotificationCenter.NotificationCenterDelegate {

    protected final BaseFragment fragment;
    protected RecyclerListView listView;

    /** fragment is the screen the sheet opens over; the flags choose host variants of the sheet. */
    public ta_2(BaseFragment fragment, boolean needFocus, boolean hasFixedSize) {
        super(fragment != null && fragment.getParentActivity() != null ? fragment.getParentActivity() : org.telegram.messenger.ApplicationLoader.applicationContext);
        this.fragment = fragment;
    }

    /** The adapter of the sheet's list. */
    protected abstract RecyclerListView.SelectionAdapter x(RecyclerListView listView);

    /** The sheet's title. */
    protected abstract CharSequence z();

    /** Any event the sheet observes redraws its list. */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (listView != null && listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_dialogBackground));
        TextView title = new TextView(getContext());
        title.setText(z());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        title.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        title.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(16), AndroidUtilities.dp(21), AndroidUtilities.dp(8));
        layout.addView(title);
        listView = new RecyclerListView(getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(x(listView));
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
