/*
 * Stand-in backend routes of the exercise screen, part of the backend stand-in BackendServer:
 * a user's visit entries, one per category, and a visit, which counts in the user's visits (the
 * dashboard's i) and credits the user's balance (W). Entry settings come from the seed's
 * visit_steps; the D and P a visit reports are kept per user.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

final class ExerciseRoutes {
    private final BackendServer server;

    private ExerciseRoutes(BackendServer server) {
        this.server = server;
    }

    static void add(Map<String, Function<JsonObject, JsonObject>> routes, BackendServer server) {
        ExerciseRoutes exercise = new ExerciseRoutes(server);
        routes.put("spv/apa", exercise::entries);
        routes.put("spv/apb", exercise::visit);
    }

    private JsonObject user(String id) {
        JsonObject user = server.section("users").getAsJsonObject(id);
        if (user == null) throw new BackendServer.Refused("unknown user");
        return user;
    }

    private JsonObject own(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private String category(int index) {
        return server.state.getAsJsonObject("app_init").getAsJsonArray("df").get(index).getAsJsonObject().get("a").getAsString();
    }

    /** The user's entries in category order: the category's steps, i its visits, its D and P. */
    private JsonArray entries(String id) {
        JsonObject visits = own(server.section("visits"), id);
        JsonObject counted = own(server.section("visit_counts"), id);
        JsonArray rows = new JsonArray();
        for (int index = 0; index < server.state.getAsJsonObject("app_init").getAsJsonArray("df").size(); index++) {
            String cat = category(index);
            JsonObject row = server.state.getAsJsonObject("visit_steps").getAsJsonObject(cat).deepCopy();
            row.addProperty("i", visits.has(cat) ? visits.get(cat).getAsString() : "0");
            if (counted.has(cat)) {
                row.addProperty("d", counted.getAsJsonObject(cat).get("d").getAsString());
                row.addProperty("p", counted.getAsJsonObject(cat).get("p").getAsString());
            }
            rows.add(row);
        }
        return rows;
    }

    /** a: user key. Answers da, the user's visit entries. */
    private JsonObject entries(JsonObject body) {
        String id = BackendServer.text(body, "a");
        user(id);
        JsonObject answer = new JsonObject();
        answer.add("da", entries(id));
        return answer;
    }

    /**
     * a: user key, b: category index, c: the visits (i) the screen saw, d: D, e: P, f: visit type
     * (2 failed, not counted), g: credit (0 Ah, 1 Ai, 2 Aj). A visit the screen saw a different
     * count for was counted elsewhere: refused (a "2"). Otherwise it counts, keeps D and P and
     * credits the balance. Answers a "0" and w, the balance.
     */
    private JsonObject visit(JsonObject body) {
        String id = BackendServer.text(body, "a");
        JsonObject user = user(id);
        JsonArray rows = entries(id);
        int index = Integer.parseInt(BackendServer.text(body, "b"));
        if (index < 0 || index >= rows.size()) throw new BackendServer.Refused("unknown category");
        JsonObject row = rows.get(index).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("a", "0");
        if (!"2".equals(BackendServer.text(body, "f"))) {
            if (!BackendServer.text(body, "c").equals(row.get("i").getAsString())) {
                answer.addProperty("a", "2");
                return answer;
            }
            String cat = category(index);
            own(server.section("visits"), id).addProperty(cat, String.valueOf(row.get("i").getAsInt() + 1));
            JsonObject counted = own(own(server.section("visit_counts"), id), cat);
            counted.addProperty("d", BackendServer.text(body, "d"));
            counted.addProperty("p", BackendServer.text(body, "e"));
            String credit = new String[] {"ah", "ai", "aj"}[Integer.parseInt(BackendServer.text(body, "g"))];
            user.addProperty("balance", String.valueOf(user.get("balance").getAsDouble() + row.get(credit).getAsDouble()));
        }
        answer.addProperty("w", user.get("balance").getAsString());
        return answer;
    }
}
