/*
 * Stand-in for the host client's section gap cell (short name t5_2): a 12dp grey gap
 * between list sections.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class t5_2 extends View {

    public t5_2(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(12), MeasureSpec.EXACTLY));
    }
}
