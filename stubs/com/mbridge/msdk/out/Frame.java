/*
 * Stand-in for the Mintegral (MBridge) SDK's Frame: a group of campaigns loaded as frames (this
 * stand-in loads none).
 */
package com.mbridge.msdk.out;

public class Frame {
}
