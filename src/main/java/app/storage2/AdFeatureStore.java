/*
 * Per-account store of FeatureItem rows kept through an AdFeatureDao, with one lazily built
 * instance per account index. save upserts by primary key, and deleteByFullScreenAdId removes the
 * items linked to one full-screen ad.
 */
package app.storage2;

import com.dortator.model.AdFeatureDao;
import com.dortator.model.FeatureItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.UserConfig;

import settings.AppDaoProvider;

public class AdFeatureStore {
    private static volatile AdFeatureStore Instance[] = new AdFeatureStore[UserConfig.MAX_ACCOUNT_COUNT];

    public static AdFeatureStore getInstance(int account) {
        AdFeatureStore localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (AdFeatureStore.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new AdFeatureStore(account);
                }
            }
        }

        return localInstance;
    }

    private AdFeatureDao dao;

    private AdFeatureStore(int account) {
        dao = AppDaoProvider.getDaoSession(account).getAdFeatureDao();
    }

    public void clear() {
        dao.deleteAll();
    }

    public void save(FeatureItem item) {
        // insertOrReplace overwrites any row with the same key rather than failing on a duplicate.
        dao.insertOrReplace(item);
    }

    public void deleteByFullScreenAdId(long id) {
        try {
            // Failures are reported to Crashlytics and swallowed, so a caller such as
            // FullScreenAdStore.save carries on and saves the new items.
            dao.queryBuilder().where(AdFeatureDao.Properties.FullScreenAdId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
