/*
 * Stand-in for the host client's size pair (short name ak0): a width a and height b in
 * pixels.
 */
package org.telegram.ui.Components;

public class ak0 {

    public int a;
    public int b;

    public ak0(int width, int height) {
        a = width;
        b = height;
    }
}
