/*
 * Stand-in for the Unity SCAR adapter's signal dispatch group (the app names it by this short
 * name): passed through the signal collectors to the result handler.
 */
package com.unity3d.scar.adapter.common;

public class a_2 {
}
