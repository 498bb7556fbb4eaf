/*
 * Stand-in for the host client's base TL object (short name n0_2, as the callers name it
 * so): every request, response and entity of the messaging protocol extends it.
 */
package org.telegram.tgnet;

public abstract class n0_2 {
}
