/*
 * Stand-in for the host client's EditTextBoldCursor: an edit text whose cursor height, width and
 * colour can be set.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;

public class EditTextBoldCursor extends EditText {

    private final GradientDrawable cursor = new GradientDrawable();
    private int cursorSize;
    private float cursorWidth = 2f;

    public EditTextBoldCursor(Context context) {
        super(context);
        cursor.setColor(getCurrentTextColor());
        applyCursor();
    }

    /** Cursor height in px. */
    public void setCursorSize(int value) {
        cursorSize = value;
        applyCursor();
    }

    /** Cursor width in dp. */
    public void setCursorWidth(float width) {
        cursorWidth = width;
        applyCursor();
    }

    public void setCursorColor(int color) {
        cursor.setColor(color);
        applyCursor();
    }

    private void applyCursor() {
        cursor.setSize(AndroidUtilities.dp(cursorWidth), cursorSize > 0 ? cursorSize : (int) getTextSize());
        setTextCursorDrawable(cursor);
    }
}
