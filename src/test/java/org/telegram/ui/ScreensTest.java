/*
 * Robolectric tests that drive LaunchActivity from its home list into the font picker, the
 * PIN-locked hidden chats flow and the floating debug overlay, checking both what is shown and
 * what each choice stores. Each test starts from StorageRestart.restart() and a newly set-up
 * activity, and tearDown removes the overlay and empties account 0's dialog list, so neither
 * carries into the next test. The helpers walk the view tree for views of a type, click a TextView
 * by its exact text and then drain the main looper, and force a fixed-size layout so RecyclerViews
 * bind their rows before rows are read by index.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SharedConfig;
import org.telegram.tgnet.ts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dortator.proxy.RecordIdCache;
import app.hidden.HiddenChatsFragment;
import app.hidden.LockView;
import debug.FloatingDebug;
import debug.FloatingDebugView;
import fontpicker.FontItemView;
import fontpicker.FontSettingsFragment;
import settings.SettingsStore;
import settings.StorageRestart;

/** The app's own screens, opened from the host's home list: fonts, hidden chats, debug overlay. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Kept beside the activity so a test can call recreate() on it.
     */
    private ActivityController<LaunchActivity> controller;
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        FloatingDebug.hide();
        // Some tests add dialogs to this shared list, and later tests would see them otherwise.
        MessagesController.getInstance(0).allDialogs.clear();
    }

    /**
     * Pre-order walk: a view comes before its children and children keep their index order, so
     * get(0) is the first match in tree order; no match gives an empty list, and get(0) on it
     * throws.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Only the first TextView whose text equals the string is clicked; the looper is drained so
     * fragment changes posted by the click are done before the caller asserts, and no match fails
     * the test.
     */
    private static void tap(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" on screen");
    }

    /**
     * Types the PIN into the first EditText under activity.E3() and taps the OK text under the
     * same root.
     */
    private void enterPin(String pin) {
        View lock = activity.E3();
        find(lock, EditText.class).get(0).setText(pin);
        tap(lock, "OK");
    }

    /**
     * Without a measure and layout pass a RecyclerView adds no child rows, so getChildAt would
     * give null; 2000 pixels of height lets the tests read rows 0 to 3 directly.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    @Test
    public void fontsRowListsFontsInTheirTypefacesAndPickingOneStoresItAndRebuilds() {
        tap(activity.E3(), "Fonts");
        FontSettingsFragment fragment = (FontSettingsFragment) LaunchActivity.getLastFragment();
        RecyclerView list = find(fragment.getFragmentView(), RecyclerView.class).get(0);
        layout(list);
        assertEquals(12, list.getAdapter().getItemCount());
        // Row 0 is the selected font on a fresh store (getFont() is 0), so it has a left compound
        // drawable; row 3 is the mono font and has none.
        TextView sans = find(list.getChildAt(0), TextView.class).get(0);
        TextView mono = find(list.getChildAt(3), TextView.class).get(0);
        assertEquals("DejaVu Sans", sans.getText().toString());
        assertSame(AndroidUtilities.getDialogTypeface("fonts/dejavu_mono.ttf"), mono.getTypeface());
        assertNotSame(sans.getTypeface(), mono.getTypeface());
        assertNotNull(sans.getCompoundDrawables()[0]);
        assertNull(mono.getCompoundDrawables()[0]);

        View before = fragment.getFragmentView();
        View row = list.getChildAt(3);
        // Vertical centre of row 3, so the list's own touch handling maps the point to that row.
        float y = (row.getTop() + row.getBottom()) / 2f;
        // A raw down/up pair through the list instead of performClick, with a 50 ms press so it
        // counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, SettingsStore.getInstance().getFont());
        assertSame(AndroidUtilities.getDialogTypeface("fonts/dejavu_mono.ttf"), AndroidUtilities.getTypeface());
        // Picking a font rebuilds the fragment's view, so the view from before must be a different
        // object.
        assertNotSame(before, fragment.getFragmentView());
        // The old list belongs to the discarded view, so the new list is found and laid out again
        // before checking that the mark moved from row 0 to row 3.
        list = find(fragment.getFragmentView(), RecyclerView.class).get(0);
        layout(list);
        assertNull(find(list.getChildAt(0), TextView.class).get(0).getCompoundDrawables()[0]);
        assertNotNull(find(list.getChildAt(3), TextView.class).get(0).getCompoundDrawables()[0]);
    }

    @Test
    public void hiddenChatsRowOpensTheHiddenListOnceThePinIsSet() {
        // Dialogs 5 and 6 exist, but only 5 goes into the cache, so the hidden list must show 5
        // alone.
        for (long id : new long[]{5, 6}) {
            ts dialog = new ts();
            dialog.r = id;
            MessagesController.getInstance(0).allDialogs.add(dialog);
        }
        RecordIdCache.getInstance(0).addId(5);
        tap(activity.E3(), "Hidden chats");
        assertTrue(LaunchActivity.getLastFragment() instanceof HiddenChatsFragment);
        // Exactly one lock view is up when the hidden chats screen opens.
        assertEquals(1, find(activity.E3(), LockView.class).size());
        // The first entry only records the PIN and the lock stays on top; the second, matching
        // entry unlocks.
        enterPin("2468");
        assertTrue(LaunchActivity.getLastFragment() instanceof HiddenChatsFragment);
        enterPin("2468");
        ChatFragment list = (ChatFragment) LaunchActivity.getLastFragment();
        assertEquals(100, list.getArguments().getInt("dialogsType"));
        assertTrue(list.getArguments().getBoolean("hidePage"));
        RecyclerView rows = find(list.getFragmentView(), RecyclerView.class).get(0);
        layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("5", ((TextView) rows.getChildAt(0)).getText().toString());
        // Two fragments (home list and chat list) show that the lock fragment did not stay in the
        // stack under the list.
        assertEquals(2, activity.getFragmentsStack().size());
    }

    @Test
    public void unlockingHidesTheChosenChatsOnlyWithTheRightPin() {
        // A one-element array, so the lambda can count calls.
        int[] posted = {0};
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted[0]++, NotificationCenter.LoadDialogAfterHidden);
        activity.presentFragment(new HiddenChatsFragment(0, new ArrayList<>(Arrays.asList(5L, -100L))), false);
        enterPin("1357");
        enterPin("1357");
        assertTrue(RecordIdCache.getInstance(0).containsId(5));
        // The negative id -100 is found under 100, so the sign is dropped when it is hidden.
        assertTrue(RecordIdCache.getInstance(0).containsId(100));
        // One notification for the whole batch of two ids, not one per id.
        assertEquals(1, posted[0]);
        // Unlocking returns to the home list rather than opening a chat list.
        assertTrue(LaunchActivity.getLastFragment() instanceof LaunchActivity.HomeFragment);

        // The PIN is kept: a wrong one leaves the lock up and hides nothing.
        activity.presentFragment(new HiddenChatsFragment(0, new ArrayList<>(Arrays.asList(7L))), false);
        enterPin("1111");
        assertFalse(RecordIdCache.getInstance(0).containsId(7));
        assertTrue(LaunchActivity.getLastFragment() instanceof HiddenChatsFragment);
        // One entry is enough now: with a PIN already kept there is no confirm step.
        enterPin("1357");
        assertTrue(RecordIdCache.getInstance(0).containsId(7));
    }

    @Test
    public void aLongPressOnAChatInTheChatsListHidesItBehindTheLock() {
        // Rows are 31, 32, -33, 34; row 1 is 32 before the first hide and -33 after it.
        for (long id : new long[]{31, 32, -33, 34}) {
            ts dialog = new ts();
            dialog.r = id;
            MessagesController.getInstance(0).allDialogs.add(dialog);
        }
        tap(activity.E3(), "Chats");
        ChatFragment chats = (ChatFragment) LaunchActivity.getLastFragment();
        // In the chats screen the fragment's view is the list itself.
        RecyclerView rows = (RecyclerView) chats.getFragmentView();
        layout(rows);
        // The first long press asks for a new PIN twice (set, then confirm) and hides 32.
        ListTouch.longPress(rows.getChildAt(1));
        enterPin("2468");
        enterPin("2468");
        // The adapter changed, so the rows are laid out again before row 1 (now -33) is pressed.
        layout(rows);
        ListTouch.longPress(rows.getChildAt(1));
        enterPin("2468");
        // After hiding, the lock closes back onto the same chats fragment instance.
        assertSame(chats, LaunchActivity.getLastFragment());
        layout(rows);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        // 31, 32, -33, 34 minus the two hidden rows 32 and -33 leaves 31 and 34.
        assertEquals(Arrays.asList("31", "34"), shown);
    }

    @Test
    public void unlockingInModesTwoAndThreeOpensTheChatAndTheProfile() {
        Bundle args = new Bundle();
        args.putLong("user_id", 42);
        // Mode 2 with user_id 42 in the arguments; the PIN is set and confirmed below.
        activity.presentFragment(new HiddenChatsFragment(args, 2), false);
        enterPin("9999");
        enterPin("9999");
        assertEquals(42, ((gv) LaunchActivity.getLastFragment()).getDialogId());
        // Mode 3 with the same arguments needs one entry, as the PIN from mode 2 is kept.
        activity.presentFragment(new HiddenChatsFragment(args, 3), false);
        enterPin("9999");
        assertTrue(LaunchActivity.getLastFragment() instanceof ProfileActivity);
    }

    @Test
    public void debugRowShowsTheOverlayItsItemHidesItAndTheChoiceIsRemembered() {
        tap(activity.E3(), "Debug");
        assertTrue(FloatingDebug.isShowing());
        assertTrue(SharedConfig.isFloatingDebugActive);
        // The overlay is a FloatingDebugView added to the activity's window.
        FloatingDebugView overlay = find(activity.E3(), FloatingDebugView.class).get(0);
        tap(overlay, "Debug");
        tap(overlay, "Hide overlay");
        // Moves the main looper clock on by one second, so work the hide posted with a delay also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(find(activity.E3(), FloatingDebugView.class).isEmpty());
        assertFalse(FloatingDebug.isShowing());
        // Reloads the shared config from storage, so the check below sees the stored off state,
        // not a value left in memory.
        SharedConfig.loadConfig();
        assertFalse(SharedConfig.isFloatingDebugActive);

        // Turned on again, it comes back at the next start; hide() takes it off that window.
        tap(activity.E3(), "Debug");
        // Removes the overlay from this window only; reloading next shows the on state is still
        // stored.
        FloatingDebug.hide();
        SharedConfig.loadConfig();
        // A new activity reads that stored state at start and adds the overlay again.
        LaunchActivity next = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(1, find(next.E3(), FloatingDebugView.class).size());
        FloatingDebug.hide();
        assertTrue(find(next.E3(), FloatingDebugView.class).isEmpty());
    }

    @Test
    public void theOverlayComesBackWhenTheActivityIsMadeAgainAndTheDebugRowThenTurnsItOff() {
        tap(activity.E3(), "Debug");
        // Recreate destroys and rebuilds the activity; the overlay turned on above must be added
        // to the new window.
        activity = controller.recreate().get();
        assertEquals(1, find(activity.E3(), FloatingDebugView.class).size());
        // The same row now turns the overlay off and stores that.
        tap(activity.E3(), "Debug");
        assertFalse(SharedConfig.isFloatingDebugActive);
    }
}
