/*
 * Stand-in for the host client's AvatarDrawable: a coloured circle with a user's initials, the
 * colour picked from the user id.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.AvatarInfo;

public class AvatarDrawable extends Drawable {

    private static final int[] COLORS = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String initials = "";

    public AvatarDrawable() {
        textPaint.setColor(0xffffffff);
        textPaint.setTypeface(AndroidUtilities.getTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setColor(COLORS[0]);
    }

    /** Takes the initials and colour from the user. */
    public void setInfo(AvatarInfo user) {
        if (user == null) {
            return;
        }
        backgroundPaint.setColor(COLORS[(int) Math.abs(user.id % COLORS.length)]);
        StringBuilder builder = new StringBuilder();
        appendInitial(builder, user.firstName);
        appendInitial(builder, user.lastName);
        initials = builder.toString().toUpperCase();
        invalidateSelf();
    }

    public void D(AvatarInfo user) {
        setInfo(user);
    }

    private static void appendInitial(StringBuilder builder, String name) {
        if (name != null && !name.trim().isEmpty()) {
            builder.appendCodePoint(name.trim().codePointAt(0));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), size / 2f, backgroundPaint);
        textPaint.setTextSize(size * 0.4f);
        float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(initials, b.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
