/*
 * Stand-in for the host client's ConnectionsManager and the messaging server behind it: a plain
 * in-memory server answers the requests the app sends, the clock is the device's, the connection
 * state follows the device's network, and proxies are checked by a real TCP connect.
 */
package org.telegram.tgnet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionsManager {

    public static final int ConnectionStateConnecting = 1;
    public static final int ConnectionStateWaitingForNetwork = 2;
    public static final int ConnectionStateConnected = 3;

    /** Receives a request's response or its error, on the network thread. */
    public interface RequestDelegate {
        void run(n0_2 response, sv error);
    }

    /** Receives a proxy's round-trip time in ms, or -1 when it could not be reached. */
    public interface RequestTimeDelegate {
        void run(long time);
    }

    private static final ConnectionsManager[] instances = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    /** The server's users, by id: what users.getUsers answers from. */
    private static final ConcurrentHashMap<Long, AvatarInfo> serverUsers = new ConcurrentHashMap<>();
    private static final ExecutorService network = Executors.newSingleThreadExecutor(r -> new Thread(r, "network"));
    private static final ExecutorService proxyChecks = Executors.newCachedThreadPool();

    private final int currentAccount;
    private final AtomicInteger lastRequestToken = new AtomicInteger();

    private ConnectionsManager(int account) {
        currentAccount = account;
        ConnectivityManager manager = (ConnectivityManager) ApplicationLoader.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    onConnectionStateChanged();
                }

                @Override
                public void onLost(Network network) {
                    onConnectionStateChanged();
                }
            });
        }
    }

    /** Tells the account's observers that the connection state may have changed. */
    private void onConnectionStateChanged() {
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.didUpdateConnectionState);
    }

    public static ConnectionsManager getInstance(int num) {
        synchronized (instances) {
            if (instances[num] == null) {
                instances[num] = new ConnectionsManager(num);
            }
            return instances[num];
        }
    }

    /** Seeds the stand-in server with a user (the start and tests call it). */
    public static void putServerUser(AvatarInfo user) {
        serverUsers.put(user.id, user);
    }

    /** Server time in seconds. */
    public int getCurrentTime() {
        return (int) (getCurrentTimeMillis() / 1000);
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Connected when the device has a network, otherwise waiting for one. */
    public int getConnectionState() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationLoader.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? ConnectionStateConnected : ConnectionStateWaitingForNetwork;
    }

    /** Sends the request to the server; the delegate gets the answer on the network thread. */
    public int sendRequest(n0_2 request, RequestDelegate onComplete) {
        int token = lastRequestToken.incrementAndGet();
        network.execute(() -> {
            n0_2 response = null;
            sv error = null;
            if (getConnectionState() != ConnectionStateConnected) {
                error = new sv(-1000, "NETWORK_UNAVAILABLE");
            } else if (request instanceof bd1) {
                bf1 vector = new bf1();
                for (l3_2 input : ((bd1) request).a) {
                    AvatarInfo user = serverUsers.get(input.a);
                    if (user != null) {
                        vector.a.add(user);
                    }
                }
                response = vector;
            } else {
                error = new sv(400, "METHOD_NOT_SUPPORTED");
            }
            if (onComplete != null) {
                onComplete.run(response, error);
            }
        });
        return token;
    }

    /** Times a TCP connect to the proxy; the delegate gets the ms it took, or -1. */
    public long checkProxy(String address, int port, String username, String password, String secret, RequestTimeDelegate requestTimeDelegate) {
        long token = lastRequestToken.incrementAndGet();
        proxyChecks.execute(() -> {
            long time;
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), 10000);
                time = System.currentTimeMillis() - start;
            } catch (Exception e) {
                time = -1;
            }
            if (requestTimeDelegate != null) {
                requestTimeDelegate.run(time);
            }
        });
        return token;
    }
}
