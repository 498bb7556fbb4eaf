/*
 * Per-account store of FullscreenAd rows, one lazily built instance per account index, that also
 * keeps each ad's feature items in the AdFeatureStore of the same account. save upserts the ad,
 * removes that ad's old feature rows and writes the current ones. Most operations report database
 * errors to Crashlytics and return null or nothing, while delete lets them propagate.
 */
package app.storage2;

import com.dortator.model.FeatureItem;
import com.dortator.model.FullScreenAdDao;
import com.dortator.model.FullscreenAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.UserConfig;

import java.util.List;

import settings.AppDaoProvider;

public class FullScreenAdStore {
    private static volatile FullScreenAdStore Instance[] = new FullScreenAdStore[UserConfig.MAX_ACCOUNT_COUNT];

    public static FullScreenAdStore getInstance(int account) {
        FullScreenAdStore localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (FullScreenAdStore.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new FullScreenAdStore(account);
                }
            }
        }

        return localInstance;
    }

    private FullScreenAdDao dao;
    /**
     * Kept so that save reaches the AdFeatureStore of the same account.
     */
    private int account;

    private FullScreenAdStore(int account) {
        this.account = account;
        dao = AppDaoProvider.getDaoSession(account).getFullScreenAdDao();
    }

    public void clear() {
        dao.deleteAll();
    }

    public FullscreenAd getById(long id) {
        try {
            List<FullscreenAd> list = dao.queryBuilder().where(FullScreenAdDao.Properties.Id.eq(id)).limit(1).list();
            // With limit 1, the list holds at most one row; null comes back when none matches or
            // the query fails.
            if (list != null && list.size() == 1) {
                return list.get(0);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }

    public List<FullscreenAd> getAll() {
        try {
            return dao.queryBuilder().where(FullScreenAdDao.Properties.Id.isNotNull()).orderAsc(FullScreenAdDao.Properties.Id).list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Null here means the query failed, whereas an empty list means no rows matched.
        return null;
    }

    public void deleteById(long id) {
        try {
            dao.queryBuilder().where(FullScreenAdDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void save(FullscreenAd ad) {
        if (ad == null) {
            return;
        }

        try {
            dao.insertOrReplace(ad);

            // Old feature rows go first, so features removed from the ad do not linger beside the
            // new ones.
            AdFeatureStore.getInstance(account).deleteByFullScreenAdId(ad.getId());
            for (FeatureItem item : ad.getFeatures()) {
                item.setTimestamp(ad.getId());
                AdFeatureStore.getInstance(account).save(item);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The full-screen AdManager's name for save.
     */
    public void update(FullscreenAd ad) {
        save(ad);
    }

    public void delete(FullscreenAd ad) {
        dao.delete(ad);
    }
}
