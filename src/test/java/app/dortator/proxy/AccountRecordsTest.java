/*
 * Exercises per-account records under Robolectric. User updates pushed through the messages
 * controller feed a history log. There is also a cache of hidden chat ids, an analytics user
 * property that follows invisible mode, and a tester check based on the account's phone. Each test
 * starts from a storage restart, so the per-account singletons read persisted state. The
 * invisible-mode tests advance the main looper's clock and drain the analytics queue before they
 * read the property.
 */
package app.dortator.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dortator.model.ChatEntry;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfo;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.ui.LaunchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import settings.SettingsStore;
import settings.StorageRestart;

/** Per-account records: contact history, hidden-chat ids, invisible-mode analytics, tester check. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordsTest {

    @Before
    public void setUp() throws Exception {
        // Storage is reset before every test, so records, ids and settings from an earlier test
        // cannot reach the next one.
        StorageRestart.restart();
    }

    /**
     * The last name is fixed, so a first-name change shows up in the logged full name, for example
     * "Ann Lee - Anna Lee".
     */
    private static AvatarInfo user(long id, String first, String username, String phone, String photo) {
        AvatarInfo user = new AvatarInfoImpl();
        user.id = id;
        user.firstName = first;
        user.lastName = "Lee";
        user.username = username;
        user.phone = phone;
        user.photoPath = photo;
        return user;
    }

    private static void update(AvatarInfo user) {
        ArrayList<AvatarInfo> list = new ArrayList<>();
        list.add(user);
        // Updates go to account 0, the account whose history and id cache the test reads.
        MessagesController.getInstance(0).putUsers(list, false);
    }

    @Test
    public void userUpdatesLogTheirChangesOldToNewExceptForHiddenChats() {
        update(user(7001, "Ann", "ann", "100", "/p/a.jpg"));
        update(user(7002, "Bob", null, null, null));
        // Chat -7002 is hidden before user 7002's second update, so that rename is not logged and
        // every remaining entry has sender 7001.
        RecordIdCache.getInstance(0).addId(-7002);
        update(user(7001, "Anna", "anna", null, null));
        update(user(7002, "Bert", null, null, null));

        HistoryLogger history = HistoryLogger.getInstance(0);
        List<ChatEntry> records = history.getRecords();
        List<String> seen = new ArrayList<>();
        for (ChatEntry entry : records) {
            assertEquals(7001, entry.getSenderId());
            seen.add(entry.getText() + ": " + entry.getLabel());
        }
        // User 7001's second update clears the photo and phone and changes the username and name.
        // Each change becomes one entry whose label reads old - new, and the log returns them in
        // this order.
        assertEquals(List.of("PHOTO: ", "PHONEHIDE: 100 - null", "USERNAME: ann - anna", "NAME: Ann Lee - Anna Lee"), seen);

        // Deleting one entry by its id leaves three of the four, and clearing empties the log.
        history.deleteRecord(records.get(0).getId());
        assertEquals(3, history.getRecords().size());
        history.clearRecords();
        assertTrue(history.getRecords().isEmpty());
    }

    @Test
    public void hiddenIdsAreKeptByAbsoluteIdAcrossARestart() throws Exception {
        // Hidden ids are compared by absolute value: adding -42 makes 42 match, and -42 still
        // matches after the restart. Account 1 does not see the id, so it is kept per account.
        RecordIdCache.getInstance(0).addId(-42);
        assertTrue(RecordIdCache.getInstance(0).containsId(42));
        StorageRestart.restart();
        assertTrue(RecordIdCache.getInstance(0).containsId(-42));
        assertFalse(RecordIdCache.getInstance(1).containsId(42));
        // Removing by the positive id drops the stored entry too, and it is still gone after the
        // next restart.
        RecordIdCache.getInstance(0).removeId(42);
        StorageRestart.restart();
        assertFalse(RecordIdCache.getInstance(0).containsId(42));
    }

    /**
     * Posts a countdown behind any pending work on the analytics queue and waits up to five
     * seconds, so earlier queued reports have run before the property is read.
     */
    private static void drainInvisibleQueue() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        InvisibleAnalytics.queue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void invisibleModeIsReportedAfterTheDelayInForegroundAndAtOnceInBackground() throws Exception {
        // Turns invisible mode on in account 0's settings file with commit, so the value is
        // written before the activity starts.
        ApplicationLoader.applicationContext.getSharedPreferences("settings_0", Context.MODE_PRIVATE)
                .edit().putBoolean("invisible_mode", true).commit();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext);
        analytics.setUserProperty("InvisibleActive", null);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        // At 59 simulated seconds nothing is reported. One more second crosses the delay: the
        // property becomes active and a last-active time is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        drainInvisibleQueue();
        assertNull(analytics.getUserProperty("InvisibleActive"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drainInvisibleQueue();
        assertEquals("active", analytics.getUserProperty("InvisibleActive"));
        assertTrue(SettingsStore.getInstance().getLastInvisibleActiveTime() > 0);

        analytics.setUserProperty("InvisibleActive", null);
        // After the property is cleared, pausing the activity reports it as active again at once,
        // without advancing the clock.
        controller.pause();
        assertEquals("active", analytics.getUserProperty("InvisibleActive"));
    }

    @Test
    public void withInvisibleModeOffThePropertyTurnsInactiveOnlyAfterADayWithoutActivity() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext);
        analytics.setUserProperty("InvisibleActive", "active");
        // Times are in seconds. One hour (3600) since last activity keeps the property active at
        // start. Twenty-five hours (90000) is past a day, so the pause turns it inactive.
        long now = System.currentTimeMillis() / 1000;
        SettingsStore.getInstance().setLastInvisibleActiveTime(now - 3600);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals("active", analytics.getUserProperty("InvisibleActive"));
        SettingsStore.getInstance().setLastInvisibleActiveTime(now - 25 * 3600);
        controller.pause();
        assertEquals("inactive", analytics.getUserProperty("InvisibleActive"));
    }

    @Test
    public void aPhoneNotMatchingTheDigestIsNoTesterAndTheAnswerIsKeptOnceThePhoneIsKnown() {
        // Account 2 with no known phone is not a tester. After the phone is set it is still not
        // one, because that number does not match the digest.
        DebugAccountChecker checker = DebugAccountChecker.getInstance(2);
        assertFalse(checker.isTester());
        UserConfig.getInstance(2).setCurrentUser(user(9, "Tess", null, null, null), "15550001111");
        assertFalse(checker.isTester());
        // The answer is cached: a phone too short to hash is no longer read.
        UserConfig.getInstance(2).setCurrentUser(user(9, "Tess", null, null, null), "12");
        assertFalse(checker.isTester());
    }
}
