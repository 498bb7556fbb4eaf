/*
 * Records other users' profile changes (name, phone, photo and username) as ChatEntry rows in the
 * account's ContactChangeStore, and lets callers read, delete or clear them. Users whose id is in
 * RecordIdCache are skipped. Each entry holds the change type's name as text, a label, the
 * timestamp and the user id. Storage errors are reported to Crashlytics instead of thrown.
 */
package app.dortator.proxy;

import android.text.TextUtils;

import com.dortator.model.ChatEntry;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.telegram.messenger.UserConfig;

import app.storage2.ContactChangeStore;

public class HistoryLogger {

    private int accountId;
    /**
     * One instance per account index, created lazily with double-checked locking.
     */
    private static volatile HistoryLogger[] instances = new HistoryLogger[UserConfig.MAX_ACCOUNT_COUNT];

    private HistoryLogger(int num) {
        accountId = num;
    }

    public static HistoryLogger getInstance(int num) {
        HistoryLogger localInstance = instances[num];
        if (localInstance == null) {
            synchronized (HistoryLogger.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new HistoryLogger(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Equal non-empty names are skipped. If either side is empty, the change is still logged, so a
     * null old name and "Ann" give the label " - Ann".
     */
    public void logNameChange(long userId, String into, String from, int timestamp) {
        if (RecordIdCache.getInstance(accountId).containsId(userId)) {
            return;
        }

        if (!TextUtils.isEmpty(into) && !TextUtils.isEmpty(from) && into.equals(from)) {
            return;
        }

        try {
            final ChatEntry chatEntry = new ChatEntry();
            chatEntry.setLabel(formatLabel(from, into));
            chatEntry.setText(ContactChangeStore.ChangeType.NAME.name());
            chatEntry.setTimestamp(timestamp);
            chatEntry.setSenderId(userId);

            ContactChangeStore.getInstance(accountId).add(chatEntry);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * An empty new number with an old one gives PHONEHIDE, and the reverse gives PHONEUNHIDE. Two
     * different non-empty numbers give PHONE. Both empty or equal logs nothing. Unlike
     * formatLabel, the label here prints a null side as "null".
     */
    public void logPhoneChange(long userId, String into, String from, int timestamp) {
        if (RecordIdCache.getInstance(accountId).containsId(userId)) {
            return;
        }

        try {
            final ChatEntry chatEntry = new ChatEntry();

            if (TextUtils.isEmpty(into) && !TextUtils.isEmpty(from)) {
                chatEntry.setText(ContactChangeStore.ChangeType.PHONEHIDE.name());
            } else if (TextUtils.isEmpty(from) && !TextUtils.isEmpty(into)) {
                chatEntry.setText(ContactChangeStore.ChangeType.PHONEUNHIDE.name());
            } else if (!(TextUtils.isEmpty(into) || TextUtils.isEmpty(from) || into.equals(from))) {
                chatEntry.setText(ContactChangeStore.ChangeType.PHONE.name());
            } else {
                return;
            }

            chatEntry.setLabel(from + " - " + into);

            chatEntry.setTimestamp(timestamp);
            chatEntry.setSenderId(userId);

            ContactChangeStore.getInstance(accountId).add(chatEntry);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * An error from the lookup is ignored here and the photo is still logged. The label holds the
     * photo path.
     */
    public void logPhotoChange(long userId, String photoPath, int timestamp) {
        try {
            if (RecordIdCache.getInstance(accountId).containsId(userId)) {
                return;
            }
        } catch (Exception e) {
        }

        try {
            final ChatEntry chatEntry = new ChatEntry();
            chatEntry.setLabel(photoPath);
            chatEntry.setText(ContactChangeStore.ChangeType.PHOTO.name());
            chatEntry.setTimestamp(timestamp);
            chatEntry.setSenderId(userId);

            ContactChangeStore.getInstance(accountId).add(chatEntry);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Follows the same rules as logNameChange, for usernames.
     */
    public void logUsernameChange(long userId, String into, String from, int timestamp) {
        if (RecordIdCache.getInstance(accountId).containsId(userId)) {
            return;
        }

        if (!TextUtils.isEmpty(into) && !TextUtils.isEmpty(from) && into.equals(from)) {
            return;
        }

        try {
            final ChatEntry chatEntry = new ChatEntry();
            chatEntry.setLabel(formatLabel(from, into));
            chatEntry.setText(ContactChangeStore.ChangeType.USERNAME.name());
            chatEntry.setTimestamp(timestamp);
            chatEntry.setSenderId(userId);

            ContactChangeStore.getInstance(accountId).add(chatEntry);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns whatever the store's getRecent yields.
     */
    public List<ChatEntry> getRecords() {
        return ContactChangeStore.getInstance(accountId).getRecent();
    }

    public void deleteRecord(Long id) {
        ContactChangeStore.getInstance(accountId).deleteById(id);
    }

    public void clearRecords() {
        ContactChangeStore.getInstance(accountId).clear();
    }

    /**
     * Writes "old - new", nulls as "": formatLabel("a", null) gives "a - ".
     */
    private String formatLabel(String from, String into) {
        return (from == null ? "" : from) + " - " + (into == null ? "" : into);
    }

    /**
     * An empty label under the PHOTO type marks a removed photo.
     */
    public void logPhotoCleared(long userId, int timestamp) {
        if (RecordIdCache.getInstance(accountId).containsId(userId)) {
            return;
        }

        try {
            final ChatEntry chatEntry = new ChatEntry();
            chatEntry.setLabel("");
            chatEntry.setText(ContactChangeStore.ChangeType.PHOTO.name());
            chatEntry.setTimestamp(timestamp);
            chatEntry.setSenderId(userId);

            ContactChangeStore.getInstance(accountId).add(chatEntry);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
