/*
 * Stand-in for the host client's holder of ScrollSlidingTabStripDelegate's default method
 * (short name ep0: no plain twin in the repo): a repeat tap on the tab already shown.
 */
package org.telegram.ui.Components;

public class ep0 {

    /** The default reaction to a repeat tap: the page on screen stays as it is, so nothing changes. */
    public static void a(ScrollSlidingTextTabStrip.ScrollSlidingTabStripDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
    }
}
