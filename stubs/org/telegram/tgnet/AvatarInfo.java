/*
 * Stand-in for the host client's user object (called AvatarInfo by the app, xe1 in some
 * of its files): who a user is and how to draw their avatar.
 */
package org.telegram.tgnet;

public abstract class AvatarInfo extends n0_2 {

    public long id;
    public String firstName;
    public String lastName;
    public String username;
    public boolean bot;
    /** The phone number, when this account may see it. */
    public String phone;
    /** Local file of the current profile photo; null when there is none. */
    public String photoPath;
}
