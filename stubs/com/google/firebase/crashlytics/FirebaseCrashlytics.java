/*
 * Stand-in for the Firebase Crashlytics SDK (not bundled here): it keeps every reported exception
 * in memory instead of sending it, so a run or a test can see what the app reported.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

    /** The one reporter of the process. */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Keeps a non-fatal exception as the SDK would queue it for upload. */
    public void recordException(Throwable throwable) {
        if (throwable != null) {
            recorded.add(throwable);
        }
    }

    /** The exceptions reported so far, oldest first. */
    public List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recorded);
    }
}
