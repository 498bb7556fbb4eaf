/*
 * Stand-in for the host client's OutlineTextContainerView: a rounded outline around an edit text,
 * with its hint as a label that rises and turns the accent colour while the field is selected.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class OutlineTextContainerView extends FrameLayout {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text = "";
    private float selectionProgress;
    private EditText attachedEditText;

    public OutlineTextContainerView(Context context) {
        super(context);
        setWillNotDraw(false);
        outlinePaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(AndroidUtilities.dp(16));
        setPadding(AndroidUtilities.dp(3), AndroidUtilities.dp(3), AndroidUtilities.dp(3), AndroidUtilities.dp(3));
    }

    /** The label shown in the outline. */
    public void setText(String value) {
        text = value;
        invalidate();
    }

    /** The field whose emptiness decides whether the label sits inside or on the outline. */
    public void attachEditText(EditText editText) {
        attachedEditText = editText;
        invalidate();
    }

    /** 0 is idle, 1 is selected; values between blend the two looks. */
    public void animateSelection(float value) {
        selectionProgress = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = ColorUtils.blendARGB(Theme.getColor(Theme.key_windowBackgroundWhiteHintText), Theme.getColor(Theme.key_windowBackgroundWhiteInputFieldActivated), selectionProgress);
        float stroke = AndroidUtilities.dp(1 + selectionProgress);
        outlinePaint.setStrokeWidth(stroke);
        outlinePaint.setColor(color);
        rect.set(stroke, AndroidUtilities.dp(6), getWidth() - stroke, getHeight() - stroke);
        canvas.drawRoundRect(rect, AndroidUtilities.dp(6), AndroidUtilities.dp(6), outlinePaint);
        boolean empty = attachedEditText == null || attachedEditText.length() == 0;
        float raised = empty ? selectionProgress : 1f;
        textPaint.setColor(color);
        textPaint.setTextSize(AndroidUtilities.dp(16 - 4 * raised));
        float y = (1 - raised) * (getHeight() / 2f + textPaint.getTextSize() / 3) + raised * AndroidUtilities.dp(10);
        canvas.drawText(text, AndroidUtilities.dp(16), y, textPaint);
    }
}
