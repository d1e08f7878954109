/*
 * Stand-in for the app's backend server (not available here). One HTTP route form, as the app's
 * ApisCon.Interface calls it: POST {unt}/{kiu} with form field "data", hex cipher text of a JSON
 * object made with app.security.StringCipher. The answer is CommonResponse {"data": hex} whose
 * plain text is a DataArDetails JSON object; a refused request answers HTTP 400 with {"msg": ...}.
 * State lives in memory, seeded from stubs/backend-seed.json. Settings (system property, else
 * environment variable): backend.port / BACKEND_PORT (0 = any free port), backend.seed /
 * BACKEND_SEED (seed file), and the cipher key and IV the native stand-in hands the app:
 * android_ads.r / ANDROID_ADS_R (key), android_ads.l / ANDROID_ADS_L (IV).
 */
package stubs.backend;

import app.security.StringCipher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class BackendServer {
    /** Thrown by a route handler to refuse a request; the message goes back to the app. */
    public static final class Refused extends RuntimeException {
        public Refused(String message) { super(message); }
    }

    /** The routes: "{unt}/{kiu}" to its handler, which gets the request's JSON and returns the answer. */
    private final Map<String, Function<JsonObject, JsonObject>> routes = new LinkedHashMap<>();
    /** In-memory state: the seed file's objects, changed by the handlers. */
    public final JsonObject state;
    private final StringCipher cipher;
    private final HttpServer server;

    public BackendServer(int port, JsonObject seed, String key, String iv) throws IOException {
        state = seed;
        cipher = new StringCipher(key, iv);
        // Start-up: SplashTask 1 asks for the app-init data.
        routes.put("start/init", this::appInit);
        // Dashboard and category pages.
        DashRoutes.add(routes, this);
        // Notifications and support chat.
        ScreenRoutes.add(routes, this);
        // Exercise screen.
        ExerciseRoutes.add(routes, this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a server from the settings named at the top of this file. */
    public static BackendServer start() throws IOException {
        String seedFile = setting("backend.seed", "stubs/backend-seed.json");
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        BackendServer backend = new BackendServer(Integer.parseInt(setting("backend.port", "0")), seed,
                setting("android_ads.r", null), setting("android_ads.l", null));
        backend.server.start();
        return backend;
    }

    public static String setting(String name, String fallback) {
        String value = System.getProperty(name);
        if (value == null) value = System.getenv(name.toUpperCase().replace('.', '_'));
        return value != null ? value : fallback;
    }

    /** The base url the app calls, on this machine's loopback name. */
    public String url() { return "http://localhost:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    private void serve(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Function<JsonObject, JsonObject> handler = routes.get(route);
        int status = 200;
        JsonObject answer;
        try {
            if (handler == null || !"POST".equals(exchange.getRequestMethod())) throw new Refused("unknown route " + route);
            answer = handler.apply(new JsonParser().parse(cipher.decrypt(formData(exchange))).getAsJsonObject());
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("msg", e instanceof Refused ? e.getMessage() : "bad request");
        }
        JsonObject response = new JsonObject();
        response.addProperty("data", cipher.encrypt(answer.toString()));
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }

    private static String formData(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            if (field.startsWith("data=")) return URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
        }
        throw new Refused("no data field");
    }

    /** The non-empty value of a required field; refuses the request without it. */
    static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) throw new Refused("missing " + key);
        return value.getAsString();
    }

    /** A top-level part of the state, created empty on first use. */
    JsonObject section(String name) {
        if (!state.has(name)) state.add(name, new JsonObject());
        return state.getAsJsonObject(name);
    }

    /** a: the device id. Records the device and answers the app-init data, dd[0].a being this server's url. */
    private JsonObject appInit(JsonObject body) {
        String deviceId = text(body, "a");
        JsonObject devices = section("devices");
        if (!devices.has(deviceId)) devices.add(deviceId, new JsonObject());
        JsonObject init = state.getAsJsonObject("app_init").deepCopy();
        init.getAsJsonArray("dd").get(0).getAsJsonObject().addProperty("a", url());
        return init;
    }

    /** Runs the server alone until the process ends, printing its url. */
    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in at " + start().url());
    }
}
