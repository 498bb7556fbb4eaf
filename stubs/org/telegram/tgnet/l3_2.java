/*
 * Stand-in for the host client's input-user reference (short name l3_2): names a user by
 * id in a request.
 */
package org.telegram.tgnet;

public abstract class l3_2 extends n0_2 {

    /** The user id. */
    public long a;
}
