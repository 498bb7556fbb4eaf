/*
 * Stand-in for the host client's StoriesController: which peers have stories to show, per list
 * type (0 = the main list, 1 = the hidden list).
 */
package org.telegram.messenger;

import java.util.ArrayList;

public class StoriesController extends BaseController {

    private final ArrayList<Long>[] peers;

    @SuppressWarnings("unchecked")
    public StoriesController(int num) {
        super(num);
        peers = new ArrayList[]{new ArrayList<Long>(), new ArrayList<Long>()};
    }

    /** Adds a peer with unseen stories to the list of the given type. */
    public void putStories(int type, long dialogId) {
        synchronized (peers) {
            if (!peers[type].contains(dialogId)) {
                peers[type].add(dialogId);
            }
        }
    }

    /** True when the list of the given type has stories to show. */
    public boolean P0(int type) {
        synchronized (peers) {
            return !peers[type].isEmpty();
        }
    }
}
