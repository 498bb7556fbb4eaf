/*
 * Stand-in for the host client's concrete message object.
 */
package org.telegram.tgnet;

public class TL_message extends Message {
}
