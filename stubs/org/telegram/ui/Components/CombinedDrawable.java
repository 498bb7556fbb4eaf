/*
 * Stand-in for the host client's CombinedDrawable: an icon drawn centred over a background.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CombinedDrawable extends Drawable {

    private final Drawable background;
    private final Drawable icon;
    private final int left;
    private final int top;
    private int iconWidth;
    private int iconHeight;

    /** The icon is offset by left/top px from the centre. */
    public CombinedDrawable(Drawable background, Drawable icon, int leftOffset, int topOffset) {
        this.background = background;
        this.icon = icon;
        left = leftOffset;
        top = topOffset;
    }

    /** Draws the icon at this size in px instead of its own. */
    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (background != null) {
            background.setBounds(b);
            background.draw(canvas);
        }
        if (icon != null) {
            int w = iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth();
            int h = iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight();
            int x = b.centerX() - w / 2 + left;
            int y = b.centerY() - h / 2 + top;
            icon.setBounds(x, y, x + w, y + h);
            icon.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return background != null ? background.getIntrinsicWidth() : iconWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return background != null ? background.getIntrinsicHeight() : iconHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        if (icon != null) {
            icon.setAlpha(alpha);
        }
        if (background != null) {
            background.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
