/*
 * Stand-in for the host client's Emoji: the host swaps emoji for its own images; here the system
 * font draws them, so the text is returned as it is.
 */
package org.telegram.messenger;

import android.graphics.Paint;

public class Emoji {

    /** Returns the text ready to draw at the given size; null stays null. */
    public static CharSequence replaceEmoji(CharSequence cs, Paint.FontMetricsInt fontMetrics, int size, boolean createNew) {
        if (cs == null || !createNew) {
            return cs;
        }
        return new android.text.SpannableStringBuilder(cs);
    }
}
