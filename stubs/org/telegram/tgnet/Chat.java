/*
 * Stand-in for the host client's chat or channel object.
 */
package org.telegram.tgnet;

public class Chat extends n0_2 {

    public long id;
    public String title;
    public String username;
}
