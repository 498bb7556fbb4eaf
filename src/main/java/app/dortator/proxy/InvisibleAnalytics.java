/*
 * Sets a per-account Firebase Analytics user property, "InvisibleActive", to "active" or
 * "inactive", based on whether the account's invisible mode is on. setActive(true) arms a
 * one-minute delayed report on a Handler. When that report fires, it posts the real work to a
 * background dispatch queue shared by every instance. The active time is stored in SettingsStore,
 * so a later "off" report can wait 24 hours before marking the user inactive. cancelAll drops the
 * pending delayed report of every instance created so far.
 */
package app.dortator.proxy;

import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import settings.SettingsStore;

public class InvisibleAnalytics {
    /**
     * One lazily created instance per account slot, so num must be below
     * UserConfig.MAX_ACCOUNT_COUNT.
     */
    private static volatile InvisibleAnalytics[] instance = new InvisibleAnalytics[UserConfig.MAX_ACCOUNT_COUNT];
    public static volatile DispatchQueue queue;

    static{
        queue = new DispatchQueue("invisibleQueue");
    }

    private final int accountNum;
    private final FirebaseAnalytics mFirebaseAnalytics;
    private Handler handler;

    private InvisibleAnalytics(int account)
    {
        accountNum = account;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext);
    }

    /**
     * The check is repeated under the class lock so two threads racing for the same empty slot end
     * up sharing one instance.
     */
    public static InvisibleAnalytics getInstance(int num)
    {
        InvisibleAnalytics localInstance = instance[num];
        if (localInstance == null)
        {
            synchronized (InvisibleAnalytics.class)
            {
                localInstance = instance[num];
                if (localInstance == null)
                    instance[num] = localInstance = new InvisibleAnalytics(num);
            }
        }
        return localInstance;
    }

    private void reportActive()
    {
        if (SettingsStore.getInstance(accountNum).isInvisibleMode())
            reportStatus(true);
    }

    /**
     * The Handler only forwards to the queue, and reportActive checks invisible mode again there,
     * so turning the mode off during the minute produces no report.
     */
    private final Runnable reportActiveTask = ()-> queue.postRunnable(()-> reportActive());

    public static void cancelAll()
    {
        for(InvisibleAnalytics a: instance)
            if(a != null)
                a.cancelPending();
    }

    /**
     * The false branch needs 24 hours of inactivity: with a last active time T, a current time of
     * T+86401 writes "inactive", while T+86399 leaves the property unchanged. The time uses the
     * default SettingsStore and account 0's clock, not accountNum.
     */
    private void reportStatus(boolean isActive)
    {
        if(isActive) {
            mFirebaseAnalytics.setUserProperty("InvisibleActive", "active");
            SettingsStore.getInstance().setLastInvisibleActiveTime(ConnectionsManager.getInstance(0).getCurrentTime());
        } else
            if (SettingsStore.getInstance().getLastInvisibleActiveTime() + 24 * 60 * 60L < ConnectionsManager.getInstance(0).getCurrentTime())
                mFirebaseAnalytics.setUserProperty("InvisibleActive", "inactive");

    }

    public void setActive(boolean isActive)
    {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. cancelPending first keeps at most one delayed report per instance.
        if(SettingsStore.getInstance(accountNum).isInvisibleMode())
            if(isActive) {
                cancelPending();
                handler = new Handler();
                handler.postDelayed(reportActiveTask, 60*1000L);
            }
            else
                reportStatus(true);
        else
            reportStatus(false);
    }

    public void cancelPending()
    {
        // Only the most recent Handler is held, so removal targets the report scheduled there.
        if(handler != null)
            handler.removeCallbacks(reportActiveTask);
    }
}
