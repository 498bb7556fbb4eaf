/*
 * Stand-in for the app's backend server (a remote service, not part of this repository): a small
 * HTTP server on 127.0.0.1 with an ephemeral port, for the start and the tests. It keeps what it
 * is given (devices, session keys, accounts, referrers, purchases, invite codes and scores), answers 401
 * (unknown token), 406 (unknown session key) and 426 (app older than min_version_code), and speaks
 * the body cipher of api.ConfigCipherStore: PayloadRequest{token = session key id or the RSA-OAEP
 * wrapped AES key, data = Base64(IV + AES-GCM)}. Its seed data is seed.json beside this file;
 * "{server}" in the seed's texts stands for this server's own address. The ad networks' reward
 * callback (GET /reward?user_id=..) credits that user the campaign's rewarded-ad points.
 */
package backend;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.telegram.messenger.ApplicationLoader;

import api.ConfigCipherStore;
import api.ResetHelper;
import settings.SettingsStore;

public class BackendServer {

    /** Where the API lives under the server root; the app's API base URL points here. */
    private static final String API = "/api/";

    private static BackendServer shared;

    private final HttpServer http;
    private final KeyPair rsa;
    private final JsonObject state;
    private final SecureRandom random = new SecureRandom();

    private BackendServer(JsonObject seed) throws IOException, GeneralSecurityException {
        state = seed;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** Starts a server on the seed file (system property backend.seed, else stubs/backend/seed.json). */
    public static BackendServer start() throws IOException, GeneralSecurityException {
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        return new BackendServer(JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
    }

    /** The one server of this process, for the start; started on first use. */
    public static synchronized BackendServer shared() throws IOException, GeneralSecurityException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    /**
     * Points the app at this server: API base URL and public key, plus the seed's first device
     * session (device token, session key id and the app's AES key) as a session already stored,
     * and the address of its box file (value1, sealed with that session's cipher as the app
     * reads it) for the app's fallback after transport failures.
     */
    public void connect(SettingsStore settings) {
        settings.setApiBaseUrl(baseUrl());
        settings.setApiPublicKey(publicKey());
        synchronized (state) {
            JsonObject device = state.getAsJsonArray("devices").get(0).getAsJsonObject();
            settings.setDeviceToken(device.get("token").getAsString());
            settings.setKey(device.get("key").getAsString());
            settings.setMyKey(device.get("aes").getAsString());
        }
        ResetHelper.reset();
        try {
            String box = ConfigCipherStore.getInstance().encrypt(root() + "/box.txt");
            ApplicationLoader.applicationContext.getSharedPreferences("settings", Context.MODE_PRIVATE)
                    .edit().putString("value1", box).commit();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("The box address could not be sealed", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** This server's root, e.g. http://127.0.0.1:port */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The value for the app's API base URL setting. */
    public String baseUrl() {
        return root() + API;
    }

    /** The public key the app wraps its session key with (Base64 X.509). */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** The live state (seed plus what the server was given); lock on it to read or change it. */
    public JsonObject state() {
        return state;
    }

    // --- transport ---

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Reply reply;
            synchronized (state) {
                reply = route(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body);
            }
            byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream stream = exchange.getResponseBody()) {
                    stream.write(out);
                }
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Reply route(String method, String path, String query, String body) throws GeneralSecurityException {
        if (path.equals("/reward")) {
            return reward(query) ? new Reply(200, "") : error(404, "No such user");
        }
        if (path.equals("/box.txt")) {
            return new Reply(200, text(state.get("box").getAsString()));
        }
        if (path.equals("/check-ad")) {
            return new Reply(state.getAsJsonObject("check_ad").get("allowed").getAsBoolean() ? 200 : 403, "");
        }
        if (path.startsWith("/files/")) {
            JsonElement file = state.getAsJsonObject("files").get(path.substring(7));
            return file == null ? error(404, "No such file") : new Reply(200, file.getAsString());
        }
        if (path.startsWith("/task/")) {
            return taskDone(path.substring(6)) ? new Reply(200, "") : error(404, "No such task");
        }
        if (!path.startsWith(API)) {
            return error(404, "Not found");
        }
        String endpoint = path.substring(API.length());
        if (method.equals("GET")) {
            if (endpoint.equals("device/token")) {
                return new Reply(200, "{}");
            }
            if (endpoint.startsWith("task/")) {
                return taskDone(endpoint.substring(5)) ? new Reply(200, "") : error(404, "No such task");
            }
            return error(404, "Not found");
        }
        JsonObject envelope = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
        String keyId = str(envelope, "token");
        String data = str(envelope, "data");
        if (endpoint.equals("device/login") && keyId != null && find("devices", "key", keyId) == null) {
            return keyExchange(keyId, data);
        }
        JsonObject device = keyId == null ? null : find("devices", "key", keyId);
        String plain;
        try {
            plain = decrypt(data, key(device));
        } catch (Exception e) {
            return error(406, "Unknown session key");
        }
        if (device.get("version_code").getAsInt() < state.get("min_version_code").getAsInt()) {
            return error(426, "Update required");
        }
        JsonObject request = JsonParser.parseString(plain).getAsJsonObject();
        Reply reply = answer(endpoint, device, request);
        if (reply.status == 200) {
            reply = new Reply(200, encrypt(text(reply.body), key(device)));
        }
        return reply;
    }

    /** First login: unwraps the app's AES key, registers or renews the device, issues a key id. */
    private Reply keyExchange(String wrapped, String data) throws GeneralSecurityException {
        byte[] aes;
        JsonObject info;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            aes = cipher.doFinal(Base64.getDecoder().decode(wrapped));
            info = JsonParser.parseString(decrypt(data, aes)).getAsJsonObject();
        } catch (Exception e) {
            return error(406, "Key exchange failed");
        }
        if (info.get("version_code").getAsInt() < state.get("min_version_code").getAsInt()) {
            return error(426, "Update required");
        }
        String token = str(info, "device_id");
        JsonObject device = token == null ? null : find("devices", "token", token);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("token", UUID.randomUUID().toString());
            state.getAsJsonArray("devices").add(device);
        }
        device.addProperty("key", UUID.randomUUID().toString());
        device.addProperty("aes", Base64.getEncoder().encodeToString(aes));
        login(device, info);
        JsonObject out = deviceReply(device);
        out.addProperty("key", device.get("key").getAsString());
        return new Reply(200, encrypt(out.toString(), aes));
    }

    private void login(JsonObject device, JsonObject info) {
        device.addProperty("version_code", info.get("version_code").getAsInt());
        device.addProperty("push_token", str(info, "push_token") == null ? "" : str(info, "push_token"));
        device.add("info", info);
    }

    private JsonObject deviceReply(JsonObject device) {
        JsonObject out = new JsonObject();
        out.addProperty("device_id", device.get("token").getAsString());
        out.addProperty("push_token", device.get("push_token").getAsString());
        return out;
    }

    // --- endpoints ---

    private Reply answer(String endpoint, JsonObject session, JsonObject request) {
        String token = str(request, "token");
        if (endpoint.equals("device/login")) {
            token = str(request, "device_id");
        }
        if (endpoint.startsWith("device/") || endpoint.startsWith("config/")
                || endpoint.equals("billing/verify") || endpoint.equals("account/sync")
                || endpoint.equals("proxy/list")) {
            JsonObject device = token == null ? null : find("devices", "token", token);
            if (device == null) {
                return error(401, "Unknown device");
            }
            return deviceCall(endpoint, device, request);
        }
        JsonObject account = token == null ? null : find("accounts", "auth_token", token);
        if (account == null) {
            return error(401, "Unknown account");
        }
        return accountCall(endpoint, account, request);
    }

    private Reply deviceCall(String endpoint, JsonObject device, JsonObject request) {
        switch (endpoint) {
            case "device/login":
                login(device, request);
                return ok(deviceReply(device));
            case "device/profile":
                request.remove("token");
                device.add("referrer", request);
                return ok(new JsonObject());
            case "config/versions":
                return ok(state.get("versions"));
            case "config/ads":
                return ok(state.get("ad_config"));
            case "config/app":
                return ok(state.get("app_config"));
            case "config/strings":
                return ok(state.get("strings"));
            case "config/premium":
                return ok(state.get("premium"));
            case "billing/verify":
                return ok(purchaseStatus(device, str(request, "purchase_token")));
            case "account/sync":
                return ok(sync(device, request));
            case "proxy/list":
                return ok(state.get("proxies"));
            default:
                return error(404, "Not found");
        }
    }

    /**
     * A paid purchase is one the state lists (only a test adds one) and has not expired. The
     * server keeps each purchase it is told of with the device that told it; one it did not list
     * is kept unpaid.
     */
    private JsonObject purchaseStatus(JsonObject device, String purchaseToken) {
        JsonObject status = new JsonObject();
        JsonObject purchase = purchaseToken == null ? null : find("purchases", "purchase_token", purchaseToken);
        if (purchaseToken != null && purchase == null) {
            purchase = new JsonObject();
            purchase.addProperty("purchase_token", purchaseToken);
            purchase.addProperty("order_id", "");
            purchase.addProperty("expiry_time", 0L);
            purchase.addProperty("auto_renewing", false);
            state.getAsJsonArray("purchases").add(purchase);
        }
        if (purchase != null) {
            purchase.addProperty("device", device.get("token").getAsString());
        }
        long expiry = purchase == null ? 0 : purchase.get("expiry_time").getAsLong();
        status.addProperty("has_premium", expiry > System.currentTimeMillis());
        if (purchase != null) {
            status.addProperty("order_id", str(purchase, "order_id"));
            status.addProperty("expiry_time", expiry);
            status.addProperty("auto_renewing", purchase.get("auto_renewing").getAsBoolean());
        }
        return status;
    }

    /** Gives the user's account its auth token, making the account on its first sync. */
    private JsonObject sync(JsonObject device, JsonObject request) {
        JsonObject user = request.getAsJsonObject("user");
        long userId = user.get("id").getAsLong();
        JsonObject account = find("accounts", "user_id", String.valueOf(userId));
        if (account == null) {
            account = new JsonObject();
            account.addProperty("user_id", userId);
            account.addProperty("auth_token", UUID.randomUUID().toString());
            account.addProperty("invite_code", Long.toString(userId, 36).toUpperCase());
            account.addProperty("joined", false);
            account.addProperty("won_league_id", 0);
            account.add("scores", new JsonArray());
            state.getAsJsonArray("accounts").add(account);
        }
        account.addProperty("device", device.get("token").getAsString());
        account.addProperty("user", (str(user, "first_name") + " " + orEmpty(str(user, "last_name"))).trim());
        JsonObject out = new JsonObject();
        out.addProperty("code", account.get("auth_token").getAsString());
        return out;
    }

    private Reply accountCall(String endpoint, JsonObject account, JsonObject request) {
        JsonObject league = state.getAsJsonObject("league");
        switch (endpoint) {
            case "":
                return ok(state.get("vas"));
            case "account/filter":
                return ok(state.get("filter"));
            case "account/config":
                return ok(state.get("global_config"));
            case "account/ads":
                return ok(inbox(request));
            case "popup": {
                JsonObject popup = find("popups", "id", str(request, "popup_id"));
                return popup == null ? error(404, "No such popup") : ok(popup);
            }
            case "league/campaign": {
                JsonObject campaign = state.getAsJsonObject("campaign").deepCopy();
                campaign.addProperty("invite_code", account.get("invite_code").getAsString());
                return ok(campaign);
            }
            case "league/join-info": {
                JsonObject out = new JsonObject();
                out.addProperty("joined", account.get("joined").getAsBoolean());
                out.addProperty("won_league_id", account.get("won_league_id").getAsInt());
                out.add("timestamp", league.get("check_period"));
                out.add("join_popup_title", league.get("join_popup_title"));
                out.add("join_popup_text", league.get("join_popup_text"));
                return ok(out);
            }
            case "league/invite-code":
                return inviteCode(account, str(request, "invite_code"));
            case "league/leaderboard": {
                JsonObject out = page(ranked(), lastItemId(request), "rank_list");
                out.add("title", league.get("title"));
                out.addProperty("end_date", league.get("end_date").getAsLong());
                return ok(out);
            }
            case "league/ranking": {
                JsonObject previous = league.getAsJsonObject("previous");
                JsonArray winners = previous.getAsJsonArray("rank_list");
                JsonObject out = page(winners, lastItemId(request), "rank_list");
                JsonObject mine = find(winners, "user_id", account.get("user_id").getAsString());
                out.addProperty("winner", mine != null);
                out.addProperty("only_winners", true);
                out.addProperty("pending", false);
                out.add("previous_title", previous.get("title"));
                out.addProperty("previous_score", mine == null ? 0 : mine.get("score").getAsInt());
                out.addProperty("previous_rank", mine == null ? 0 : mine.get("rank").getAsInt());
                return ok(out);
            }
            case "league/standing":
                return ok(standing(account, lastItemId(request)));
            default:
                if (endpoint.startsWith("task/")) {
                    return taskDone(endpoint.substring(5)) ? ok(new JsonObject()) : error(404, "No such task");
                }
                return error(404, "Not found");
        }
    }

    /** The account's ads newer than the ids it last saved. */
    private JsonObject inbox(JsonObject request) {
        JsonObject all = state.getAsJsonObject("ad_inbox");
        JsonObject out = new JsonObject();
        out.add("push_list", newer(all.getAsJsonArray("push_list"), request, "last_saved_push_id"));
        out.add("native_ad_list", newer(all.getAsJsonArray("native_ad_list"), request, "last_saved_native_id"));
        out.add("fullscreen_ad_list", newer(all.getAsJsonArray("fullscreen_ad_list"), request, "last_saved_fullscreen_id"));
        return out;
    }

    private static JsonArray newer(JsonArray items, JsonObject request, String lastKey) {
        long last = request.has(lastKey) ? request.get(lastKey).getAsLong() : 0;
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsLong() > last) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Takes an invite code once per account: the inviter and the new player each get their task
     * reward, and the new player joins the league.
     */
    private Reply inviteCode(JsonObject account, String code) {
        JsonObject league = state.getAsJsonObject("league");
        JsonObject inviter = code == null ? null : find("accounts", "invite_code", code.trim().toUpperCase());
        if (account.has("invited_by")) {
            return error(400, league.get("used_code_text").getAsString());
        }
        if (inviter == null || inviter == account) {
            return error(400, league.get("invalid_code_text").getAsString());
        }
        account.addProperty("invited_by", inviter.get("user_id").getAsLong());
        account.addProperty("joined", true);
        addScore(inviter, 0, account);
        addScore(account, 3, inviter);
        return ok(new JsonObject());
    }

    /**
     * An ad network's reward callback (query "user_id=.."): credits that user the campaign's
     * rewarded-ad points (task type 1). False for an unknown user.
     */
    private boolean reward(String query) {
        String userId = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("user_id=")) {
                userId = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
            }
        }
        JsonObject account = userId == null ? null : find("accounts", "user_id", userId);
        if (account != null) {
            addScore(account, 1, null);
        }
        return account != null;
    }

