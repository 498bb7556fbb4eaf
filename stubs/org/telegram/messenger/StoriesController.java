/*
 * Stand-in for the host client's StoriesController: which peers have stories to show, per list
 * type (0 = the main list, 1 = the hidden list).
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

import pa.j1_2;
import pa.l1_2;

public class StoriesController extends BaseController {

    private final ArrayList<Long>[] peers;
    /** Each peer's stories, by dialog id. */
    private final HashMap<Long, j1_2> stories = new HashMap<>();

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

    /** Adds a story of the peer, which then has stories to show in the list of the given type. */
    public void putStory(int type, long dialogId, l1_2 story) {
        synchronized (peers) {
            j1_2 peerStories = stories.get(dialogId);
            if (peerStories == null) {
                stories.put(dialogId, peerStories = new j1_2());
                peerStories.peerId = dialogId;
            }
            peerStories.d.add(story);
        }
        putStories(type, dialogId);
    }

    /** The stories of the first peer in the list of the given type, or null when it has none. */
    public j1_2 getFirstStories(int type) {
        synchronized (peers) {
            return peers[type].isEmpty() ? null : stories.get(peers[type].get(0));
        }
    }
}
