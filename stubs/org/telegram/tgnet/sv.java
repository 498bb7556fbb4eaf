/*
 * Stand-in for the host client's TL error (short name sv): the code and text a request
 * failed with.
 */
package org.telegram.tgnet;

public class sv extends n0_2 {

    public int code;
    public String text;

    public sv(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
