// Stand-in of the game server for the tests and the start: a second user for the job tests. It drives
// the stand-in as the app does (HTTP posts, the WebSocket, its frames and events) and keeps what it
// received. It hashes the password as the app does (SHA-256 over salt + password, Base64), so the same
// user can also log in through the app.
package gameserver;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static gameserver.Endpoints.o;

public class TestUser {
    public final GameServer server;
    public final String name, email, password;
    public int id, room, game;
    /** Every event and socket reply received, oldest first; take/await remove what they return. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private String salt;
    private WebSocketClient socket;
    private JSONObject inviting;

    public TestUser(GameServer server, String name, String email, String password) {
        this.server = server;
        this.name = name;
        this.email = email.toLowerCase();
        this.password = password;
    }

    /** Registers (male, born 1990-1-1, Australia), confirms the e-mailed code and logs in. */
    public static TestUser create(GameServer server, String name, String email, String password) {
        TestUser u = new TestUser(server, name, email, password);
        byte[] b = new byte[32];
        server.random.nextBytes(b);
        u.salt = Base64.getEncoder().encodeToString(b);
        u.post("register", o("username", name, "birth_date", "1990-1-1", "password", u.hash(), "sex", "male",
                "profile_picture_extension", "male", "email", u.email, "salt", u.salt,
                "settings", "#ff4040#40ff40#4040ff/#202020#404040#202020/1/1/1/1/0/0/0/0", "colorbk", "#202020",
                "country", "Australia#\ud83c\udde6\ud83c\uddfa"));
        JSONObject r = u.post("codes/confirm_code", o("email", u.email, "code", server.lastCode(u.email), "password", u.hash()));
        u.id = r.optInt("user_id");
        if (u.id == 0) throw new IllegalStateException("could not register " + email + ": " + r);
        return u;
    }

