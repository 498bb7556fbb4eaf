/*
 * Stand-in for the host client's MessagesController: the per-account cache of users and dialogs
 * the app's features read. User updates (putUsers) also land in the app's contact-change history.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import org.telegram.tgnet.AvatarInfo;
import org.telegram.tgnet.Chat;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.q1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import app.dortator.proxy.HistoryLogger;

public class MessagesController extends BaseController {

    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    private final ConcurrentHashMap<Long, AvatarInfo> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, Chat> chats = new ConcurrentHashMap<>();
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

    public Chat getChat(Long id) {
        return id == null ? null : chats.get(id);
    }

    /** Caches a chat or channel (positive id; its dialog id is the negative). */
    public void putChat(Chat chat) {
        chats.put(chat.id, chat);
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
                AvatarInfo old = users.put(user.id, user);
                if (old != null) {
                    logChanges(old, user);
                }
            }
        }
    }

    /** Writes what changed about a known user to the app's contact-change history. */
    private void logChanges(AvatarInfo old, AvatarInfo user) {
        HistoryLogger logger = HistoryLogger.getInstance(currentAccount);
        int now = ConnectionsManager.getInstance(currentAccount).getCurrentTime();
        String oldName = ContactsController.formatName(old.firstName, old.lastName);
        String name = ContactsController.formatName(user.firstName, user.lastName);
        if (!TextUtils.equals(oldName, name)) {
            logger.logNameChange(user.id, name, oldName, now);
        }
        if (!TextUtils.equals(old.username, user.username)) {
            logger.logUsernameChange(user.id, user.username, old.username, now);
        }
        if (!TextUtils.equals(old.phone, user.phone)) {
            logger.logPhoneChange(user.id, user.phone, old.phone, now);
        }
        if (!TextUtils.equals(old.photoPath, user.photoPath)) {
            if (user.photoPath == null) {
                logger.logPhotoCleared(user.id, now);
            } else {
                logger.logPhotoChange(user.id, user.photoPath, now);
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
