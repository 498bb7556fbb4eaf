/*
 * Stand-in for the host client's action bar: a title, a back button and menu item clicks.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionBar extends FrameLayout {

    /** Receives the clicks of the back button (id -1) and of the menu items. */
    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    private final TextView titleView;
    private final ImageView backButton;
    private ActionBarMenuOnItemClick menuOnItemClick;

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(0xff527da3);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        backButton = new ImageView(context);
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> {
            if (menuOnItemClick != null) {
                menuOnItemClick.onItemClick(-1);
            }
        });
        addView(backButton, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        titleParams.leftMargin = height;
        addView(titleView, titleParams);
        setMinimumHeight(height);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setBackButtonImage(int resource) {
        backButton.setImageResource(resource);
        backButton.setVisibility(VISIBLE);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        menuOnItemClick = listener;
    }

    public ActionBarMenuOnItemClick getActionBarMenuOnItemClick() {
        return menuOnItemClick;
    }
}
