/*
 * Per-account store of Folder rows with an in-memory list cache, one lazily built instance per
 * account index. getAll loads the list on first use, and getById scans it. add, clear and
 * deleteByFilterId drop the cache after a successful write, so the next read reloads it. Database
 * errors are reported to Crashlytics instead of thrown.
 */
package app.storage2;

import com.dortator.model.Folder;
import com.dortator.model.FolderDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.UserConfig;

import java.util.ArrayList;
import java.util.List;

import settings.AppDaoProvider;

public class FolderStore {

    private static volatile FolderStore Instance[] = new FolderStore[UserConfig.MAX_ACCOUNT_COUNT];

    public static FolderStore getInstance(int account) {
        FolderStore localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (FolderStore.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new FolderStore(account);
                }
            }
        }

        return localInstance;
    }

    private FolderDao dao;
    /**
     * Null means not loaded; getAll returns this same list, so callers share it.
     */
    private List<Folder> folders;

    private FolderStore(int account) {
        dao = AppDaoProvider.getDaoSession(account).getFolderDao();
    }

    public void add(Folder folder) {
        if (folder == null) {
            return;
        }

        try {
            dao.insertOrReplace(folder);
            // Cleared only after the write succeeds; if the write fails, the old cache stays.
            folders = null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void clear() {
        try {
            dao.deleteAll();
            folders = null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public Folder getById(int filterId) {
        try {
            if (folders == null) {
                getAll();
            }

            // Matches filterId, not the row id, returning the first folder with that filterId, or
            // null if none has it.
            for (Folder filter : folders) {
                if (filter.getFilterId() == filterId)
                    return filter;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }

    public List<Folder> getAll() {
        try {
            if (folders == null) {
                // Set before the query so that, if the query throws, the cache holds an empty list
                // that stays until a write clears it.
                folders = new ArrayList<>();
                folders = dao.queryBuilder().where(FolderDao.Properties.Id.isNotNull()).orderAsc(FolderDao.Properties.Id).list();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return folders;
    }

    public void deleteByFilterId(int filterId) {
        try {
            dao.queryBuilder().where(FolderDao.Properties.FilterId.eq(filterId)).buildDelete().executeDeleteWithoutDetachingEntities();
            folders = null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
