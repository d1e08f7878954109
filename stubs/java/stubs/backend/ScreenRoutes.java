/*
 * Stand-in backend routes of the notifications and support chat screens, part of the
 * backend stand-in BackendServer: the notification list, a user's chat (messages with the
 * support's replies) and sending a message. Both live in the server's in-memory state.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.function.Function;

final class ScreenRoutes {
    private final BackendServer server;

    private ScreenRoutes(BackendServer server) {
        this.server = server;
    }

    static void add(Map<String, Function<JsonObject, JsonObject>> routes, BackendServer server) {
        ScreenRoutes screens = new ScreenRoutes(server);
        routes.put("spi/apa", screens::notifications);
        routes.put("spj/apa", screens::chatList);
        routes.put("spj/apb", screens::chatSend);
    }

    /** The user's chat, an empty one the first time. */
    private JsonArray chat(String user) {
        JsonObject chats = server.section("chats");
        if (!chats.has(user)) chats.add(user, new JsonArray());
        return chats.getAsJsonArray(user);
    }

    /** a: user id. Answers da, the notifications as stored (b title, c message, e image, i date). */
    private JsonObject notifications(JsonObject body) {
        BackendServer.text(body, "a");
        JsonObject answer = new JsonObject();
        answer.add("da", server.state.getAsJsonArray("notifications").deepCopy());
        return answer;
    }

    /** a: user id. Answers da, the chat: each message (b, date c, link f) with the reply (d, date e, link g) once given. */
    private JsonObject chatList(JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.add("da", chat(BackendServer.text(body, "a")).deepCopy());
        return answer;
    }

    /** a: user id, b: the message. Stores it with the time now and answers the chat as chatList. */
    private JsonObject chatSend(JsonObject body) {
        JsonArray chat = chat(BackendServer.text(body, "a"));
        JsonObject message = new JsonObject();
        message.addProperty("a", String.valueOf(chat.size() + 1));
        message.addProperty("b", BackendServer.text(body, "b"));
        message.addProperty("c", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        chat.add(message);
        return chatList(body);
    }
}
