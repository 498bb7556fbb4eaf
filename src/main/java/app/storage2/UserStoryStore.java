/*
 * Per-account store of story unread counts per user, with one lazily built instance per account
 * index. All rows are read into a map when the store is built. getCount reads only that map, while
 * setCount updates the map and then upserts a row. In rows, the timestamp field holds the user id
 * and the type field holds the count.
 */
package app.storage2;

import com.dortator.model.UserStory;
import com.dortator.model.UserStoryDao;

import org.telegram.messenger.UserConfig;

import java.util.HashMap;
import java.util.List;

import settings.AppDaoProvider;

public class UserStoryStore {
    private static volatile UserStoryStore Instance[] = new UserStoryStore[UserConfig.MAX_ACCOUNT_COUNT];

    public static UserStoryStore getInstance(int account) {
        UserStoryStore localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (UserStoryStore.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new UserStoryStore(account);
                }
            }
        }

        return localInstance;
    }

    private UserStoryDao dao;
    private HashMap<Long, Integer> unreadCounts = new HashMap<>();

    private UserStoryStore(int account) {
        dao = AppDaoProvider.getDaoSession(account).getUserStoryDao();

        List<UserStory> list = dao.loadAll();
        if (list != null) {
            for (UserStory item : list) {
                unreadCounts.put(item.getTimestamp(), item.getType());
            }
        }
    }

    private UserStory getByUserId(long userId) {
        List<UserStory> list = dao.queryBuilder().where(UserStoryDao.Properties.UserId.eq(userId)).list();
        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    public void clear() {
        dao.deleteAll();
        unreadCounts = new HashMap<>();
    }

    public int getCount(long userId) {
        // -1 means no count is known, which keeps it distinct from a known count of 0.
        return unreadCounts.get(userId) != null ? unreadCounts.get(userId) : -1;
    }

    public void setCount(long userId, int count) {
        // The map changes before the database write, so getCount sees the new value even if the
        // write then throws.
        unreadCounts.put(userId, count);

        UserStory story = getByUserId(userId);
        if (story == null) {
            story = new UserStory();
            story.setTimestamp(userId);
        }

        story.setType(count);

        dao.insertOrReplace(story);
    }
}
