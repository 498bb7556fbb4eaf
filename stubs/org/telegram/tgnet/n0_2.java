/*
 * Stand-in for the host client's base TL object (obfuscated name n0_2 kept, as the callers name it
 * so): every request, response and entity of the messaging protocol extends it.
 */
package org.telegram.tgnet;

public abstract class n0_2 {
}
