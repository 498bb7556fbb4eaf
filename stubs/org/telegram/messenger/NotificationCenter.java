/*
 * Stand-in for the host client's NotificationCenter: one event bus per account plus a global one;
 * observers are called on the main thread.
 */
package org.telegram.messenger;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Gives each account slot its own event bus, plus one device-wide bus, numbers its event ids
 * upward from 1 as the class loads, keeps each observer once per id, and delivers events on the
 * main thread to a copy of the observer list so an observer can remove itself while being called.
 * Unlike the host client's center, it has no queue that holds events back while animations run.
 */
public class NotificationCenter {

    private static int totalEvents = 1;

    public static final int didUpdateConnectionState = totalEvents++;
    public static final int currentUserPremiumStatusChanged = totalEvents++;
    public static final int closeStory = totalEvents++;
    public static final int updateCallNative = totalEvents++;
    public static final int AdDialogsNeedReload = totalEvents++;
    public static final int advertiseConfigChanged = totalEvents++;
    public static final int premiumLeagueIconStateChanged = totalEvents++;
    public static final int reloadLeagueList = totalEvents++;
    public static final int refreshLeagueList = totalEvents++;
    public static final int LoadDialogAfterHidden = totalEvents++;
    public static final int billingPurchasesUpdated = totalEvents++;

    public static final int proxySettingsChanged = totalEvents++;
    public static final int proxyCheckDone = totalEvents++;
    public static final int premiumStatusChangedGlobal = totalEvents++;
    public static final int rebuildAllFragments = totalEvents++;
    public static final int CheckDortaTorProxy = totalEvents++;

    /** Receives the events an observer was added for. */
    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private static final NotificationCenter[] instances = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];
    private static volatile NotificationCenter globalInstance;

    private final int currentAccount;
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    public static NotificationCenter getInstance(int num) {
        synchronized (instances) {
            if (instances[num] == null) {
                instances[num] = new NotificationCenter(num);
            }
            return instances[num];
        }
    }

    /** The bus for device-wide events; its observers see account -1. */
    public static NotificationCenter getGlobalInstance() {
        if (globalInstance == null) {
            synchronized (NotificationCenter.class) {
                if (globalInstance == null) {
                    globalInstance = new NotificationCenter(-1);
                }
            }
        }
        return globalInstance;
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                observers.put(id, list = new ArrayList<>());
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    public boolean hasObservers(int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            return list != null && !list.isEmpty();
        }
    }

    /** Delivers the event to its observers; from another thread it is moved to the main thread. */
    public void postNotificationName(int id, Object... args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postNotificationNameOnUIThread(id, args);
            return;
        }
        ArrayList<NotificationCenterDelegate> copy;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (NotificationCenterDelegate observer : copy) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
    }

    /** Posts the event to the main thread's queue, to be delivered there. */
    public void postNotificationNameOnUIThread(int id, Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> postNotificationName(id, args));
    }
}
