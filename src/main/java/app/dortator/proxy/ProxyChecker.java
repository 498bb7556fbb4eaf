/*
 * Tests the proxies held by ProxyManager and switches to a working one when the connection stalls.
 * runChecks asks ConnectionsManager to ping each eligible proxy. Each result is written into its
 * VpnConfig on the UI thread and broadcast as proxyCheckDone, which this class also observes to
 * detect the end of a round and then call checkBestProxy. When the connection does not come up,
 * nextCheckTask activates proxies one by one in list order and re-arms itself after the request
 * timeout. The state it relies on is lastConnectionState, scanning, and the active, dirty,
 * connected, startTime and endTime flags on each VpnConfig. start() registers the observers on the
 * UI thread, and nothing reacts before that.
 */
package app.dortator.proxy;

import android.os.SystemClock;

import com.dortator.model.VpnConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

public class ProxyChecker implements NotificationCenter.NotificationCenterDelegate {
    private static final ProxyChecker instance = new ProxyChecker();
    private int lastConnectionState;
    private boolean scanning;

    public ProxyChecker()
    {
    }

    private void runChecks(boolean force)
    {
        // scanning stays true when the method returns early after requesting a new proxy list.
        scanning = true;
        // A forced run marks the current proxy dirty, so this round skips it and checkBestProxy
        // cannot reselect it.
        if(force && ProxyManager.currentProxy != null) {
            ProxyManager.currentProxy.dirty = true;
        }

        int currentAccount = UserConfig.selectedAccount;
        boolean isRunning = false;
        if (ProxyManager.getActiveProxies().size() == 0)
        {
            ProxyManager.getInstance().requestProxyList();
            return;
        }
        for (int a = 0; a < ProxyManager.proxyList.size(); a++)
        {
            VpnConfig proxyInfo = ProxyManager.proxyList.get(a);
            // A proxy qualifies when it is not already being checked, its last check finished at
            // least 120000 ms (two minutes) ago by elapsedRealtime, and it is not dirty.
            if(!proxyInfo.active && SystemClock.elapsedRealtime() - proxyInfo.endTime >= 120000L && !proxyInfo.dirty)
            {
                isRunning = true;
                proxyInfo.active = true;
                ConnectionsManager.getInstance(currentAccount).checkProxy(proxyInfo.getHost(), proxyInfo.getPort(), proxyInfo.getUsername(), proxyInfo.getPassword(), proxyInfo.getSecret(), time -> onCheckResult(proxyInfo, time));
            }
        }

        // No check was started, so no proxyCheckDone will end the round, and the best proxy is
        // chosen right away.
        if(!isRunning){
            scanning = false;
            checkBestProxy();
        }
    }

    public static void start()
    {
        instance.scheduleRegistration();
    }

    private void scheduleRegistration()
    {
        AndroidUtilities.runOnUIThread(()->registerObservers());
    }

