/*
 * Stand-in for the host client's concrete dialog object (short name ts).
 */
package org.telegram.tgnet;

public class ts extends q1_2 {

    /** The peer (dialog) id. */
    public long r;
    /** Position the dialog is pinned to in the list. */
    public int o;
}
