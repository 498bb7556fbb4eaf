/*
 * Stand-in for the host client's concrete user object (ta1 in some of the app's files).
 */
package org.telegram.tgnet;

public class AvatarInfoImpl extends AvatarInfo {
}
