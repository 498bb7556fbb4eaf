/*
 * Stand-in for the host client's dialog object (short name q1_2: no plain twin in the
 * repo): a row of the dialog list.
 */
package org.telegram.tgnet;

public abstract class q1_2 extends n0_2 {

    /** Flags of the dialog. */
    public int a;
    /** Date of the last message, unix seconds; the list is sorted by it. */
    public int i;
    /** Unread count. */
    public int q;
}
