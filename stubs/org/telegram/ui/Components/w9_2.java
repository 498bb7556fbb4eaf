/*
 * Stand-in for the host client's plain image view (short name w9_2: no plain twin in the
 * repo).
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

public class w9_2 extends ImageView {

    public w9_2(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
    }
}
