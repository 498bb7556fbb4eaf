/*
 * Turns a view's touch stream into horizontal nested-scroll calls. onTouchEvent() records the down
 * point and starts a horizontal nested scroll once a move passes the touch slop and is more
 * horizontal than vertical. It stops the nested scroll on up or cancel. flush() and reset() act on
 * the same started flag from outside the touch stream.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Общий хелпер для поддержки вложенного скролла.
 */
public class NestedScrollHelper {
    private final View view;
    private final float touchSlop;
    /**
     * Set by the first qualifying move and cleared by up, cancel or reset(), so startNestedScroll
     * runs at most once per gesture.
     */
    private boolean nestedScrollStarted;
    private float downX;
    private float downY;

    public NestedScrollHelper(@NonNull View view) {
        this(view, getTouchSlop(view));
    }

    public NestedScrollHelper(@NonNull ViewPager pager) {
        this(pager, getTouchSlop(pager));
    }

    private static int getTouchSlop(@NonNull View view) {
        return ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public void flush(boolean isDragging) {
        if (nestedScrollStarted) {
            if (isDragging) {
                // Reports one unit of unconsumed horizontal distance, and only when a nested
                // scroll has started and the caller passes true.
                ViewCompat.dispatchNestedScroll(view, 0, 0, 1, 0, null);
            }
        }
    }

    public void reset() {
        nestedScrollStarted = false;
    }

    public void onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                nestedScrollStarted = false;
                ViewCompat.stopNestedScroll(view);
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = Math.abs(event.getX() - downX), dy = Math.abs(event.getY() - downY);
                // With a slop of 8 and a down at (0,0), a move to (10,4) gives dx 10 and dy 4 and
                // starts the scroll. A move to (6,1) is under the slop and does not.
                if (!nestedScrollStarted && dx >= touchSlop && dx > dy) {
                    nestedScrollStarted = true;
                    ViewCompat.startNestedScroll(view, ViewCompat.SCROLL_AXIS_HORIZONTAL);
                }
                break;
        }
    }

    @VisibleForTesting
    NestedScrollHelper(@NonNull View view, float touchSlop) {
        this.view = view;
        ViewCompat.setNestedScrollingEnabled(view, true);
        this.touchSlop = touchSlop;
    }
}
