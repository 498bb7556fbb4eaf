package org.telegram.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test support: the view on screen that reads a text, and a finger on a list row, the way the list sees it. */
public final class ListTouch {

    private ListTouch() {
    }

    /** The first TextView under the view that reads the text, or null. */
    public static View findRow(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row through its list. */
    public static void tap(View row) {
        touch(row, 10);
    }

    /** Holds a finger on the row until the long press, then lifts it. */
    public static void longPress(View row) {
        touch(row, 1000);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View row, long heldMs) {
        View list = (View) row.getParent();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
        if (heldMs > 10) {
            ShadowLooper.idleMainLooper(heldMs, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + heldMs, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
    }
}