    String hash() {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** POSTs a JSON body to an endpoint ("login", "users/get_users", ...) and returns the answer. */
    public JSONObject post(String endpoint, JSONObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.httpBase() + GameServer.PHP + endpoint + ".php").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(endpoint, e);
        }
    }

    /** Goes to a room (game 0) or a game as the app does: out_from, new_users, then reg of its channels. */
    public void enter(int room, int game) {
        if (socket == null) connect();
        if (this.room > 0) call("out_from", o("user_id", id, "room_id", room, "old_room_id", this.room, "game_id", game, "kind", 5));
        if (game == 0) post("getRoomGameAllow", o("games_type", "", "user_id", id, "room_id", room));
        this.room = room;
        this.game = game;
        publish(room + "_" + game + "_pu", "new_users", id, null);
        send(o("whatType", "reg", "user_id", id, "deviceID", "test" + id,
                "events", new JSONArray().put(room + "_" + game + "_pu").put(room + "_" + game + "_pr" + id).put("0_0_" + id).toString()));
    }

    private void connect() {
        try {
            socket = new WebSocketClient(new URI(server.wsBase())) {
                @Override
                public void onOpen(ServerHandshake h) {
                }

                @Override
                public void onMessage(String text) {
                    try {
                        JSONObject j = new JSONObject(text);
                        if (j.has("xid")) send(o("whatType", "recived", "xid", j.getString("xid")).toString());
                        received.add(j);
                    } catch (JSONException ignored) {
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                }

                @Override
                public void onError(Exception e) {
                }
            };
            if (!socket.connectBlocking(5, TimeUnit.SECONDS)) throw new IllegalStateException("no socket");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void send(JSONObject frame) {
        socket.send(frame.toString());
    }

    /** Runs an endpoint over the socket, as {"whatType":"send","uri":...}. */
    public void call(String endpoint, JSONObject params) {
        try {
            send(params.put("whatType", "send").put("uri", server.httpBase() + GameServer.PHP + endpoint + ".php"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes an event to a channel, as the app's ntf1 frames do. */
    public void publish(String channel, String event, Object msg1, Object msg2) {
        JSONObject f = o("whatType", "send", "ntf1", channel, "ntf1_event", event);
        try {
            if (msg1 != null) f.put("ntf1_msg1", msg1);
            if (msg2 != null) f.put("ntf1_msg2", msg2);
        } catch (JSONException ignored) {
        }
        send(f);
    }

    private static String kind(JSONObject j) {
        return j.has("event") ? j.optString("event") : j.keys().hasNext() ? j.keys().next() : "";
    }

    /** Removes and returns the oldest event (or socket reply, by its first key) of that name, or null. */
    public JSONObject take(String name) {
        for (JSONObject j : received) {
            if (kind(j).equals(name)) {
                received.remove(j);
                return j;
            }
        }
        return null;
    }

    /** Waits up to ms for take(name) to find something. */
    public JSONObject await(String name, long ms) {
        long end = System.currentTimeMillis() + ms;
        JSONObject j;
        while ((j = take(name)) == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return j;
    }

    /** Sends a chat message in the current room/game: type txt, emo, video, inv or game; toId 0 is public. */
    public void say(String type, String text, int toId) {
        call("chat/send_msg", o("msg", text, "to_id", "" + toId, "msg_type", type, "game_id", "" + game, "id_room", room, "from_id", id));
    }

    private String tag(int slot, int[] ids, String[] depth) {
        GameServer.User u = server.api.who(ids[slot]);
        if (ids[slot] == 0 || u == null) return "0/0/0/0/0";
        return ids[slot] + "/" + depth[slot] + "/" + u.name + "/" + u.settings.split("/")[0] + "/" + u.picture;
    }

    /**
     * Invites to a game as the inviter's app does: pr_inv (with cards, for card games), then new_inv
     * to every other human. ids are the slots p1, p11, p111, p2, p22, p222 (ids 1..10: the computer at
     * depth 3). Returns the status_Inv_insert reply.
     */
    public JSONObject invite(int gameType, int[] ids, JSONObject cards) {
        String[] depth = new String[6];
        JSONObject p = cards == null ? new JSONObject() : cards;
        int help = 1000 + server.random.nextInt(9000), unset = 0;
        try {
            for (int i = 0; i < 6; i++) {
                depth[i] = ids[i] > 0 && ids[i] <= 10 ? "3" : "0";
                p.put(Endpoints.SLOTS[i], ids[i] + "/" + depth[i]);
                if (ids[i] < 10) unset++;
            }
            p.put("help_id", help).put("ai", "1").put("ai_unset", unset).put("game_id", "" + gameType).put("id_room", room);
            call("inv/pr_inv", p);
            JSONObject r = await("status_Inv_insert", 5000);
            if (r == null || !r.optString("status_Inv_insert").equals("success")) return r;
            String names = "Game/Game/" + gameType;
            JSONArray games = server.api.room(room).getJSONArray("games");
            for (int i = 0; i < games.length(); i++)
                if (games.getJSONObject(i).optInt("game_id") == gameType)
                    names = games.getJSONObject(i).getString("GameNameAr") + "/" + games.getJSONObject(i).getString("GameNameEn") + "/" + gameType;
            StringBuilder ntf = new StringBuilder(room + "/" + r.getString("inv_id") + "/" + r.getString("playGameId"));
            for (int i = 0; i < 6; i++) ntf.append('/').append(tag(i, ids, depth));
            ntf.append('/').append(help).append('/').append(id).append('/').append(r.getString("accept_time")).append('/').append(names);
            for (int other : ids) if (other > 10 && other != id) publish(room + "_0_pr" + other, "new_inv", ntf.toString(), null);
            JSONArray slots = new JSONArray();
            for (int i : ids) slots.put(i);
            inviting = r.put("ids", slots).put("type", gameType);
            return r;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers a new_inv event's 39 fields to the inviter, for this user's slots (a captain also for computer partners). */
    public void answer(String newInv, boolean yes) {
        String[] f = newInv.split("/");
        StringBuilder mine = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int slot = Endpoints.num(f[3 + 5 * i]), captain = Endpoints.num(f[3 + 5 * (i < 3 ? 0 : 3)]);
            mine.append(i == 0 ? "" : "/").append(slot == id || captain == id && slot < 10 ? slot : 0);
        }
        publish(f[0] + "_0_pr" + f[34], "new_inv_res", (yes ? "yes" : "no") + "/" + f[33], mine.toString());
    }

    /** After the answers: start_game, then startGame to every other human and new_games to the room, as the inviter's app does. Returns the game id. */
    public int start() {
        try {
            JSONArray ids = inviting.getJSONArray("ids");
            JSONObject p = o("inv_id", inviting.getString("inv_id"), "play_id", inviting.getString("playGameId"), "game_id", "" + inviting.getInt("type"));
            for (int i = 0; i < 6; i++) p.put(Endpoints.SLOTS[i] + "_id", ids.getInt(i));
            call("inv/start_game", p);
            JSONObject r = await("status_inv_response", 5000);
            if (r == null || !r.optString("status_inv_response").equals("success")) throw new IllegalStateException("start_game: " + r);
            for (int i = 0; i < 6; i++)
                if (ids.getInt(i) > 10 && ids.getInt(i) != id)
                    publish(room + "_0_pr" + ids.getInt(i), "startGame", inviting.getString("inv_id") + "/" + inviting.getString("playGameId"), null);
            publish(room + "_0_pu", "new_games", null, null);
            return inviting.getInt("playGameId");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a chess move (squares a1 = 0) with the game status after it and the app's fen. */
    public void move(int gameId, int from, int to, int number, String status, String fen) {
        call("moves/new_insert", o("from", "" + from, "to", "" + to, "pies", "0", "game_id", "" + gameId, "room_id", "" + room,
                "user_id", id, "move_number", "" + number, "status", status, "fen", fen));
    }

    public void close() {
        if (socket != null) socket.close();
    }
}
