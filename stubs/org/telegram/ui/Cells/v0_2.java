/*
 * Stand-in for the host client's chat message cell (short name v0_2): only its helper
 * that sizes inline media.
 */
package org.telegram.ui.Cells;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.ak0;

public class v0_2 {

    /** The size in px at which media of width x height shows in a chat bubble, keeping its ratio. */
    public static ak0 s4(int width, int height) {
        int max = (int) (Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) * 0.7f);
        if (width <= 0 || height <= 0 || max <= 0) {
            return new ak0(max, max);
        }
        float scale = Math.min(max / (float) width, max / (float) height);
        return new ak0((int) (width * scale), (int) (height * scale));
    }
}
