/*
 * Stand-in for the game server, for local runs and tests. This is NOT the real server: it speaks
 * the wire protocol of the app (described in README.md) and keeps all state in memory.
 * JDK HttpServer plus Gson only; every answer is computed from the in-memory state.
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class GameServer {
    private static final String LETTERS = "ABDEFGHIKLMNOPRSTUW";
    private static final String[][] CATEGORIES = {{"city", "Stadt"}, {"country", "Land"},
            {"river", "Fluss"}, {"animal", "Tier"}, {"name", "Name"}, {"profession", "Beruf"}};
    private static final int QUESTIONS = 5;
    private static final String[] COUNTRIES = {"de", "at", "ch"};
    private static final long ONLINE_MS = 5 * 60 * 1000L;
    private static final long GAME_SECONDS = 3 * 24 * 3600L;
    private static final int MAX_RANK = 13, POINTS_PER_RANK = 100;
    private static final Color[] IMG_COLORS = {new Color(0xE53935), new Color(0x43A047),
            new Color(0x1E88E5), new Color(0xFDD835), new Color(0x8E24AA)};
    private static final Pattern IMG_PATH = Pattern.compile("/img/(\\d+)\\.png");

    /** A failed request; its message goes into the error status. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Failure(String message) { super(message); }
    }

    static final class User {
        long id, score, wins, losses, draws, scoreWin, scoreLoose, scoreDraw, lastSeenMs;
        String name, password, os, cc, token, additionalData = "";
        boolean pushActive = true;
        final Set<User> friends = new LinkedHashSet<>();
    }

    static final class Move {
        long id, time; User user; String moveString;
    }

    static final class Game {
        long id, created;
        final User[] players = new User[2];
        String letter;
        final List<String[]> categories = new ArrayList<>();   // {key, German label}
        final String[][] answers = new String[2][];            // null until that player has moved
        final int[][] points = new int[2][QUESTIONS];          // valid once finished
        boolean finished;
        int outcome;                                           // seen from players[0]: 1 won, -1 lost, 0 draw
        User leaver, collector;                                // collector: still has to pick it up via searchGame
        final List<Move> moves = new ArrayList<>();
    }

    enum InvState { PENDING, REJECTED, ACCEPTED }

    static final class Invitation {
        User from, to; InvState state = InvState.PENDING; Game game;
    }

    static final class ChatMessage {
        User from, to; String text; boolean delivered;
    }

    // ---- state (guarded by "this") ----
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Game> games = new LinkedHashMap<>();
    private final List<User> queue = new ArrayList<>();
    private final List<Invitation> invitations = new ArrayList<>();
    private final List<ChatMessage> chat = new ArrayList<>();
    private long nextUserId = 1, nextGameId = 1, nextMoveId = 1;

    private final Random random = new SecureRandom();
    private final Gson gson = new Gson();
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    public GameServer(int port) { this.requestedPort = port; }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        GameServer s = new GameServer(port);
        s.start();
        System.out.println("Game server stand-in listening on http://127.0.0.1:" + s.port() + "/api");
    }

    public synchronized void start() {
        if (server != null) return;
        System.setProperty("java.awt.headless", "true");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + requestedPort, e);
        }
        server.createContext("/api", this::handleApi);
        server.createContext("/", this::handleRoot);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** The port actually bound (useful when constructed with port 0), else the requested one. */
    public synchronized int port() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    // ---- HTTP ----

    private void handleRoot(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher m = IMG_PATH.matcher(path);
        if (m.matches() && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
            byte[] png = image(m.group(1));
            if (png == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "image/png", png);
        } else if (path.equals("/")) {
            handleApi(ex);
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleApi(HttpExchange ex) throws IOException {
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String postData = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals("postData")) postData = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        JsonObject reply;
        synchronized (this) {
            reply = process(postData);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] image(String number) {
        int n;
        try { n = Integer.parseInt(number); } catch (NumberFormatException e) { return null; }
        if (n < 1 || n > IMG_COLORS.length) return null;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(IMG_COLORS[n - 1]);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { return null; }
        return out.toByteArray();
    }

    // ---- request processing (called with the lock held) ----

    private JsonObject process(String postData) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(postData == null ? "" : postData).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("invalid request");
        }
        JsonObject auth = obj(msg, "auth");
        User me = users.get(id(str(auth, "userId")));
        if (me != null && !me.password.equals(str(auth, "password"))) me = null;
        if (me != null) me.lastSeenMs = System.currentTimeMillis();
        JsonObject requests = obj(msg, "requests");
        if (requests == null || requests.size() == 0) return error("no requests");

        JsonObject response = new JsonObject();
        String firstError = null;
        for (Map.Entry<String, JsonElement> e : requests.entrySet()) {
            String type = e.getKey();
            JsonObject req = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : new JsonObject();
            try {
                if (me == null && !type.equals("createUser") && !type.equals("loginUser")) throw new Failure("auth failed");
                String key = type.equals("getCountryRanks") || type.equals("getOSRanks") ? "getRanks" : type;
                response.add(key, handle(type, req, me, obj(msg, "clientInfo")));
            } catch (Failure f) {
                if (firstError == null) firstError = f.getMessage();
            }
        }
        if (firstError != null) return error(firstError);
        JsonObject reply = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("result", "ok");
        reply.add("status", status);
        reply.add("response", response);
        return reply;
    }

    private JsonElement handle(String type, JsonObject req, User me, JsonObject clientInfo) {
        JsonObject r = new JsonObject();
        switch (type) {
            case "createUser": {
                User u = new User();
                u.id = nextUserId++;
                u.name = "Spieler" + u.id;
                while (userByName(u.name) != null) u.name += "_";
                byte[] b = new byte[16];
                random.nextBytes(b);
                StringBuilder hex = new StringBuilder();
                for (byte x : b) hex.append(String.format("%02x", x));
                u.password = hex.toString();
                u.os = nz(str(clientInfo, "os"));
                u.cc = COUNTRIES[(int) ((u.id - 1) % COUNTRIES.length)];
                u.lastSeenMs = System.currentTimeMillis();
                users.put(u.id, u);
                r.add("user", userJson(u, u));
                return r;
            }
            case "loginUser": {
                User u = userByName(str(req, "userName"));
                if (u == null) throw new Failure("login with username and password failed (userName not found)");
                if (!u.password.equalsIgnoreCase(nz(str(req, "password"))))
                    throw new Failure("login with username and password failed (password wrong)");
                u.lastSeenMs = System.currentTimeMillis();
                r.add("user", userJson(u, u));
                return r;
            }
            case "getUserData":
                r.add("user", userJson(userOr(str(req, "userId"), me), me));
                return r;
            case "setName": {
                String name = nz(str(req, "userName")).trim();
                if (name.isEmpty()) throw new Failure("invalid name");
                User other = userByName(name);
                if (other != null && other != me) throw new Failure("name already exists");
                me.name = name;
                r.add("user", userJson(me, me));
                return r;
            }
            case "setPassword": {
                String pw = nz(str(req, "newPassword"));
                if (pw.isEmpty()) throw new Failure("password-hash too short or not set");
                me.password = pw;
                r.add("user", userJson(me, me));
                return r;
            }
            case "setUserAdditionalData":
                me.additionalData = nz(str(req, "additionalData"));
                r.add("user", userJson(me, me));
                return r;
            case "addFriend": {
                User f = userByName(str(req, "friendName"));
                if (f == null) throw new Failure("friend_not_found");
                if (f == me) throw new Failure("can not add myself as friend");
                me.friends.add(f);
                r.add("user", userJson(f, me));
                return r;
            }
            case "deleteFriend": {
                User f = users.get(id(str(req, "friendId")));
                if (f == null || !me.friends.remove(f)) throw new Failure("friend_not_found");
                r.add("user", userJson(f, me));
                return r;
            }
            case "getFriends":
                r.add("friends", usersJson(me.friends, me));
                return r;
            case "getRanks": {
                String cc = str(req, "cc");
                return ranks(me, u -> cc == null || cc.isEmpty() || cc.equalsIgnoreCase(u.cc));
            }
            case "getCountryRanks":
                return ranks(me, u -> u.cc.equals(me.cc));
            case "getOSRanks":
                return ranks(me, u -> u.os.equals(me.os));
            case "searchGame":
                return searchGame(me);
            case "inviteUser":
                return inviteUser(me, str(req, "opponentId"));
            case "cancelSearch":
                queue.remove(me);
                invitations.removeIf(i -> i.from == me && i.state == InvState.PENDING);
                return r;
            case "rejectInvitation":
                for (Invitation i : invitations)
                    if (i.to == me && i.state == InvState.PENDING) i.state = InvState.REJECTED;
                return r;
            case "getInvitationStatus": {
                Invitation inv = invitations.stream().filter(i -> i.to == me && i.state == InvState.PENDING).findFirst().orElse(null);
                JsonObject status = new JsonObject();
                status.addProperty("status", inv != null ? "true" : "false");
                r.add("invitationStatus", status);
                if (inv != null) r.add("user", userJson(inv.from, me));
                return r;
            }
            case "getGlobalInformation": {
                r = lobby();
                JsonArray levels = new JsonArray();
                for (int level = 1; level <= MAX_RANK; level++) levels.add(String.valueOf((level - 1) * POINTS_PER_RANK));
                r.add("rankToPoints", levels);
                return r;
            }
            case "getLobbyInformation":
                return lobby();
            case "getGames": {
                JsonArray finished = new JsonArray(), waitingForUser = new JsonArray(), waitingForOpponent = new JsonArray();
                for (Game g : newestFirst()) {
                    int s = side(g, me);
                    if (s < 0) continue;
                    JsonArray target = g.finished ? finished : g.answers[s] == null ? waitingForUser : waitingForOpponent;
                    target.add(gameJson(g, me));
                }
                r.add("Finished", finished);
                r.add("WaitingForUser", waitingForUser);
                r.add("WaitingForOpponent", waitingForOpponent);
                return r;
            }
            case "getGameData": {
                Game g = game(str(req, "gameId"));
                return gameDataJson(g, playerSide(g, me));
            }
            case "sendMove":
                return sendMove(me, obj(req, "move"));
            case "getGameInformation": {
                Game g = game(str(req, "gameId"));
                int s = side(g, me);
                r.addProperty("result", !g.finished ? "open" : s < 0 ? "n/a" : resultWord(g, s));
                r.addProperty("gameId", String.valueOf(g.id));
                r.addProperty("myTeam", s < 0 ? "n/a" : String.valueOf(s + 1));
                r.addProperty("time", String.valueOf(g.created));
                r.add("user1", userJson(g.players[0], me));
                r.add("user2", userJson(g.players[1], me));
                return r;
            }
            case "getMoves": {
                Game g = game(str(req, "gameId"));
                JsonArray moves = new JsonArray();
                for (Move m : g.moves) {
                    JsonObject mj = new JsonObject();
                    mj.addProperty("gameId", String.valueOf(g.id));
                    // the opponent's answers stay hidden until the game is finished
                    mj.addProperty("moveString", g.finished || m.user == me ? m.moveString : "");
                    mj.addProperty("moveId", String.valueOf(m.id));
                    mj.addProperty("userId", String.valueOf(m.user.id));
                    mj.addProperty("time", String.valueOf(m.time));
                    moves.add(mj);
                }
                r.add("moves", moves);
                return r;
            }
            case "getGameStateMessages": {
                Game g = game(str(req, "gameId"));
                User opponent = g.players[1 - playerSide(g, me)];
                r.addProperty("regularLeftGame", g.leaver == opponent ? "true" : "false");
                r.addProperty("opponentDisconnect", "false");
                r.addProperty("ownDisconnect", "false");
                r.addProperty("opponentHasChanged", "false");
                r.add("opponent", userJson(opponent, me));
                return r;
            }
            case "leaveGame": {
                Game g = game(str(req, "gameId"));
                int s = playerSide(g, me);
                if (!g.finished) {
                    g.leaver = me;
                    finish(g, s == 0 ? -1 : 1);
                }
                return r;
            }
            case "reportGameResult": {
                Game g = game(str(req, "gameId"));
                int s = playerSide(g, me);
                String opp = str(req, "opponentId");
                if (opp != null && id(opp) != g.players[1 - s].id) throw new Failure("no valid player-id reported");
                String res = nz(str(req, "result")).toUpperCase();
                int mine = res.equals("WON") ? 1 : res.equals("LOST") ? -1 : res.equals("DRAW") ? 0 : 2;
                if (mine == 2) throw new Failure("invalid result");
                if (!g.finished) finish(g, s == 0 ? mine : -mine);
                return r;
            }
            case "getGameHistory": {
                User u = userOr(str(req, "userId"), me);
                JsonArray list = new JsonArray();
                for (Game g : newestFirst()) if (g.finished && side(g, u) >= 0) list.add(gameJson(g, u));
                r.add("games", list);
                return r;
            }
            case "sendChatMessage": {
                User to = users.get(id(str(req, "receiverId")));
                if (to == null) throw new Failure("receiver not found");
                ChatMessage c = new ChatMessage();
                c.from = me;
                c.to = to;
                c.text = nz(str(req, "message"));
                chat.add(c);
                return r;
            }
            case "getChatMessages": {
                JsonArray list = new JsonArray();
                for (ChatMessage c : chat) {
                    if (c.to != me || c.delivered) continue;
                    c.delivered = true;
                    JsonObject cj = new JsonObject();
                    cj.addProperty("userId", String.valueOf(c.from.id));
                    cj.addProperty("userName", c.from.name);
                    cj.addProperty("message", c.text);
                    list.add(cj);
                }
                r.add("messages", list);
                return r;
            }
            case "getAchievements":
                return achievements(userOr(str(req, "userId"), me));
            case "getAdditionalData":
                return solution(str(req, "requestString"));
            case "setPushToken":
                me.token = str(req, "token");
                return r;
            case "pushActivate":
            case "pushDeactivate":
                me.pushActive = type.equals("pushActivate");
                return r;
            case "log":
                return r;
            default:
                throw new Failure("unknown request type: " + type);
        }
    }

    // ---- games ----

    private Game newGame(User first, User second) {
        Game g = new Game();
        g.id = nextGameId++;
        g.created = System.currentTimeMillis() / 1000;
        g.players[0] = first;
        g.players[1] = second;
        g.letter = String.valueOf(LETTERS.charAt(random.nextInt(LETTERS.length())));
        List<String[]> pool = new ArrayList<>(List.of(CATEGORIES));
        Collections.shuffle(pool, random);
        // the chosen categories keep the fixed order of CATEGORIES
        for (String[] c : CATEGORIES) if (pool.indexOf(c) < QUESTIONS) g.categories.add(c);
        games.put(g.id, g);
        return g;
    }

    private JsonObject searchGame(User me) {
        Game found = games.values().stream().filter(g -> g.collector == me).findFirst().orElse(null);
        if (found != null) {
            found.collector = null;
        } else {
            User waiting = queue.stream().filter(u -> u != me).findFirst().orElse(null);
            if (waiting != null) {
                queue.remove(waiting);
                found = newGame(waiting, me);
                found.collector = waiting;
            } else {
                List<User> others = new ArrayList<>(users.values());
                others.remove(me);
                if (!others.isEmpty()) found = newGame(me, others.get(random.nextInt(others.size())));
            }
        }
        if (found != null) queue.remove(me);
        else if (!queue.contains(me)) queue.add(me);
        JsonObject r = new JsonObject();
        r.addProperty("foundGame", found != null ? "true" : "false");
        if (found != null) r.add("game", gameJson(found, me));
        r.addProperty("avgWaitingTime", "5");
        return r;
    }

    private JsonObject inviteUser(User me, String opponentId) {
        User opp = users.get(id(opponentId));
        if (opp == null || opp == me) throw new Failure("no valid player-id reported");
        Game found = null;
        boolean rejected = false;
        Invitation theirs = invitations.stream()
                .filter(i -> i.from == opp && i.to == me && i.state == InvState.PENDING).findFirst().orElse(null);
        if (theirs != null) {
            found = newGame(opp, me);
            theirs.state = InvState.ACCEPTED;
            theirs.game = found;
        } else {
            Invitation mine = invitations.stream().filter(i -> i.from == me && i.to == opp).findFirst().orElse(null);
            if (mine == null) {
                Invitation inv = new Invitation();
                inv.from = me;
                inv.to = opp;
                invitations.add(inv);
            } else if (mine.state == InvState.REJECTED) {
                rejected = true;
                invitations.remove(mine);
            } else if (mine.state == InvState.ACCEPTED) {
                found = mine.game;
                invitations.remove(mine);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("foundGame", found != null ? "true" : "false");
        if (found != null) r.add("game", gameJson(found, me));
        r.addProperty("invitationRejected", rejected ? "true" : "false");
        r.add("invitedUser", userJson(opp, me));
        return r;
    }

    private JsonObject sendMove(User me, JsonObject move) {
        Game g = game(str(move, "gameId"));
        int s = playerSide(g, me);
        if (g.answers[s] != null) throw new Failure("move already sent");
        if (g.finished) throw new Failure("game already finished");
        String moveString = nz(str(move, "moveString"));
        JsonArray questions;
        try {
            questions = JsonParser.parseString(moveString).getAsJsonObject().getAsJsonArray("questions");
        } catch (RuntimeException e) {
            throw new Failure("invalid move");
        }
        // the client nulls the categories before sending: answers are matched by index
        String[] answers = new String[QUESTIONS];
        for (int i = 0; i < QUESTIONS; i++) {
            JsonElement q = questions != null && i < questions.size() ? questions.get(i) : null;
            answers[i] = q != null && q.isJsonObject() ? nz(str(q.getAsJsonObject(), "answerUser")).trim() : "";
        }
        g.answers[s] = answers;
        Move m = new Move();
        m.id = nextMoveId++;
        m.time = System.currentTimeMillis() / 1000;
        m.user = me;
        m.moveString = moveString;
        g.moves.add(m);
        if (g.answers[1 - s] != null) finish(g, null);
        JsonObject r = new JsonObject();
        r.addProperty("gameId", String.valueOf(g.id));
        return r;
    }

    private boolean counts(Game g, String answer) {
        return !answer.isEmpty() && answer.substring(0, 1).equalsIgnoreCase(g.letter);
    }

    private String answer(Game g, int side, int i) {
        return g.answers[side] == null ? "" : g.answers[side][i];
    }

    /** Scores every category, fixes the outcome (forced, seen from players[0], or by totals) and updates both users. */
    private void finish(Game g, Integer forcedOutcome) {
        for (int i = 0; i < QUESTIONS; i++) {
            String a = answer(g, 0, i), b = answer(g, 1, i);
            boolean ca = counts(g, a), cb = counts(g, b);
            int both = a.equalsIgnoreCase(b) ? 5 : 10;
            g.points[0][i] = ca ? (cb ? both : 20) : 0;
            g.points[1][i] = cb ? (ca ? both : 20) : 0;
        }
        int t0 = total(g, 0), t1 = total(g, 1);
        g.outcome = forcedOutcome != null ? forcedOutcome : Integer.compare(t0, t1);
        g.finished = true;
        g.collector = null;
        record(g.players[0], t0, g.outcome);
        record(g.players[1], t1, -g.outcome);
    }

    private static void record(User u, int points, int outcome) {
        u.score += points;
        if (outcome > 0) { u.wins++; u.scoreWin += points; }
        else if (outcome < 0) { u.losses++; u.scoreLoose += points; }
        else { u.draws++; u.scoreDraw += points; }
    }

    private static int total(Game g, int side) {
        int t = 0;
        for (int p : g.points[side]) t += p;
        return t;
    }

    private static String resultWord(Game g, int side) {
        int o = side == 0 ? g.outcome : -g.outcome;
        return o > 0 ? "won" : o < 0 ? "lost" : "draw";
    }

    private JsonObject gameJson(Game g, User viewer) {
        int s = side(g, viewer);
        JsonObject j = new JsonObject();
        j.addProperty("gameId", String.valueOf(g.id));
        j.add("opponent", userJson(g.players[1 - s], viewer));
        if (g.finished) j.addProperty("result", resultWord(g, s));
        j.addProperty("scoreUser", String.valueOf(g.finished ? total(g, s) : 0));
        j.addProperty("scoreOpponent", String.valueOf(g.finished ? total(g, 1 - s) : 0));
        j.addProperty("endTime", String.valueOf(g.created + GAME_SECONDS));
        return j;
    }

    private JsonObject gameDataJson(Game g, int s) {
        JsonObject j = new JsonObject();
        j.addProperty("gameId", String.valueOf(g.id));
        j.addProperty("letter", g.letter);
        JsonArray qs = new JsonArray();
        for (int i = 0; i < QUESTIONS; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("category", g.categories.get(i)[0]);
            q.addProperty("categoryLocalized", g.categories.get(i)[1]);
            q.addProperty("answerUser", answer(g, s, i));
            q.addProperty("answerOpponent", g.finished ? answer(g, 1 - s, i) : "");
            q.addProperty("scoreUser", String.valueOf(g.finished ? g.points[s][i] : -1));
            q.addProperty("scoreOpponent", String.valueOf(g.finished ? g.points[1 - s][i] : -1));
            if (g.finished) {
                String[] mine = explain(g, s, i), theirs = explain(g, 1 - s, i);
                q.addProperty("explanationLabelUser", mine[0]);
                q.addProperty("explanationUser", mine[1]);
                q.addProperty("explanationLabelOpponent", theirs[0]);
                q.addProperty("explanationOpponent", theirs[1]);
            }
            qs.add(q);
        }
        j.add("questions", qs);
        return j;
    }

    /** {label, text} explaining the points of one answer. */
    private String[] explain(Game g, int s, int i) {
        String a = answer(g, s, i), b = answer(g, 1 - s, i);
        int p = g.points[s][i];
        if (a.isEmpty()) return new String[]{"Keine Antwort", "Keine Antwort gegeben: 0 Punkte."};
        if (!counts(g, a)) return new String[]{"Falscher Buchstabe", "Die Antwort beginnt nicht mit " + g.letter + ": 0 Punkte."};
        if (p == 20) return new String[]{"Einzige Antwort", "Nur diese Antwort ist gültig: 20 Punkte."};
        if (a.equalsIgnoreCase(b)) return new String[]{"Gleiche Antwort", "Beide haben dasselbe Wort: 5 Punkte."};
        return new String[]{"Verschiedene Antworten", "Beide haben verschiedene gültige Wörter: 10 Punkte."};
    }

    private JsonObject solution(String requestString) {
        JsonObject q;
        try {
            q = JsonParser.parseString(nz(requestString)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure("invalid requestString");
        }
        if (!"getSolution".equals(str(q, "mode"))) throw new Failure("unknown mode");
        String category = str(q, "category"), letter = str(q, "letter");
        for (Game g : games.values()) {
            if (!g.finished || !g.letter.equalsIgnoreCase(letter)) continue;
            for (int i = 0; i < QUESTIONS; i++) {
                if (!g.categories.get(i)[0].equals(category)) continue;
                for (int s = 0; s < 2; s++) {
                    if (g.points[s][i] > 0) {
                        JsonObject sol = new JsonObject();
                        sol.addProperty("solution", answer(g, s, i));
                        JsonObject r = new JsonObject();
                        r.addProperty("answer", gson.toJson(sol));
                        return r;
                    }
                }
            }
        }
        throw new Failure("no solution");
    }

    private List<Game> newestFirst() {
        List<Game> list = new ArrayList<>(games.values());
        Collections.reverse(list);
        return list;
    }

    private Game game(String gameId) {
        Game g = games.get(id(gameId));
        if (g == null) throw new Failure("game not found");
        return g;
    }

    private static int side(Game g, User u) {
        return g.players[0] == u ? 0 : g.players[1] == u ? 1 : -1;
    }

    private static int playerSide(Game g, User u) {
        int s = side(g, u);
        if (s < 0) throw new Failure("no valid player-id reported");
        return s;
    }

    // ---- users, ranks, lobby, achievements ----

    private User userByName(String name) {
        if (name == null) return null;
        for (User u : users.values()) if (u.name.equalsIgnoreCase(name.trim())) return u;
        return null;
    }

    private User userOr(String userId, User fallback) {
        if (userId == null || userId.isEmpty()) return fallback;
        User u = users.get(id(userId));
        if (u == null) throw new Failure("user not found");
        return u;
    }

    private static final Comparator<User> BY_SCORE =
            Comparator.comparingLong((User u) -> -u.score).thenComparingLong(u -> u.id);

    private long globalRank(User u) {
        return 1 + users.values().stream().filter(o -> BY_SCORE.compare(o, u) < 0).count();
    }

    private JsonObject userJson(User u, User viewer) {
        long now = System.currentTimeMillis();
        JsonObject j = new JsonObject();
        j.addProperty("userId", String.valueOf(u.id));
        j.addProperty("userName", u.name);
        if (u == viewer) j.addProperty("password", u.password);
        j.addProperty("os", u.os);
        j.addProperty("score", String.valueOf(u.score));
        j.addProperty("rank", String.valueOf(Math.min(MAX_RANK, 1 + u.score / POINTS_PER_RANK)));
        j.addProperty("globalRank", String.valueOf(globalRank(u)));
        j.addProperty("cc", u.cc);
        j.addProperty("pushActivated", String.valueOf(u.token != null && !u.token.isEmpty() && u.pushActive));
        j.addProperty("isFriend", String.valueOf(viewer != null && viewer.friends.contains(u)));
        j.addProperty("lastSeen", String.valueOf(u.lastSeenMs / 1000));
        j.addProperty("status", now - u.lastSeenMs < ONLINE_MS ? "online" : "offline");
        j.addProperty("additionalData", u.additionalData);
        j.addProperty("wins", String.valueOf(u.wins));
        j.addProperty("losses", String.valueOf(u.losses));
        j.addProperty("draws", String.valueOf(u.draws));
        j.addProperty("scoreWin", String.valueOf(u.scoreWin));
        j.addProperty("scoreLoose", String.valueOf(u.scoreLoose));
        j.addProperty("scoreDraw", String.valueOf(u.scoreDraw));
        return j;
    }

    private JsonArray usersJson(Iterable<User> list, User viewer) {
        JsonArray a = new JsonArray();
        for (User u : list) a.add(userJson(u, viewer));
        return a;
    }

    private JsonObject ranks(User me, Predicate<User> filter) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (filter.test(u)) list.add(u);
        list.sort(BY_SCORE);
        JsonObject r = new JsonObject();
        r.add("ranks", usersJson(list, me));
        return r;
    }

    private JsonObject lobby() {
        long now = System.currentTimeMillis();
        JsonObject r = new JsonObject();
        r.addProperty("lobby", String.valueOf(users.values().stream().filter(u -> now - u.lastSeenMs < ONLINE_MS).count()));
        r.addProperty("searching", String.valueOf(queue.size()));
        r.addProperty("inGame", String.valueOf(games.values().stream().filter(g -> !g.finished).count()));
        r.addProperty("avgWaitingTime", "5");
        return r;
    }

    private JsonArray achievements(User u) {
        long played = u.wins + u.losses + u.draws;
        Object[][] list = {
                {"Erstes Spiel", "Beende dein erstes Spiel.", played >= 1},
                {"Stammspieler", "Beende fünf Spiele.", played >= 5},
                {"Erster Sieg", "Gewinne ein Spiel.", u.wins >= 1},
                {"Gesellig", "Füge einen Freund hinzu.", !u.friends.isEmpty()},
                {"Hundert Punkte", "Sammle 100 Punkte.", u.score >= 100}};
        JsonArray a = new JsonArray();
        for (int n = 1; n <= list.length; n++) {
            JsonObject j = new JsonObject();
            j.addProperty("label", (String) list[n - 1][0]);
            j.addProperty("description", (String) list[n - 1][1]);
            j.addProperty("imgUrl", "http://127.0.0.1:" + port() + "/img/" + n + ".png");
            j.addProperty("unlocked", String.valueOf(list[n - 1][2]));
            a.add(j);
        }
        return a;
    }

    // ---- JSON helpers ----

    private static JsonObject error(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("result", "error");
        status.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return reply;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long id(String s) {
        try { return s == null ? -1 : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static String nz(String s) { return s == null ? "" : s; }
}
