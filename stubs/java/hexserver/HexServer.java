// Stands in for the Hex server (a game's server), in memory: users kept by device id, on loopback, for the tests and the example.
package hexserver;

import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints the library's UserRepository calls. Each request carries the query params {@code deviceId},
 * {@code version} and {@code hostApp} and the header {@code X-Validator-Key}.
 * <ul>
 *   <li>{@code GET user}: {@code 200 {"user": {...}}}, the user in its wire format.</li>
 *   <li>{@code POST user/sessions} with {@code {"sessions": [{"packageName", "start", "end"}, ...]}}: adds the
 *   sessions' play time (the sum of {@code end - start}, in ms) to {@code timePlayed} and earns 1 credit per whole
 *   second of the user's total play time, then answers the user as above.</li>
 * </ul>
 * A request without a validator key, for a device it doesn't know, or for a device it was told to {@link #refuse},
 * gets a 4xx with {@code {"err": {"code", "domain", "msg"}}}. It remembers every request it received.
 */
public final class HexServer implements AutoCloseable {

    /** Credits earned per whole second of play time. */
    public static final int CREDITS_PER_SECOND = 1;

    /** A request as the server received it. */
    public record Received(String method, String path, Map<String, String> params, String validatorKey, String body) {}

    /** A user in its wire format (the field names are the JSON keys). */
    private static final class User {
        String uid;
        int credits;
        int maxUnits;
        long timePlayed;
        int milestone;
        String installLink;
        String country;
    }

    private record Refusal(int status, int code, String domain, String msg) {}

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Refusal> refusals = new HashMap<>();
    private final List<Received> received = new ArrayList<>();

    private HexServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at an ephemeral port. */
    public static HexServer start() throws IOException {
        return new HexServer();
    }

    /** The base URL, ending with '/', e.g. for the system property {@code hex.server.url}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds (or replaces) the user of a device, with no play time yet. An empty uid is a logged-out player. */
    public synchronized void addUser(String deviceId, String uid, int credits, int maxUnits, int milestone,
                                     String installLink, String country) {
        User user = new User();
        user.uid = uid;
        user.credits = credits;
        user.maxUnits = maxUnits;
        user.milestone = milestone;
        user.installLink = installLink;
        user.country = country;
        users.put(deviceId, user);
        refusals.remove(deviceId);
    }

    /** From now on answers the device's requests with {@code status} (4xx) and that err body. */
    public synchronized void refuse(String deviceId, int status, int code, String domain, String msg) {
        refusals.put(deviceId, new Refusal(status, code, domain, msg));
    }

    /** The device's user as the server holds it now, or null. */
    public synchronized JsonObject user(String deviceId) {
        User user = users.get(deviceId);
        return user == null ? null : gson.toJsonTree(user).getAsJsonObject();
    }

    /** Every request received so far, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String key = exchange.getRequestHeaders().getFirst("X-Validator-Key");
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        int status;
        JsonObject answer;
        synchronized (this) {
            received.add(new Received(method, path, params, key, body));
            String deviceId = params.get("deviceId");
            User user = deviceId == null ? null : users.get(deviceId);
            Refusal refusal = deviceId == null ? null : refusals.get(deviceId);
            boolean userPath = path.equals("/user") && method.equals("GET");
            boolean sessionsPath = path.equals("/user/sessions") && method.equals("POST");
            if (!userPath && !sessionsPath) {
                status = 404;
                answer = err(404, "http", "No such endpoint: " + method + " " + path);
            } else if (key == null || key.isEmpty()) {
                status = 401;
                answer = err(401, "auth", "Missing validator key");
            } else if (refusal != null) {
                status = refusal.status();
                answer = err(refusal.code(), refusal.domain(), refusal.msg());
            } else if (user == null) {
                status = 404;
                answer = err(404, "user", "Unknown device");
            } else {
                if (sessionsPath) {
                    long earlierSeconds = user.timePlayed / 1000;
                    user.timePlayed += playTime(body);
                    user.credits += (int) (user.timePlayed / 1000 - earlierSeconds) * CREDITS_PER_SECOND;
                }
                status = 200;
                answer = new JsonObject();
                answer.add("user", gson.toJsonTree(user));
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The sum of the sessions' {@code end - start}, in ms. */
    private static long playTime(String body) {
        long total = 0;
        JsonArray sessions = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("sessions");
        for (JsonElement session : sessions) {
            JsonObject s = session.getAsJsonObject();
            total += s.get("end").getAsLong() - s.get("start").getAsLong();
        }
        return total;
    }

    private static JsonObject err(int code, String domain, String msg) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("domain", domain);
        err.addProperty("msg", msg);
        JsonObject body = new JsonObject();
        body.add("err", err);
        return body;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
