/*
 * Store of NativeAd2 rows kept through a greenDAO AdDialogDao, with lookups by id, notification
 * id, position order and expiry, plus deletes and an upsert. Every query goes straight to the
 * database, with no in-memory cache. update keeps one row per position and reuses the row id of a
 * stored ad that has the same notification id.
 */
package app.storage2;

import com.dortator.model.AdDialogDao;
import com.dortator.model.NativeAd2;

import org.telegram.messenger.UserConfig;

import java.util.List;

import settings.AppDaoProvider;

/**
 * One store per account index. The account must be 0 to 4, otherwise the array access throws.
 */
public class AdDialogStore {
    private static volatile AdDialogStore Instance[] = new AdDialogStore[UserConfig.MAX_ACCOUNT_COUNT];

    /**
     * Double-checked locking: the unsynchronized read serves the common case, and the second read
     * inside the lock stops two threads from building two stores for one account.
     */
    public static AdDialogStore getInstance(int account) {
        AdDialogStore localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (AdDialogStore.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new AdDialogStore(account);
                }
            }
        }

        return localInstance;
    }

    private final AdDialogDao dao;

    private AdDialogStore(int account) {
        AppDaoProvider.getApplicationLoader();
        dao = AppDaoProvider.getDaoSession(account).getAdDialogDao();
    }

    public void clear() {
        dao.deleteAll();
    }

    public NativeAd2 getById(long id) {
        List<NativeAd2> list = dao.queryBuilder().where(AdDialogDao.Properties.Id.eq(id)).list();
        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    public NativeAd2 getByNotificationId(long id) {
        List<NativeAd2> list = dao.queryBuilder().where(AdDialogDao.Properties.NotificationId.eq(id)).list();
        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    public List<NativeAd2> getAllByPosition() {
        return dao.queryBuilder().orderAsc(AdDialogDao.Properties.Position).list();
    }

    /**
     * Uses the same expiry test as deleteExpired, so it lists exactly what that call would remove.
     */
    public List<NativeAd2> getExpired() {
        return dao.queryBuilder().where(AdDialogDao.Properties.ExpireTime.lt(System.currentTimeMillis())).list();
    }

    /**
     * Sums unread counts rather than counting ads: unmuted ads with 3 and 0 unread give 3.
     */
    public int getUnmutedCount() {
        int result = 0;
        List<NativeAd2> unmuted = dao.queryBuilder().where(AdDialogDao.Properties.Mute.eq(false)).list();
        for (NativeAd2 ad : unmuted) {
            result += ad.getUnreadCount();
        }
        return result;
    }

    public void deleteById(long id) {
        dao.deleteByKey(id);
    }

    /**
     * Deletes rows whose ExpireTime is before the current time in milliseconds.
     */
    public void deleteExpired() {
        dao.queryBuilder().where(AdDialogDao.Properties.ExpireTime.lt(System.currentTimeMillis())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteByPosition(int position) {
        dao.queryBuilder().where(AdDialogDao.Properties.Position.eq(position)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void update(NativeAd2 ad) {
        // Clearing the position first means the insert below leaves only this ad at that position;
        // if the old row for this notification sat at the same position, it is already gone here,
        // so no id is reused.
        deleteByPosition(ad.getPosition());

        NativeAd2 stored = getByNotificationId(ad.getNotificationId());
        if (stored != null) {
            // Taking the stored id makes insertOrReplace overwrite that row instead of adding a
            // second one for the notification.
            ad.setId(stored.getId());
        }

        dao.insertOrReplace(ad);
    }

    /**
     * ads4.AdManager's name for update.
     */
    public void save(NativeAd2 ad) {
        update(ad);
    }

    public void delete(NativeAd2 ad) {
        dao.delete(ad);
    }
}
