/*
 * Tests of the backend client against a BackendServer started for each test rather than the shared
 * one. They cover the key exchange, encrypted calls, error statuses and leaderboard paging.
 * Synchronous calls go through api.ApiClient, whose Retrofit calls are executed in place.
 * Asynchronous ones go through network.ApiClient, whose callbacks arrive via the main looper and
 * are waited for by await. Teardown stops the server and restarts storage, so its session and
 * tokens do not leak into the next test.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.dortator.model.BaseRequest;
import com.dortator.model.DeviceInfo;
import com.dortator.model.LastItemRequest;
import com.dortator.model.LeaderboardInfo;
import com.dortator.model.RankEntry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.KeyGenerator;

import backend.BackendServer;
import okhttp3.ResponseBody;
import retrofit2.Response;
import settings.SettingsStore;
import settings.StorageRestart;

/** The backend client against the server stand-in: cipher, key exchange, statuses, paging. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private BackendServer server;
    private SettingsStore settings;

    /** Clean settings on this test's own server. */
    @Before
    public void startServer() throws Exception {
        StorageRestart.restart();
        settings = SettingsStore.getInstance();
        server = BackendServer.start();
        server.connect(settings);
    }

    /** The next test's start finds none of this server's settings (its session, the unknown account token). */
    @After
    public void stopServer() throws Exception {
        server.stop();
        StorageRestart.restart();
    }

    @Test
    public void keyExchangeGivesASessionThatEncryptedCallsUse() throws Exception {
        // A fresh random AES key is wrapped with the loaded public key; the exchange answers
        // encrypted with that same key.
        byte[] aes = KeyGenerator.getInstance("AES").generateKey().getEncoded();
        String wrapped = ConfigCipherStore.wrapKey(ConfigCipherStore.loadPublicKey(), aes);
        DeviceInfo info = new DeviceInfo();
        info.setPushToken("push-1");
        Response<ResponseBody> exchange = ApiClient.sendKeyExchange(info, aes, wrapped, ApiClient.loginEndpoint()).execute();
        DeviceInfo device = new Gson().fromJson(ConfigCipherStore.getInstance().decryptWithKey(exchange.body().string(), aes), DeviceInfo.class);
        // The server echoes back the push token sent in the DeviceInfo.
        assertEquals("push-1", device.getPushToken());

        settings.setDeviceToken(device.getDeviceId());
        settings.setKey(device.getKey());
        // With the device token, the server's key and this client's own key (Base64, no line
        // wraps) stored, send can encrypt, and decrypt without an explicit key can read the reply.
        settings.setMyKey(Base64.encodeToString(aes, Base64.NO_WRAP));
        BaseRequest request = new BaseRequest();
        request.setToken(device.getDeviceId());
        Response<ResponseBody> versions = ApiClient.send(request, ApiClient.settingsEndpoint()).execute();
        JsonObject body = new Gson().fromJson(ConfigCipherStore.getInstance().decrypt(versions.body().string()), JsonObject.class);
        // Decrypted with the stored settings; 3600000 ms is one hour.
        assertEquals(3600000L, body.get("period").getAsLong());
    }

    @Test
    public void unknownKeyIs406AndUnknownAccountIs401WithItsText() throws Exception {
        // A key the server does not know gives 406.
        settings.setKey("forgotten");
        BaseRequest request = new BaseRequest();
        request.setToken(settings.getDeviceToken());
        assertEquals(406, ApiClient.send(request, ApiClient.settingsEndpoint()).execute().code());

        // Reconnecting restores a working session, so the next failure is caused only by the auth
        // token.
        server.connect(settings);
        SettingsStore.getInstance(0).setAuthToken("nobody");
        List<Object> result = new ArrayList<>();
        // An error reply adds the code, then the text, so result holds exactly 2 items here.
        network.ApiClient.getInstance(0).sendRequestAsync(new BaseRequest(), ApiEndpoints.getJoinInfoUrl(), callback(result));
        await(result);
        assertEquals(401, result.get(0));
        assertEquals("Unknown account", result.get(1));
    }

    @Test
    public void leaderboardPagesByLastItemIdInScoreOrder() throws Exception {
        // A page size of 2 makes the 6 expected ids take 3 pages.
        server.state().addProperty("page_size", 2);
        SettingsStore.getInstance(0).setAuthToken("auth-1");
        List<Long> ids = new ArrayList<>();
        LeaderboardInfo page;
        do {
            LastItemRequest request = new LastItemRequest();
            // The first page asks with 0; each later page asks from the last id already received.
            request.setLastItemId(ids.isEmpty() ? 0 : ids.get(ids.size() - 1));
            List<Object> result = new ArrayList<>();
            network.ApiClient.getInstance(0).sendRequestAsync(request, ApiEndpoints.getLeaderboardUrl(), callback(result));
            await(result);
            page = new Gson().fromJson((String) result.get(0), LeaderboardInfo.class);
            for (RankEntry entry : page.getRankList()) {
                ids.add(entry.getId());
            }
        } while (!page.isEndReached() && ids.size() < 10);
        // The seeded account (score 15) ranks between the players with 30 and 1.
        assertEquals(List.of(1L, 2L, 3L, 4L, 1001L, 5L), ids);
    }

    /**
     * A success adds one string; an error adds the code and then the text, so the list stays empty
     * until either arrives.
     */
    private static network.ApiClient.ResultCallback callback(List<Object> result) {
        return new network.ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                result.add(response);
            }

            @Override
            public void onError(int code, String response) {
                result.add(code);
                result.add(response);
            }
        };
    }

    /** Runs the main looper until the callback has answered. */
    private static void await(List<Object> result) throws InterruptedException {
        // The 10 s deadline, then the assertion, turn a missing answer into a failure instead of a
        // hang; each pass idles the main looper, where the answer is delivered.
        long end = System.currentTimeMillis() + 10000;
        while (result.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", !result.isEmpty());
    }
}
