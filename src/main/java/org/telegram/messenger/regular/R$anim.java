/*
 * Holds two animation resource IDs, 0x7f01002d and 0x7f01002e, as constants; the private
 * constructor keeps other classes from creating instances.
 */
package org.telegram.messenger.regular;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 0x7f01002d;
    public static final int mbridge_reward_activity_stay = 0x7f01002e;

    private R$anim() {
    }
}
