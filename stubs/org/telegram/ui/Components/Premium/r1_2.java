/*
 * Stand-in for the host client's premium star icon holder (short name r1_2: no plain
 * twin in the repo): one shared star drawable.
 */
package org.telegram.ui.Components.Premium;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class r1_2 {

    private static r1_2 instance;

    /** The star, drawn to fill its bounds. */
    public final Drawable g = new StarDrawable();

    public static r1_2 e() {
        if (instance == null) {
            instance = new r1_2();
        }
        return instance;
    }

    private static class StarDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        StarDrawable() {
            paint.setColor(0xffffffff);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float outer = Math.min(b.width(), b.height()) / 2f;
            float inner = outer * 0.45f;
            path.reset();
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float radius = i % 2 == 0 ? outer : inner;
                float px = cx + (float) Math.cos(angle) * radius;
                float py = cy + (float) Math.sin(angle) * radius;
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
