/*
 * Stand-in for the host client's TimerDrawable: a clock circle with the remaining seconds inside.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class TimerDrawable extends Drawable {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String timeString = "";

    public TimerDrawable(Context context, Theme.ResourcesProvider resourcesProvider) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(AndroidUtilities.dp(1.5f));
        linePaint.setColor(0xffffffff);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(AndroidUtilities.dp(9));
        textPaint.setTypeface(AndroidUtilities.getTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the seconds left: plain seconds under a minute, else minutes with "m". */
    public void setTime(int seconds) {
        // Every value of 60 or more is shown in whole minutes here, so 7200 gives "120m", while
        // the host drawable moves on to larger units such as hours and days for long timers.
        timeString = seconds < 60 ? String.valueOf(Math.max(0, seconds)) : (seconds / 60) + "m";
        invalidateSelf();
    }

    public void e(int seconds) {
        setTime(seconds);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f - linePaint.getStrokeWidth();
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, linePaint);
        float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(timeString, b.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public void setAlpha(int alpha) {
        linePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        linePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
