/*
 * Exercises the per-account ad dialog store: update works as an upsert keyed by position and by
 * notification id, reads come back ordered by position, and the unread badge leaves muted ads out.
 * It also checks expiry, deletes, and that rows are still there after a storage restart. Each test
 * gets its store instance after a restart, so no instance carries over from a previous test.
 */
package app.storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortator.model.NativeAd2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import settings.StorageRestart;

@RunWith(RobolectricTestRunner.class)
public class AdDialogStoreTest {

    private static final long HOUR = 3600_000L;

    private AdDialogStore store;

    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        store = AdDialogStore.getInstance(0);
    }

    /**
     * Sets only what the tests vary: title from the id, unread count, id, expire time, position,
     * notification id and mute flag. Every other field is zero, false or null.
     */
    private static NativeAd2 ad(long id, int notificationId, int position, long expireTime, boolean mute, int unread) {
        return new NativeAd2("ad " + id, "text", null, unread, id, null, 0, 0, expireTime, 0, position, 0,
                notificationId, false, mute, null, null, null, false, null, 0, 0, false, 0, 0, false, 0, null, null, false, 0);
    }

    private List<Long> idsByPosition() {
        List<Long> ids = new ArrayList<>();
        for (NativeAd2 ad : store.getAllByPosition()) {
            ids.add(ad.getId());
        }
        return ids;
    }

    @Test
    public void updateKeepsOneAdPerPositionAndReusesTheRowOfItsNotification() throws Exception {
        long later = System.currentTimeMillis() + HOUR;
        // Inserted out of order, read back sorted by position: ad 10 at position 0 comes before ad
        // 11 at position 1.
        store.update(ad(11, 2, 1, later, false, 3));
        store.update(ad(10, 1, 0, later, true, 5));
        assertEquals(List.of(10L, 11L), idsByPosition());

        // A new ad at position 0 replaces the one there.
        store.update(ad(12, 3, 0, later, false, 4));
        assertEquals(List.of(12L, 11L), idsByPosition());
        assertNull(store.getById(10));

        // An ad for a stored notification overwrites that row under the stored id.
        store.update(ad(20, 2, 5, later, false, 1));
        // Ad 20 carries notification 2, which row 11 already holds. So that row keeps id 11 and
        // takes position 5 and the other new values, and id 20 never appears.
        assertNull(store.getById(20));
        assertEquals(5, store.getById(11).getPosition());
        assertEquals(12L, (long) store.getByNotificationId(3).getId());
        assertEquals(List.of(12L, 11L), idsByPosition());

        // The badge counts unread messages of unmuted ads only.
        store.update(ad(13, 4, 2, later, true, 9));
        // Unmuted rows are ad 12 with 4 unread and ad 11 with 1 (taken from ad 20). Muted ad 13
        // with 9 is left out, giving 5.
        assertEquals(4 + 1, store.getUnmutedCount());

        // Survives a restart.
        StorageRestart.restart();
        store = AdDialogStore.getInstance(0);
        // After reopening, the position order is 12 at 0, 13 at 2, then 11 at 5.
        assertEquals(List.of(12L, 13L, 11L), idsByPosition());
    }

    @Test
    public void expiredAdsAreThoseWhoseExpireTimeHasPassed() {
        long now = System.currentTimeMillis();
        store.update(ad(1, 1, 0, now - HOUR, false, 0));
        store.update(ad(2, 2, 1, now + HOUR, false, 0));

        // Ad 1 expired an hour ago and ad 2 expires in an hour, so only ad 1 counts as expired.
        List<NativeAd2> expired = store.getExpired();
        assertEquals(1, expired.size());
        assertEquals(1L, (long) expired.get(0).getId());

        store.deleteExpired();
        assertEquals(List.of(2L), idsByPosition());
    }

    @Test
    public void deleteAndClearRemoveRows() {
        long later = System.currentTimeMillis() + HOUR;
        store.update(ad(1, 1, 0, later, false, 0));
        store.update(ad(2, 2, 1, later, false, 0));
        store.update(ad(3, 3, 2, later, false, 0));

        // delete takes the entity read back by id, while deleteById takes the raw id; both remove
        // the row.
        store.delete(store.getById(1));
        store.deleteById(2);
        assertEquals(List.of(3L), idsByPosition());

        store.clear();
        assertTrue(store.getAllByPosition().isEmpty());
    }
}
