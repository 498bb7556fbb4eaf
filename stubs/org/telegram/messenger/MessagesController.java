/*
 * Stand-in for the host client's MessagesController: the per-account cache of users and dialogs
 * the app's features read.
 */
package org.telegram.messenger;

import org.telegram.tgnet.AvatarInfo;
import org.telegram.tgnet.q1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesController extends BaseController {

    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    private final ConcurrentHashMap<Long, AvatarInfo> users = new ConcurrentHashMap<>();
    /** The dialog list, newest first after sortDialogs. */
    public final ArrayList<q1_2> allDialogs = new ArrayList<>();
    private final StoriesController storiesController;

    private MessagesController(int num) {
        super(num);
        storiesController = new StoriesController(num);
    }

    public static MessagesController getInstance(int num) {
        synchronized (instances) {
            if (instances[num] == null) {
                instances[num] = new MessagesController(num);
            }
            return instances[num];
        }
    }

    public AvatarInfo getUser(Long id) {
        return id == null ? null : users.get(id);
    }

    /** Caches the users; fromCache=true keeps users already known. */
    public void putUsers(ArrayList<? extends AvatarInfo> list, boolean fromCache) {
        if (list == null) {
            return;
        }
        for (AvatarInfo user : list) {
            if (fromCache) {
                users.putIfAbsent(user.id, user);
            } else {
                users.put(user.id, user);
            }
        }
    }

    /** Orders the dialog list by last message date, newest first. */
    public void sortDialogs(Object chatsDict) {
        synchronized (allDialogs) {
            Collections.sort(allDialogs, (d1, d2) -> Integer.compare(d2.i, d1.i));
        }
    }

    public StoriesController getStoriesController() {
        return storiesController;
    }
}
