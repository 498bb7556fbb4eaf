/*
 * Stand-in for the host client's users-fetch request (short name bd1): asks the server
 * for the users named in a.
 */
package org.telegram.tgnet;

import java.util.ArrayList;

public class bd1 extends n0_2 {

    public ArrayList<l3_2> a = new ArrayList<>();
}
