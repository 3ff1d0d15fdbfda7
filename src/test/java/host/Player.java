/*
 * Acts as a game user from outside the app by posting JSON requests to the server address in
 * R.string.requestURL. A Player is built either by registering a new user (no auth) or from the
 * app's logged-in User. Its id and password then authenticate every later request. Each request
 * body is {"auth":…, "requests":{type: fields}}, posted as a form field. The reply's "response"
 * object is returned only when its status result is "ok"; otherwise the test fails with the whole
 * reply.
 */
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import de.torvivex.stadtlandfluss.R;

import user.User;

/**
 * A second player outside the app: a user of the game server stand-in that sends its requests
 * itself, in the app's wire format.
 */
public class Player {

    private static final Gson GSON = new Gson();

    public final String id;
    public final String name;
    /**
     * Kept only to fill the auth object of each request.
     */
    private final String password;

    /**
     * Registers a new user.
     */
    public Player() {
        // createUser is the one request sent without auth; the new user's id, name and password
        // come back under createUser.user.
        this(post(null, "createUser", new JsonObject()).getAsJsonObject("createUser").getAsJsonObject("user"));
    }

    private Player(JsonObject user) {
        id = user.get("userId").getAsString();
        name = user.get("userName").getAsString();
        password = user.get("password").getAsString();
    }

    /**
     * The app's logged-in user, acting from outside the app.
     */
    public static Player of(User user) {
        // Builds the same JSON shape the createUser reply has, so both constructors share one
        // path. The id is written as a string.
        JsonObject json = new JsonObject();
        json.addProperty("userId", String.valueOf(user.id()));
        json.addProperty("userName", user.name());
        json.addProperty("password", user.password());
        return new Player(json);
    }

    /**
     * Starts a random game and returns its id.
     */
    public String searchGame() {
        return send("searchGame").getAsJsonObject("searchGame").getAsJsonObject("game").get("gameId").getAsString();
    }

    public String letter(String gameId) {
        return send("getGameData", "gameId", gameId).getAsJsonObject("getGameData").get("letter").getAsString();
    }

    /**
     * Sends this player's answers, one per question in order.
     */
    public void play(String gameId, String... answers) {
        // Each answer becomes a question object holding only answerUser, in the order given. An
        // empty string is sent as an empty answer.
        JsonArray questions = new JsonArray();
        for (String answer : answers) {
            JsonObject question = new JsonObject();
            question.addProperty("answerUser", answer);
            questions.add(question);
        }
        JsonObject moveString = new JsonObject();
        moveString.add("questions", questions);
        JsonObject move = new JsonObject();
        move.addProperty("gameId", gameId);
        // The move's questions go in as JSON text inside a string field, so the body carries JSON
        // nested within JSON.
        move.addProperty("moveString", GSON.toJson(moveString));
        JsonObject fields = new JsonObject();
        fields.add("move", move);
        send("sendMove", fields);
    }

    /**
     * Sends one request as this player and returns the reply's "response" object.
     */
    public JsonObject send(String type, JsonObject fields) {
        JsonObject auth = new JsonObject();
        auth.addProperty("userId", id);
        auth.addProperty("password", password);
        return post(auth, type, fields);
    }

    public JsonObject send(String type, String... keysAndValues) {
        JsonObject fields = new JsonObject();
        // Reads key, value pairs. An odd count throws ArrayIndexOutOfBoundsException on the last
        // key. For example, send("getGameData", "gameId", "42") posts
        // {"auth":{…},"requests":{"getGameData":{"gameId":"42"}}}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return send(type, fields);
    }

    private static JsonObject post(JsonObject auth, String type, JsonObject fields) {
        JsonObject message = new JsonObject();
        if (auth != null) {
            message.add("auth", auth);
        }
        JsonObject requests = new JsonObject();
        requests.add(type, fields);
        message.add("requests", requests);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Host.context().getString(R.string.requestURL)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The JSON is URL-encoded into a single postData form field, then turned into UTF-8
            // bytes.
            byte[] body = ("postData=" + URLEncoder.encode(GSON.toJson(message), "UTF-8")).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            JsonObject reply = GSON.fromJson(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            // Any result other than "ok", or a missing status, makes the test fail here instead of
            // returning partial data.
            if (!"ok".equals(reply.getAsJsonObject("status").get("result").getAsString())) {
                throw new AssertionError(type + ": " + reply);
            }
            // Callers pick their request type's key out of this object, as searchGame does with
            // "searchGame".
            return reply.getAsJsonObject("response");
        } catch (java.io.IOException e) {
            // I/O errors become AssertionErrors, so callers need no checked exceptions and the
            // test fails at once.
            throw new AssertionError(e);
        }
    }
}
