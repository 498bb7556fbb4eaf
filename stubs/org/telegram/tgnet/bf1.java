/*
 * Stand-in for the host client's vector response (short name bf1): a list of objects.
 */
package org.telegram.tgnet;

import java.util.ArrayList;

public class bf1 extends n0_2 {

    public ArrayList<Object> a = new ArrayList<>();
}
