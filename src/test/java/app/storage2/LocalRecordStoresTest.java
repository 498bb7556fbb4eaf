/*
 * Covers the small per-account stores: contact change history, hidden chats, folders, saved
 * message links and per-user story counters. Each one is checked for its update rule and for what
 * is still there after a storage restart.
 */
package app.storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortator.model.ChatEntry;
import com.dortator.model.Folder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import settings.AppDaoProvider;
import settings.StorageRestart;

@RunWith(RobolectricTestRunner.class)
public class LocalRecordStoresTest {

    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
    }

    private static ChatEntry change(long userId, ContactChangeStore.ChangeType type, String changes) {
        // The id is null so the database assigns one. The type is stored by its enum name, and the
        // changes text is what getLabel returns later.
        return new ChatEntry(null, userId, type.name(), 0, changes);
    }

    @Test
    public void contactHistoryKeepsOnlyTheLatestPhotoPerUser() {
        ContactChangeStore store = ContactChangeStore.getInstance(2);
        store.add(change(1, ContactChangeStore.ChangeType.PHOTO, "p1"));
        store.add(change(1, ContactChangeStore.ChangeType.NAME, "n1"));
        store.add(change(2, ContactChangeStore.ChangeType.PHOTO, "q1"));
        store.add(change(1, ContactChangeStore.ChangeType.PHOTO, "p2"));

        // Four adds leave three rows because the second PHOTO for user 1 replaced p1. The rows
        // read back as p2, q1, n1.
        List<ChatEntry> recent = store.getRecent();
        assertEquals(3, recent.size());
        assertEquals("p2", recent.get(0).getLabel());
        assertEquals("q1", recent.get(1).getLabel());
        assertEquals("n1", recent.get(2).getLabel());

        store.deleteById(recent.get(0).getId());
        assertEquals(2, store.getRecent().size());
        store.clear();
        assertTrue(store.getRecent().isEmpty());
    }

    @Test
    public void hiddenChatsAndFoldersSurviveRestart() throws Exception {
        HiddenChatStore hidden = HiddenChatStore.getInstance(2);
        // Each new instance is loaded before it is used, both here and after the restart before
        // the lookup is read.
        hidden.load();
        hidden.insert(100);
        hidden.insert(200);
        hidden.deleteByDialogId(100);
        FolderStore folders = FolderStore.getInstance(2);
        folders.add(new Folder(null, 5, 1));
        folders.add(new Folder(null, 6, 2));
        assertEquals(2, folders.getAll().size());
        folders.deleteByFilterId(5);

        StorageRestart.restart();
        hidden = HiddenChatStore.getInstance(2);
        hidden.load();
        // Of 100 and 200, only 200 remains, so the delete before the restart was stored.
        Map<Long, Long> lookup = hidden.getLookup();
        assertEquals(1, lookup.size());
        assertTrue(lookup.containsKey(200L));
        folders = FolderStore.getInstance(2);
        // The folder with filter id 5 is gone, and filter id 6 kept its icon id of 2.
        assertNull(folders.getById(5));
        assertEquals(2, folders.getById(6).getIconId());
    }

    @Test
    public void savedMessageLinksAndStoryCounters() throws Exception {
        SavedMessagesStore saved = SavedMessagesStore.getInstance(3);
        saved.save(1, 50, 5, 2);
        saved.save(1, 51, 5, 2);
        // Low 5 and high 2 form the id 2 << 32 | 5; the last save for it wins.
        assertEquals((2L << 32) | 5, saved.get(1, 5, 2).getMessageId());
        assertEquals(51, saved.get(1, 5, 2).getSavedMessageId());
        // A high part of 0 makes a different id, for which nothing was saved.
        assertNull(saved.get(1, 5, 0));
        // Deleting the link to 51 brings back the one to 50, so both saves were kept and get
        // returned the later one.
        saved.deleteBy(1, 51);
        assertEquals(50, saved.get(1, 5, 2).getSavedMessageId());

        UserStoryStore stories = UserStoryStore.getInstance(3);
        // -1 stands for a user with no stored counter.
        assertEquals(-1, stories.getCount(9));
        stories.setCount(9, 4);
        stories.setCount(9, 6);
        // Two setCount calls for user 9 leave one row, which the second call updated to 6.
        assertEquals(1, AppDaoProvider.getDaoSession(3).getUserStoryDao().count());
        StorageRestart.restart();
        stories = UserStoryStore.getInstance(3);
        assertEquals(6, stories.getCount(9));
        stories.clear();
        assertEquals(-1, stories.getCount(9));
    }
}
