/*
 * Stand-in for the host client's loading cell (short name t3): a spinner centred in a
 * row of settable height.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class t3 extends FrameLayout {

    private int height;

    /** size is the spinner's size in px, height the row's. */
    public t3(Context context, int size, int height) {
        super(context);
        this.height = height;
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setHeight(int value) {
        if (height != value) {
            height = value;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
    }
}
