/*
 * Stand-in for the host client's stories dark palette (short name b_2): the colours the
 * stories screens draw with.
 */
package org.telegram.ui.Stories;

import android.util.SparseIntArray;

import org.telegram.ui.ActionBar.Theme;

public class b_2 {

    private final SparseIntArray colors = new SparseIntArray();

    public b_2() {
        colors.put(Theme.key_windowBackgroundWhite, 0xff1f1f1f);
        colors.put(Theme.key_windowBackgroundGray, 0xff141414);
        colors.put(Theme.key_dialogBackground, 0xff1f1f1f);
        colors.put(Theme.key_windowBackgroundWhiteBlackText, 0xffffffff);
        colors.put(Theme.key_dialogTextBlack, 0xffffffff);
        colors.put(Theme.key_windowBackgroundWhiteGrayText3, 0xff8c8c8c);
        colors.put(Theme.key_divider, 0xff2b2b2b);
    }

    /** The dark colour for the key, or the theme's where the palette has none. */
    public int getColor(int key) {
        return colors.get(key, Theme.getColor(key));
    }
}