    /**
     * Adds a task score with the campaign's reward for that task type; other is the other user of
     * an invite (the app shows their name), or null.
     */
    private void addScore(JsonObject account, int taskType, JsonObject other) {
        int reward = 0;
        for (JsonElement item : state.getAsJsonObject("campaign").getAsJsonArray("task_rewards")) {
            if (item.getAsJsonObject().get("task_type").getAsInt() == taskType) {
                reward = item.getAsJsonObject().get("reward").getAsInt();
            }
        }
        JsonArray scores = account.getAsJsonArray("scores");
        JsonObject score = new JsonObject();
        score.addProperty("id", state.get("next_id").getAsLong());
        state.addProperty("next_id", state.get("next_id").getAsLong() + 1);
        score.addProperty("task_type", taskType);
        score.addProperty("invited", other == null ? "" : other.get("user").getAsString());
        score.addProperty("invited_id", other == null ? 0 : other.get("user_id").getAsLong());
        score.addProperty("score", reward);
        score.addProperty("date", System.currentTimeMillis());
        scores.add(score);
    }

    private static int total(JsonObject account) {
        int sum = 0;
        for (JsonElement score : account.getAsJsonArray("scores")) {
            sum += score.getAsJsonObject().get("score").getAsInt();
        }
        return sum;
    }

