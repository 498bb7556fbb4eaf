/*
 * Stand-in for the host client's ScrollSlidingTextTabStrip: a row of text tabs with a sliding
 * indicator line. Tapping a tab tells the delegate the page to show (d) and then animates the
 * switch through b(progress) up to 1. Some callers use short names for the strip's
 * members (r = addTextTab, t = finishAddingTabs, w = scrollToTab, v = getNextPageId,
 * y = isAnimatingIndicator, I = selectTabWithId), which have no plain twin in the repo.
 */
package org.telegram.ui.Components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

import java.util.ArrayList;

public class ScrollSlidingTextTabStrip extends FrameLayout {

    /** Hears page switches: b(progress) while moving, d(id, forward) when one starts, c() on a repeat tap. */
    public interface ScrollSlidingTabStripDelegate {
        void b(float progress);

        void d(int id, boolean forward);

        default void c() {
            ep0.a(this);
        }
    }

    private final LinearLayout tabsContainer;
    private final ArrayList<Integer> ids = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable selectorDrawable = new GradientDrawable();
    private ScrollSlidingTabStripDelegate delegate;
    private boolean useSameWidth;
    private int currentPosition = -1;
    private int targetPosition = -1;
    private float progress;
    private ValueAnimator animator;

    public ScrollSlidingTextTabStrip(Context context) {
        super(context);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Theme.getColor(Theme.key_actionBarTabLine));
        selectorDrawable.setColor(Theme.getColor(Theme.key_actionBarTabLine));
        setWillNotDraw(false);
    }

    public void setDelegate(ScrollSlidingTabStripDelegate value) {
        delegate = value;
    }

    /** Whether every tab takes an equal share of the width. */
    public void setUseSameWidth(boolean value) {
        useSameWidth = value;
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /** The drawable of the indicator line. */
    public Drawable getSelectorDrawable() {
        return selectorDrawable;
    }

    /** Adds a tab with the id; the first one added becomes current. */
    public void addTextTab(int id, CharSequence text) {
        if (ids.contains(id)) {
            return;
        }
        int position = ids.size();
        ids.add(id);
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tab.setTypeface(AndroidUtilities.getTypeface());
        tab.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        tab.setOnClickListener(v -> onTabClick(position));
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(useSameWidth ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, useSameWidth ? 1f : 0f));
        if (currentPosition < 0) {
            currentPosition = 0;
        }
    }

    public void r(int id, CharSequence text) {
        addTextTab(id, text);
    }

    /** Colours the tabs after the last was added. */
    public void finishAddingTabs() {
        updateColors();
    }

    public void t() {
        finishAddingTabs();
    }

    private void updateColors() {
        for (int a = 0; a < tabsContainer.getChildCount(); a++) {
            ((TextView) tabsContainer.getChildAt(a)).setTextColor(Theme.getColor(a == currentPosition ? Theme.key_actionBarTabActiveText : Theme.key_actionBarTabUnactiveText));
        }
        invalidate();
    }

    public int getCurrentTabId() {
        return currentPosition >= 0 && currentPosition < ids.size() ? ids.get(currentPosition) : -1;
    }

    public int getFirstTabId() {
        return ids.isEmpty() ? -1 : ids.get(0);
    }

    /** The id of the tab after (forward) or before the current one, or -1 at the end. */
    public int getNextPageId(boolean forward) {
        int position = currentPosition + (forward ? 1 : -1);
        return position >= 0 && position < ids.size() ? ids.get(position) : -1;
    }

    public int v(boolean forward) {
        return getNextPageId(forward);
    }

    public boolean isAnimatingIndicator() {
        return animator != null && animator.isRunning();
    }

    public boolean y() {
        return isAnimatingIndicator();
    }

    /** Moves the indicator toward the tab by progress (0..1); at 1 the tab becomes current. */
    public void selectTabWithId(int id, float value) {
        int position = ids.indexOf(id);
        if (position < 0) {
            return;
        }
        targetPosition = position;
        progress = value;
        if (value >= 1f) {
            currentPosition = position;
            targetPosition = -1;
            progress = 0;
            updateColors();
        }
        invalidate();
    }

    public void I(int id, float value) {
        selectTabWithId(id, value);
    }

    /** Switches to the tab as if it were tapped. */
    public void scrollToTab(int id) {
        int position = ids.indexOf(id);
        if (position >= 0) {
            onTabClick(position);
        }
    }

    public void w(int id) {
        scrollToTab(id);
    }

    private void onTabClick(int position) {
        if (!isEnabled() || isAnimatingIndicator()) {
            return;
        }
        if (position == currentPosition) {
            if (delegate != null) {
                delegate.c();
            }
            return;
        }
        boolean forward = position > currentPosition;
        int id = ids.get(position);
        if (delegate != null) {
            delegate.d(id, forward);
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            selectTabWithId(id, value);
            if (delegate != null) {
                delegate.b(value);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentPosition < 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View from = tabsContainer.getChildAt(currentPosition);
        float left = from.getLeft();
        float right = from.getRight();
        if (targetPosition >= 0 && targetPosition < tabsContainer.getChildCount()) {
            View to = tabsContainer.getChildAt(targetPosition);
            left += (to.getLeft() - left) * progress;
            right += (to.getRight() - right) * progress;
        }
        int height = AndroidUtilities.dp(3);
        selectorDrawable.setBounds((int) left, getHeight() - height, (int) right, getHeight());
        selectorDrawable.draw(canvas);
    }
}
