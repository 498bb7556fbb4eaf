/*
 * Stand-in for the host client's CheckBox2: a round check box drawn in theme colours.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class CheckBox2 extends View {

    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path checkPath = new Path();
    private int backgroundKey = Theme.key_radioBackgroundChecked;
    private int borderKey = Theme.key_checkboxDisabled;
    private int checkKey = Theme.key_checkboxCheck;
    private int arcDegrees = 360;
    private boolean checked;

    /** sz is the diameter in dp. */
    public CheckBox2(Context context, int sz) {
        super(context);
        size = sz;
    }

    /** The colour keys of the checked fill, the empty border and the tick. */
    public void setColor(int background, int border, int check) {
        backgroundKey = background;
        borderKey = border;
        checkKey = check;
        invalidate();
    }

    /** Draws the unchecked border as an arc of the given degrees (a full circle at 360). */
    public void setDrawBackgroundAsArc(int degrees) {
        arcDegrees = degrees <= 0 ? 360 : degrees;
        invalidate();
    }

    /**
     * The animated argument is ignored in this stub, so the change always shows at once; the host
     * client's CheckBox2 animates the tick and fill when animated is true.
     */
    public void setChecked(boolean value, boolean animated) {
        checked = value;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int px = AndroidUtilities.dp(size);
        setMeasuredDimension(resolveSize(px, widthMeasureSpec), resolveSize(px, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - AndroidUtilities.dp(1);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Theme.getColor(backgroundKey));
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AndroidUtilities.dp(2));
            paint.setColor(Theme.getColor(checkKey));
            checkPath.reset();
            checkPath.moveTo(cx - radius * 0.45f, cy);
            checkPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            checkPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(checkPath, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AndroidUtilities.dp(1.5f));
            paint.setColor(Theme.getColor(borderKey));
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, -90, arcDegrees == 360 ? 360 : 360 - arcDegrees, false, paint);
        }
    }
}
