package org.telegram.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test support: a finger held on a list row, through its list, the way the list sees it. */
public final class ListTouch {

    private ListTouch() {
    }

    /** Holds a finger on the row until the long press, then lifts it. */
    public static void longPress(View row) {
        View list = (View) row.getParent();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
        ShadowLooper.idleMainLooper();
    }
}
