/*
 * Per-account index from a message id to its saved-message id, stored as MessageIdentity rows,
 * with one lazily built instance per account index. Message ids arrive as low and high halves and
 * are packed into one long the same way in save and get, so lookups find what save wrote. Errors
 * in save, get and deleteBy are logged under SavedMessagesException and swallowed.
 */
package app.storage2;

import com.dortator.model.MessageIdentity;
import com.dortator.model.SavedMessagesDao;

import org.telegram.messenger.UserConfig;

import java.util.List;

import settings.AppDaoProvider;
import settings.Logger;

public class SavedMessagesStore {

    private static volatile SavedMessagesStore Instance[] = new SavedMessagesStore[UserConfig.MAX_ACCOUNT_COUNT];

    public static SavedMessagesStore getInstance(int account) {
        SavedMessagesStore localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (SavedMessagesStore.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new SavedMessagesStore(account);
                }
            }
        }

        return localInstance;
    }

    private SavedMessagesDao dao;

    private SavedMessagesStore(int account) {
        dao = AppDaoProvider.getDaoSession(account).getSavedMessagesDao();
    }

    public void save(long selfUserId, long savedMessageId, long msgIdLow, long msgIdHigh) {
        try {
            // The high half, when present, goes into the upper 32 bits of the id
            long msgId;
            // Example: low 5 and high 2 give 2 << 32 = 8589934592, which or'd with 5 is
            // 8589934597; a high of 0 leaves the low half as it is.
            if (msgIdHigh != 0) {
                msgId = msgIdLow | (msgIdHigh << 32);
            } else {
                msgId = msgIdLow;
            }

            MessageIdentity entry = new MessageIdentity();
            entry.setSelfUserId(selfUserId);
            entry.setSavedMessageId(savedMessageId);
            entry.setMessageId(msgId);

            dao.insert(entry);
        } catch (Exception e) {
            Logger.log("SavedMessagesException", e.toString());
        }
    }

    public void clear() {
        dao.deleteAll();
    }

    public MessageIdentity get(long selfUserId, long msgIdLow, long msgIdHigh) {
        try {
            long msgId;
            // Must mirror the packing in save, or stored rows are never matched.
            if (msgIdHigh != 0) {
                msgId = msgIdLow | (msgIdHigh << 32);
            } else {
                msgId = msgIdLow;
            }

            List<MessageIdentity> list = dao.queryBuilder().where(SavedMessagesDao.Properties.SelfUserId.eq(selfUserId), SavedMessagesDao.Properties.MessageId.eq(msgId)).list();
            if (list != null && list.size() > 0) {
                // With several matches, the last row of the query result is returned.
                return list.get(list.size() - 1);
            }
        } catch (Exception e) {
            Logger.log("SavedMessagesException", e.toString());
        }

        return null;
    }

    /**
     * Matches the SavedMessageId column, which save() fills from its savedMessageId.
     */
    public void deleteBy(long selfUserId, long savedMessageId) {
        try {
            dao.queryBuilder().where(SavedMessagesDao.Properties.SelfUserId.eq(selfUserId), SavedMessagesDao.Properties.SavedMessageId.eq(savedMessageId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            Logger.log("SavedMessagesException", e.toString());
        }
    }

    /**
     * Callbacks for changes and clears; nothing in this store calls them.
     */
    public interface Listener {

        void onChanged();

        void onCleared();
    }

}
