/*
 * Stand-in for the host client's BaseController: a per-account controller that knows its slot.
 */
package org.telegram.messenger;

public class BaseController {

    protected final int currentAccount;

    public BaseController(int num) {
        currentAccount = num;
    }
}
