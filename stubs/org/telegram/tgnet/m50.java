/*
 * Stand-in for the host client's concrete input-user reference (short name m50).
 */
package org.telegram.tgnet;

public class m50 extends l3_2 {
}
