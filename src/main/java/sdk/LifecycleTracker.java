/*
 * A process-wide singleton that, once init has registered it on the Application, records the
 * resumed activity and clears it when that activity pauses. Only the resume and pause callbacks do
 * anything. The activity is held through a weak reference, so the tracker does not keep a finished
 * activity in memory.
 */
package sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities, so the ad SDK knows the activity in front (ads show over it).
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleTracker instance = new LifecycleTracker();
    /**
     * Starts empty, so getCurrentActivity returns null before any resume.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    public static LifecycleTracker getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        // Without an Application context nothing is registered, and getCurrentActivity stays null.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * The resumed activity, or null while none is in front.
     */
    public Activity getCurrentActivity() {
        return resumed.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause from another activity leaves the recorded one in place.
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
