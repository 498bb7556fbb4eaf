/*
 * Stand-in for the host client's action bar: a title row (back button, title, menu items) plus an
 * optional extra strip below it for views the screen adds (such as tabs).
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class ActionBar extends FrameLayout {

    /**
     * Receives the clicks of the back button (id -1) and of the menu items. Some of the app's
     * files override the same callback as b(int).
     */
    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
            b(id);
        }

        /** The click under its short name; does nothing unless overridden. */
        public void b(int id) {
        }
    }

    /** The menu items at the end of the title row. */
    public class ActionBarMenu extends LinearLayout {

        ActionBarMenu(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        /** Adds an icon item; its clicks go to the action bar's listener with its id. */
        public ImageView addItem(int id, int icon) {
            ImageView item = new ImageView(getContext());
            item.setImageResource(icon);
            item.setScaleType(ImageView.ScaleType.CENTER);
            item.setColorFilter(new PorterDuffColorFilter(itemsColor, PorterDuff.Mode.SRC_IN));
            item.setTag(id);
            item.setOnClickListener(v -> {
                if (menuOnItemClick != null) {
                    menuOnItemClick.onItemClick(id);
                }
            });
            int size = getCurrentActionBarHeight();
            addView(item, new LinearLayout.LayoutParams(size, size));
            return item;
        }

        public ImageView f(int id, int icon) {
            return addItem(id, icon);
        }
    }

    private final TextView titleView;
    private final ImageView backButton;
    private ActionBarMenu menu;
    private ActionBarMenuOnItemClick menuOnItemClick;
    private int itemsColor = Color.WHITE;
    private int extraHeight;
    private boolean occupyStatusBar;
    private boolean addToContainer = true;
    private boolean castShadows = true;
    private boolean allowOverlayTitle = true;

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_actionBarDefault));
        int height = getCurrentActionBarHeight();
        backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> {
            if (menuOnItemClick != null) {
                menuOnItemClick.onItemClick(-1);
            }
        });
        addView(backButton, new LayoutParams(height, height, Gravity.START | Gravity.TOP));
        titleView = new TextView(context);
        titleView.setTextColor(Theme.getColor(Theme.key_actionBarDefaultTitle));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTypeface(AndroidUtilities.getTypeface());
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP);
        titleParams.leftMargin = AndroidUtilities.dp(16);
        addView(titleView, titleParams);
    }

    /** Height of the title row in pixels: 56dp, 64dp on tablets. */
    public static int getCurrentActionBarHeight() {
        return AndroidUtilities.dp(AndroidUtilities.isTablet() ? 64 : 56);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getCurrentActionBarHeight() + extraHeight + (occupyStatusBar ? AndroidUtilities.statusBarHeight : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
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

    /** Tints the back button and the menu items. */
    public void setItemsColor(int color, boolean isActionMode) {
        itemsColor = color;
        backButton.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        if (menu != null) {
            for (int a = 0; a < menu.getChildCount(); a++) {
                ((ImageView) menu.getChildAt(a)).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public void setBackButtonImage(int resource) {
        backButton.setImageResource(resource);
        backButton.setColorFilter(new PorterDuffColorFilter(itemsColor, PorterDuff.Mode.SRC_IN));
        backButton.setVisibility(VISIBLE);
        ((LayoutParams) titleView.getLayoutParams()).leftMargin = getCurrentActionBarHeight();
        titleView.requestLayout();
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** The menu, made on first use. */
    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext());
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, getCurrentActionBarHeight(), Gravity.END | Gravity.TOP));
        }
        return menu;
    }

    public ActionBarMenu B() {
        return createMenu();
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        menuOnItemClick = listener;
    }

    public ActionBarMenuOnItemClick getActionBarMenuOnItemClick() {
        return menuOnItemClick;
    }

    /** Extra height in pixels below the title row, for views the screen adds at the bottom. */
    public void setExtraHeight(int value) {
        extraHeight = value;
        requestLayout();
    }

    /** Whether the bar reaches under the status bar (adding its height on top). */
    public void setOccupyStatusBar(boolean value) {
        occupyStatusBar = value;
        setPadding(0, value ? AndroidUtilities.statusBarHeight : 0, 0, 0);
        requestLayout();
    }

    public boolean getOccupyStatusBar() {
        return occupyStatusBar;
    }

    /** False when the screen places the bar in its own view instead of the host doing it. */
    public void setAddToContainer(boolean value) {
        addToContainer = value;
    }

    public boolean shouldAddToContainer() {
        return addToContainer;
    }

    /** Whether the bar draws an elevation shadow under itself. */
    public void setCastShadows(boolean value) {
        castShadows = value;
        setElevation(value ? AndroidUtilities.dp(2) : 0);
    }

    public boolean getCastShadows() {
        return castShadows;
    }

    /** Whether the title may run under the menu items. */
    public void setAllowOverlayTitle(boolean value) {
        allowOverlayTitle = value;
        ((LayoutParams) titleView.getLayoutParams()).rightMargin = value || menu == null ? 0 : menu.getChildCount() * getCurrentActionBarHeight();
        titleView.requestLayout();
    }

    /** Whether children are clipped to the bar's bounds. */
    public void setClipContent(boolean value) {
        setClipChildren(value);
    }
}
