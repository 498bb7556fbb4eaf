/*
 * Maps four style and theme names to consecutive int resource IDs, 0x7f1101b2 to 0x7f1101b5, in a
 * class whose private constructor keeps other classes from creating instances.
 */
package org.telegram.messenger.regular;

public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f1101b2;
    public static final int mbridge_reward_theme = 0x7f1101b3;
    public static final int mbridge_transparent_common_activity_style = 0x7f1101b4;
    public static final int mbridge_transparent_theme = 0x7f1101b5;

    private R$style() {
    }
}
