/*
 * Per-account set of hidden chats, kept as database rows of dialog ids plus an in-memory map from
 * dialog id to local row id, with one lazily built instance per account index. The map is null
 * until load or clear runs, so one of them must be called before getLookup, insert or
 * deleteByDialogId.
 */
package app.storage2;

import com.dortator.model.HiddenChatDao;
import com.dortator.model.LongIdHolder;

import org.telegram.messenger.UserConfig;

import java.util.HashMap;

import settings.AppDaoProvider;

public class HiddenChatStore {

    private static volatile HiddenChatStore Instance[] = new HiddenChatStore[UserConfig.MAX_ACCOUNT_COUNT];

    public static HiddenChatStore getInstance(int account) {
        HiddenChatStore localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (HiddenChatStore.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new HiddenChatStore(account);
                }
            }
        }

        return localInstance;
    }

    private HiddenChatDao dao;
    private HashMap<Long, Long> lookup;

    private HiddenChatStore(int account) {
        AppDaoProvider.getApplicationLoader();
        dao = AppDaoProvider.getDaoSession(account).getHiddenChatDao();
    }

    public void clear() {
        dao.deleteAll();
        lookup = new HashMap<>();
    }

    /**
     * Returns the live map, not a copy, so later inserts and deletes show through it.
     */
    public HashMap<Long, Long> getLookup() {
        return lookup;
    }

    public void load() {
        lookup = new HashMap<>();
        for (LongIdHolder item : dao.loadAll()) {
            lookup.put(item.getValue(), item.getId());
        }
    }

    public void deleteByDialogId(long dialogId) {
        dao.queryBuilder().where(HiddenChatDao.Properties.DialogId.eq(dialogId)).buildDelete().executeDeleteWithoutDetachingEntities();
        lookup.remove(dialogId);
    }

    public void insert(long dialogId) {
        LongIdHolder item = new LongIdHolder(null, dialogId);
        // The null id lets greenDAO assign the row id, which insert returns and the map stores.
        long localId = dao.insert(item);
        lookup.put(dialogId, localId);
    }
}
