/*
 * Stand-in for the host client's concrete input-user reference (obfuscated name m50 kept).
 */
package org.telegram.tgnet;

public class m50 extends l3_2 {
}
