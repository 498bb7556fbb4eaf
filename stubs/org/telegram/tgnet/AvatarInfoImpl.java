/*
 * Stand-in for the host client's concrete user object (ta1 in the obfuscated files).
 */
package org.telegram.tgnet;

public class AvatarInfoImpl extends AvatarInfo {
}
