/*
 * Stand-in for the host client's drawable helpers (short name c6_2): e_2 shows another
 * drawable at a fixed size.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class c6_2 {

    /** Draws the wrapped drawable centred at width x height px, whatever its own size. */
    public static class e_2 extends Drawable {
        private final Drawable drawable;
        private final int width;
        private final int height;

        public e_2(Drawable drawable, int width, int height) {
            this.drawable = drawable;
            this.width = width;
            this.height = height;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            int left = b.centerX() - width / 2;
            int top = b.centerY() - height / 2;
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return drawable.getOpacity();
        }
    }
}
