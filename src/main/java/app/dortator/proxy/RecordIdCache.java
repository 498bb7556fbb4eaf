/*
 * Keeps a per-account set of ids in HiddenChatStore, which HistoryLogger checks to skip users.
 * Every id passes through Math.abs, so the negative and positive forms of a number count as the
 * same entry. The constructor loads the store once.
 */
package app.dortator.proxy;

import java.util.HashMap;

import org.telegram.messenger.UserConfig;

import app.storage2.HiddenChatStore;

public class RecordIdCache {

    private static volatile RecordIdCache[] instances = new RecordIdCache[UserConfig.MAX_ACCOUNT_COUNT];

    private int accountId;

    private RecordIdCache(int accountId) {
        this.accountId = accountId;
        loadCache();
    }

    public static RecordIdCache getInstance(int accountId) {
        RecordIdCache localInstance = instances[accountId];

        if (localInstance == null) {
            synchronized (RecordIdCache.class) {
                localInstance = instances[accountId];

                if (localInstance == null) {
                    instances[accountId] = localInstance = new RecordIdCache(accountId);
                }
            }
        }

        return localInstance;
    }

    private void loadCache() {
        HiddenChatStore.getInstance(accountId).load();
    }

    /**
     * For example, addId(-5) stores 5, and containsId(5) is then true.
     */
    public void addId(long id) {
        HiddenChatStore.getInstance(accountId).insert(Math.abs(id));
    }

    /**
     * An id counts as present when the store's lookup map holds a non-null value for its absolute
     * value.
     */
    public boolean containsId(long id) {
        return getIdMap().get(Math.abs(id)) != null;
    }

    public void removeId(long id) {
        HiddenChatStore.getInstance(accountId).deleteByDialogId(Math.abs(id));
    }

    private HashMap<Long, Long> getIdMap() {
        return HiddenChatStore.getInstance(accountId).getLookup();
    }
}