    private static void notifyCheckDone(VpnConfig proxyInfo) {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.proxyCheckDone, proxyInfo);
    }

    private static void applyResult(VpnConfig proxyInfo, long time){
        // endTime marks completion, and the two-minute gap in runChecks is measured from it. A
        // time of -1 is a failure: the proxy is marked dirty so later rounds and checkBestProxy
        // skip it. Any other value is kept in startTime for ordering.
        proxyInfo.endTime = SystemClock.elapsedRealtime();
        proxyInfo.active = false;
        if (time == -1) {
            proxyInfo.connected = false;
            proxyInfo.startTime = 0;
            proxyInfo.dirty = true;

        } else {
            proxyInfo.startTime = time;
            proxyInfo.connected = true;
        }

        AndroidUtilities.runOnUIThread(()->notifyCheckDone(proxyInfo));
    }

    private static void onCheckResult(final VpnConfig proxyInfo, long time) {
        // Field writes are moved onto the UI thread before the VpnConfig is touched, so the flags
        // read elsewhere on that thread are consistent.
        AndroidUtilities.runOnUIThread(()->applyResult(proxyInfo, time));
    }

    private void registerObservers()
    {
        // Connection state is observed on every account slot; didReceivedNotification then filters
        // to the selected account.
        for (int i = 0; i < UserConfig.MAX_ACCOUNT_COUNT; i++)
            NotificationCenter.getInstance(i).addObserver(this, NotificationCenter.didUpdateConnectionState);
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.proxyCheckDone);
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.proxySettingsChanged);
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.CheckDortaTorProxy);
    }

    private Runnable forcedCheckTask = () -> forceCheck();
    private Runnable checkTask = () -> scheduledCheck();
    private Runnable nextCheckTask= () -> checkNextPending();


    private void forceCheck() { runChecks(true); }

    private void scheduledCheck()
    {
        runChecks(false);
    }

    private static int compareByPing(VpnConfig c1, VpnConfig c2)
    {
        // Ascending order puts the smallest reported time first; failed proxies have startTime 0
        // but are excluded by their connected flag.
        return Long.compare(c1.startTime, c2.startTime);
    }


    /**
     * If not yet connected, the current proxy is marked dirty, the first non-dirty entry is
     * activated, and the task re-arms itself. For example, with list [A, B, C] and A current, A
     * becomes dirty and B is activated; if still not connected after the timeout, B is marked
     * dirty and C is tried. When every entry is dirty nothing is re-armed and the walk stops.
     * lastConnectionState is reset to 0 so the next state notification is not treated as a repeat.
     */
    private void checkNextPending()
    {
        if(lastConnectionState == ConnectionsManager.ConnectionStateConnected)
            return;

        if(ProxyManager.currentProxy != null)
            ProxyManager.currentProxy.dirty = true;

        if (ProxyManager.getActiveProxies().size() == 0)
        {
            ProxyManager.getInstance().requestProxyList();
            return;
        }

        for (int i = 0; i < ProxyManager.proxyList.size(); i++)
        {
            VpnConfig pi = ProxyManager.proxyList.get(i);
            if(pi.dirty) continue;
                
            AndroidUtilities.cancelRunOnUIThread(nextCheckTask);
            AndroidUtilities.runOnUIThread(nextCheckTask, ProxyManager.getInstance().getRequestTimeout());
            ProxyManager.getInstance().activateProxy(pi);
            lastConnectionState = 0;
            break;
        }   

    }

    private void checkBestProxy()
    {
        scanning = false;
        if(!ProxyManager.getInstance().shouldUseProxy())
            return;

        // A copy is sorted so that the list order checkNextPending walks stays unchanged.
        List<VpnConfig> tmpList = new ArrayList<>(ProxyManager.proxyList);
        Collections.sort(tmpList, (c1, c2) -> compareByPing(c1, c2));

        for (VpnConfig pi : tmpList)
            if(pi != ProxyManager.currentProxy && !pi.active && pi.connected && !pi.dirty)
            {
                AndroidUtilities.cancelRunOnUIThread(nextCheckTask);

                AndroidUtilities.runOnUIThread(nextCheckTask, ProxyManager.getInstance().getRequestTimeout());
                ProxyManager.getInstance().activateProxy(pi);
                break;
            }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        boolean roundUnfinished = false;
        if (id == NotificationCenter.proxyCheckDone)
        {
            // With one proxy or none there is nothing to choose between, and the round is over.
            if(!ProxyManager.getInstance().shouldUseProxy() || ProxyManager.proxyList.size() <= 1) {
                scanning = false;
                return;
            }

            // a proxy still being checked or never checked means the round is not finished
            for (VpnConfig proxyInfo : ProxyManager.proxyList)
                if (proxyInfo.active || proxyInfo.endTime == 0)
                {
                    roundUnfinished = true;
                    break;
                }

            if(!roundUnfinished)
            {
                if (ProxyManager.getActiveProxies().size() == 0)
                    ProxyManager.getInstance().requestProxyList();
                else   
                    checkBestProxy();

            }
            // checkBestProxy clears scanning, so when the round is complete this returns. While a
            // round is still running and scanning is set, the first result already triggers
            // checkBestProxy among the proxies finished so far, and later results wait for the
            // round to complete.
            if(!scanning)
                return;

            checkBestProxy();


        } else if (id == NotificationCenter.proxySettingsChanged) {
            AndroidUtilities.cancelRunOnUIThread(forcedCheckTask);

        } else if (id == NotificationCenter.didUpdateConnectionState && account == UserConfig.selectedAccount) {
            final int state = ConnectionsManager.getInstance(account).getConnectionState();
            // Only when UserConfig.hasActive() is false is a notification repeating the last seen
            // state dropped.
            if (!UserConfig.hasActive() && lastConnectionState == state) {
                return;
            }

            if(!ProxyManager.getInstance().shouldUseProxy())
                return;

            // Going from waiting-for-network to connecting, or to state 10000, refreshes the
            // proxies. State 10000 otherwise schedules a forced check or the next-pending walk
            // after the request timeout, unless a scan is running. Any other state cancels both
            // tasks.
            if (lastConnectionState == ConnectionsManager.ConnectionStateWaitingForNetwork && (state == ConnectionsManager.ConnectionStateConnecting || state == 10000))
            {
                ProxyManager.getInstance().refreshProxies(true);
            } else if (state == 10000) {
                if (!scanning)
                    if (UserConfig.hasActive())
                        AndroidUtilities.runOnUIThread(forcedCheckTask, ProxyManager.getInstance().getRequestTimeout());
                    else
                        AndroidUtilities.runOnUIThread(nextCheckTask, ProxyManager.getInstance().getRequestTimeout());

            } else {

                AndroidUtilities.cancelRunOnUIThread(forcedCheckTask);
                AndroidUtilities.cancelRunOnUIThread(nextCheckTask);
            }
            // This is recorded after the branches so the comparisons above see the previous state.
            lastConnectionState = state;

        }
        else if(id == NotificationCenter.CheckDortaTorProxy)
        {
            if(!ProxyManager.getInstance().shouldUseProxy() || ProxyManager.proxyList.size() < 1 || !UserConfig.hasActive())
                return;
                
            // All three tasks are cancelled before checkTask is posted, so exactly one unforced
            // run is queued.
            AndroidUtilities.cancelRunOnUIThread(forcedCheckTask);
            AndroidUtilities.cancelRunOnUIThread(nextCheckTask);
            AndroidUtilities.cancelRunOnUIThread(checkTask);
            AndroidUtilities.runOnUIThread(checkTask);
        }
    }
}
