/*
 * Stand-in for the Firebase Analytics SDK (not bundled here): events and user properties are kept
 * in memory instead of being sent, so a run or a test can read what the app logged.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** One logged event: its name and a copy of its parameters (null when none were given). */
    public static class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());

    /** The one analytics client of the process, whatever context asks for it. */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** Records an event; the bundle is copied so later changes by the caller do not alter it. */
    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params != null ? new Bundle(params) : null));
    }

    /** Sets a user property; a null value removes it, as the SDK does. */
    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /** The events logged so far, oldest first. */
    public List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    /** The current value of a user property, or null when unset. */
    public String getUserProperty(String name) {
        return userProperties.get(name);
    }
}
