/*
 * Stand-in for the host client's message object.
 */
package org.telegram.tgnet;

public class Message extends n0_2 {

    public int id;
    /** Unix time in seconds. */
    public int date;
    public int flags;
    public long dialog_id;
}
