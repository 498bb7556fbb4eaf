/*
 * Stand-in for the host client's cell drawing helpers (r_2 in some of the app's files, whose z and
 * A delegate here): places a drawable before it is drawn.
 */
package org.telegram.ui.Cells;

import android.graphics.drawable.Drawable;

public class CellDrawUtils {

    /** Puts the drawable at (x, y) at its own size. */
    public static void setDrawableBounds(Drawable drawable, int x, int y) {
        setDrawableBounds(drawable, x, y, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public static void z(Drawable drawable, int x, int y) {
        setDrawableBounds(drawable, x, y);
    }

    /** Puts the drawable at (x, y) with the given size. */
    public static void setDrawableBounds(Drawable drawable, int x, int y, int w, int h) {
        if (drawable != null) {
            drawable.setBounds(x, y, x + w, y + h);
        }
    }

    public static void A(Drawable drawable, int x, int y, int w, int h) {
        setDrawableBounds(drawable, x, y, w, h);
    }
}
