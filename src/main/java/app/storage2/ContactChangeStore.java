/*
 * Per-account log of contact changes stored as ChatEntry rows, with one lazily built store per
 * account index. add inserts an entry after first removing older photo changes for the same
 * sender, and getRecent reads back the newest rows.
 */
package app.storage2;

import com.dortator.model.ChatEntry;
import com.dortator.model.ContactChangeDao;

import org.telegram.messenger.UserConfig;

import java.util.List;

import settings.AppDaoProvider;

public class ContactChangeStore {
    private static volatile ContactChangeStore Instance[] = new ContactChangeStore[UserConfig.MAX_ACCOUNT_COUNT];

    public static ContactChangeStore getInstance(int account) {
        ContactChangeStore localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (ContactChangeStore.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new ContactChangeStore(account);
                }
            }
        }

        return localInstance;
    }

    private ContactChangeDao dao;

    private ContactChangeStore(int account) {
        AppDaoProvider.getApplicationLoader();
        dao = AppDaoProvider.getDaoSession(account).getContactChangeDao();
    }

    public void clear() {
        dao.deleteAll();
    }

    public List<ChatEntry> getRecent() {
        // Newest first by descending id, capped at 200 rows.
        return dao.queryBuilder().orderDesc(ContactChangeDao.Properties.Id).limit(200).list();
    }

    public void deleteById(Long id) {
        dao.deleteByKey(id);
    }

    private void deletePhotoChange(long userId) {
        try {
            // Errors are ignored, so add still inserts the new entry when this delete fails.
            dao.queryBuilder().where(ContactChangeDao.Properties.UserId.eq(userId), ContactChangeDao.Properties.ChangeType.eq(ChangeType.PHOTO.name())).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
        }
    }

    public void add(ChatEntry item) {
        // When the entry text is the PHOTO name, earlier PHOTO rows for the sender are deleted
        // first, so each sender keeps only the newest photo change.
        if (item.getText().equals(ChangeType.PHOTO.name())) {
            deletePhotoChange(item.getSenderId());
        }
        dao.insert(item);
    }

    /**
     * Stored by name(), so renaming a constant stops matching rows written under the old name.
     */
    public enum ChangeType {
        NAME,
        USERNAME,
        PHOTO,
        PHONE,
        PHONEHIDE,
        PHONEUNHIDE,
    }
}
