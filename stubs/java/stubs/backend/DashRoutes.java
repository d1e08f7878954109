/*
 * Stand-in backend routes of the dashboard and its category pages, part of the backend
 * stand-in BackendServer: device registration, user data with a referral code, session data,
 * details (visit progress per category, ad settings), redeem and the exercise list of a category.
 * Users, referral codes, visits and exercises live in the server's in-memory state.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;

final class DashRoutes {
    private final BackendServer server;

    private DashRoutes(BackendServer server) {
        this.server = server;
    }

    static void add(Map<String, Function<JsonObject, JsonObject>> routes, BackendServer server) {
        DashRoutes dash = new DashRoutes(server);
        routes.put("spb/apa", dash::registerDevice);
        routes.put("sph/apb", dash::userData);
        routes.put("sph/apa", dash::sessionData);
        routes.put("spg/apa", dash::details);
        routes.put("spc/apa", dash::redeem);
        routes.put("spe/apa", dash::exercises);
    }

    private static String opt(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject user(String id) {
        JsonObject user = server.section("users").getAsJsonObject(id);
        if (user == null) throw new BackendServer.Refused("unknown user");
        return user;
    }

    /** a: install id, b: push token, c: device id. Answers a, the user id of this device, and c. */
    private JsonObject registerDevice(JsonObject body) {
        String device = !opt(body, "c").isEmpty() ? opt(body, "c") : opt(body, "a");
        if (device.isEmpty()) throw new BackendServer.Refused("missing device");
        JsonObject users = server.section("users");
        String id = "u" + device;
        if (!users.has(id)) {
            JsonObject user = new JsonObject();
            user.addProperty("code", "BF" + (users.size() + 1));
            user.addProperty("balance", "0");
            users.add(id, user);
        }
        users.getAsJsonObject(id).addProperty("token", opt(body, "b"));
        JsonObject answer = new JsonObject();
        answer.addProperty("a", id);
        answer.addProperty("c", device);
        return answer;
    }

    /** The user's key a, own referral code b and balance c. */
    private JsonObject userAnswer(String id) {
        JsonObject user = user(id);
        JsonObject answer = new JsonObject();
        answer.addProperty("a", id);
        answer.addProperty("b", user.get("code").getAsString());
        answer.addProperty("c", user.get("balance").getAsString());
        return answer;
    }

    /** a: user id, c: device id, d: referral code (may be empty). A code must be another user's. */
    private JsonObject userData(JsonObject body) {
        String id = opt(body, "a");
        JsonObject user = user(id);
        String code = opt(body, "d");
        if (!code.isEmpty()) {
            String referrer = null;
            for (Entry<String, JsonElement> other : server.section("users").entrySet()) {
                if (!other.getKey().equals(id) && code.equals(other.getValue().getAsJsonObject().get("code").getAsString())) {
                    referrer = other.getKey();
                }
            }
            if (referrer == null) throw new BackendServer.Refused("Refferal code invalid.");
            user.addProperty("referrer", referrer);
        }
        return userAnswer(id);
    }

    /** a: user id, c: device id; the session without a referral code. */
    private JsonObject sessionData(JsonObject body) {
        return userAnswer(opt(body, "a"));
    }

    /** a: user key. Answers da, the visit progress per category (a id, i visited, d free, p open, k
     * kind), and dd, the dashboard's ad settings. */
    private JsonObject details(JsonObject body) {
        String id = opt(body, "a");
        user(id);
        JsonObject visits = server.section("visits").has(id) ? server.section("visits").getAsJsonObject(id) : new JsonObject();
        JsonArray rows = new JsonArray();
        for (JsonElement category : server.state.getAsJsonObject("app_init").getAsJsonArray("df")) {
            String cat = category.getAsJsonObject().get("a").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("a", cat);
            row.addProperty("i", visits.has(cat) ? visits.get(cat).getAsString() : "0");
            row.addProperty("d", "1");
            row.addProperty("p", "1");
            row.addProperty("k", "0");
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("da", rows);
        answer.add("dd", server.state.getAsJsonArray("dash_ads"));
        return answer;
    }

    /** b: user key. Pays out the balance: answers w, the balance left, and msg. */
    private JsonObject redeem(JsonObject body) {
        JsonObject user = user(opt(body, "b"));
        String paid = user.get("balance").getAsString();
        if (Double.parseDouble(paid) < 1.0) throw new BackendServer.Refused("Nothing to redeem.");
        user.addProperty("balance", "0");
        JsonObject answer = new JsonObject();
        answer.addProperty("w", "0");
        answer.addProperty("msg", "Redeemed " + paid + ".");
        return answer;
    }

    /** a: category id. Answers da, that category's exercises. */
    private JsonObject exercises(JsonObject body) {
        JsonArray list = server.state.getAsJsonObject("exercises").getAsJsonArray(opt(body, "a"));
        if (list == null) throw new BackendServer.Refused("unknown category");
        JsonObject answer = new JsonObject();
        answer.add("da", list);
        return answer;
    }
}
