/*
 * Holds six attribute resource IDs, 0x7f0401d0 through 0x7f0401d5, as compile-time constants; the
 * private constructor keeps other classes from creating instances.
 */
package org.telegram.messenger.regular;

public final class R$attr {
    public static final int mbridge_click = 0x7f0401d0;
    public static final int mbridge_data = 0x7f0401d1;
    public static final int mbridge_effect = 0x7f0401d2;
    public static final int mbridge_effect_strategy = 0x7f0401d3;
    public static final int mbridge_report = 0x7f0401d4;
    public static final int mbridge_strategy = 0x7f0401d5;

    private R$attr() {
    }
}
