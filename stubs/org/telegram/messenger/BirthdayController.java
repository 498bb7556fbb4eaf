/*
 * Stand-in for the host client's BirthdayController: only its BirthdayState, the contacts whose
 * birthday is yesterday, today or tomorrow.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public class BirthdayController {

    /** The user ids with a birthday around today, by day. */
    public static class BirthdayState {
        public final ArrayList<Long> yesterday = new ArrayList<>();
        public final ArrayList<Long> today = new ArrayList<>();
        public final ArrayList<Long> tomorrow = new ArrayList<>();

        public boolean isTodayEmpty() {
            return today.isEmpty();
        }
    }
}