    /** Seed players and joined accounts, highest score first, with rank and winning set. */
    private JsonArray ranked() {
        JsonObject league = state.getAsJsonObject("league");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement player : league.getAsJsonArray("players")) {
            rows.add(player.getAsJsonObject().deepCopy());
        }
        for (JsonElement item : state.getAsJsonArray("accounts")) {
            JsonObject account = item.getAsJsonObject();
            if (account.get("joined").getAsBoolean()) {
                JsonObject row = new JsonObject();
                row.add("id", account.get("user_id"));
                row.add("user_id", account.get("user_id"));
                row.add("user", account.get("user"));
                row.addProperty("score", total(account));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Integer.compare(b.get("score").getAsInt(), a.get("score").getAsInt()));
        int winners = league.get("winners").getAsInt();
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
            rows.get(i).addProperty("winning", i < winners);
            out.add(rows.get(i));
        }
        return out;
    }

    private JsonObject standing(JsonObject account, long lastItemId) {
        JsonObject league = state.getAsJsonObject("league");
        List<JsonObject> scores = new ArrayList<>();
        for (JsonElement score : account.getAsJsonArray("scores")) {
            scores.add(score.getAsJsonObject());
        }
        scores.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        JsonArray sorted = new JsonArray();
        scores.forEach(sorted::add);
        JsonObject out = page(sorted, lastItemId, "score_list");
        JsonObject row = find(ranked(), "user_id", account.get("user_id").getAsString());
        out.add("league_id", league.get("league_id"));
        out.add("title", league.get("title"));
        out.addProperty("score", total(account));
        out.addProperty("rank", row == null ? 0 : row.get("rank").getAsInt());
        out.add("joined", account.get("joined"));
        out.add("won_league_id", account.get("won_league_id"));
        out.add("show_previous_results", league.get("show_previous_results"));
        return out;
    }

    /** The page of rows after the row whose id is lastItemId (0 = first page). */
    private JsonObject page(JsonArray rows, long lastItemId, String listKey) {
        int start = 0;
        if (lastItemId != 0) {
            start = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getAsJsonObject().get("id").getAsLong() == lastItemId) {
                    start = i + 1;
                }
            }
        }
        int end = Math.min(rows.size(), start + state.get("page_size").getAsInt());
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.add(listKey, list);
        out.addProperty("end_reached", end >= rows.size());
        return out;
    }

    private static long lastItemId(JsonObject request) {
        return request.has("last_item_id") ? request.get("last_item_id").getAsLong() : 0;
    }

    /** Marks a task link as clicked; false for an unknown task. */
    private boolean taskDone(String id) {
        JsonObject task = find("tasks", "id", id);
        if (task == null) {
            return false;
        }
        task.addProperty("clicks", task.has("clicks") ? task.get("clicks").getAsInt() + 1 : 1);
        return true;
    }

    // --- helpers ---

    private JsonObject find(String list, String field, String value) {
        return find(state.getAsJsonArray(list), field, value);
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement item : list) {
            JsonElement found = item.getAsJsonObject().get(field);
            if (found != null && !found.isJsonNull() && found.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static byte[] key(JsonObject device) {
        return Base64.getDecoder().decode(device.get("aes").getAsString());
    }

    /** Puts this server's address in place of "{server}" in a reply. */
    private String text(String body) {
        return body.replace("{server}", root());
    }

    private String encrypt(String text, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static String decrypt(String data, byte[] key) throws GeneralSecurityException {
        byte[] in = Base64.getDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, in, 0, 12));
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body.toString());
    }

    private static Reply error(int status, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("error", text);
        return new Reply(status, body.toString());
    }

    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
