/*
 * Stand-in for the host client's dark resources provider (short name z93): answers
 * colours from a stories palette.
 */
package org.telegram.ui;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Stories.b_2;

public class z93 implements Theme.ResourcesProvider {

    private final b_2 palette;

    public z93(b_2 palette) {
        this.palette = palette;
    }

    @Override
    public int getColor(int key) {
        return palette.getColor(key);
    }
}
