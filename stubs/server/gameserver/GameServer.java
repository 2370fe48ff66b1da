// Stand-in of the app's game server (PHP over HTTPS plus a WebSocket on :8081) for the tests and the
// start: in memory, on 127.0.0.1, written from the app's callers (shared/protocol.md is the guide).
// This file: start/stop, HTTP, the WebSocket and its channels, placeholder images, the data file, the
// state, and the few calls a test needs. The endpoints are in Endpoints.java.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Loads the AI user, the settings and the puzzles from the JSON data file into memory, then
 * answers chessphp POSTs over plain HTTP and frames over a WebSocket, both on loopback, so nothing
 * outlives stop and mailed codes go to standard output. HTTP requests, socket frames, socket
 * closes and the one-second clock tick each lock the server object before touching shared state,
 * and both transports reach the same api.call. Each socket carries a Conn naming its user and
 * channels; publish sends an event to every open socket that registered the channel.
 * Profile-picture paths return an uploaded photo when one is held; otherwise picture, background
 * and emoji paths get a generated one-colour PNG or GIF.
 */
public class GameServer {
    /** The data file, read relative to the project root (Maven's working directory). */
    public static final String DATA = System.getProperty("gameserver.data", "stubs/server/gameserver/data.json");
    static final String PHP = "/dashboard/me/chessphp/";
    static final String START_FEN = "RNBQKBNR/PPPPPPPP/8/8/8/8/pppppppp/rnbqkbnr w KQkq - 0 1";

    /** A registered user (ids 1..10 are the computer, real users start at 11). */
    static class User {
        int id, rating, wins, losses, coins, room, game, presence;
        String name, email, hash, salt, sex, birth, country, picture, settings, colorbk, code, recovery;
        boolean confirmed;
    }

    /** A game made by an invitation: its six slots p1, p11, p111, p2, p22, p222. */
    static class Game {
        int id, room, type, inv;
        int[] ids = new int[6];
        String depth = "0/0/0/0/0/0", status = "wait", fen = START_FEN;
        JSONObject allow;
        final List<JSONObject> moves = new ArrayList<>();
        long left1, left2, last;
        JSONObject cards = new JSONObject();
    }

    /** What the server knows of one socket: its user and the channels it registered. */
    static class Conn {
        int user;
        Set<String> channels = new HashSet<>();
    }

    final JSONObject data, settings, knobs;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Game> games = new LinkedHashMap<>();
    final List<JSONObject> msgs = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final Map<String, byte[]> photos = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Random random = new Random();
    final AtomicLong xids = new AtomicLong(System.currentTimeMillis() * 1000);
    int nextUser = 11, nextGame = 1, nextInv = 1, nextMsg = 1, nextPresence = 1, nextPuzzle = 1;
    final Endpoints api = new Endpoints(this);
    private HttpServer http;
    private Socket ws;
    private ScheduledExecutorService clock;

    GameServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Path.of(DATA)), StandardCharsets.UTF_8));
        settings = data.getJSONObject("settings");
        knobs = data.getJSONObject("server");
        JSONObject ai = data.getJSONObject("ai");
        User u = new User();
        u.id = ai.getInt("user_id");
        u.name = ai.getString("username");
        u.rating = ai.getInt("rating");
        u.picture = ai.getString("profile_picture");
        u.sex = ai.getString("sex");
        u.settings = ai.getString("settings");
        u.country = "0";
        u.birth = "";
        u.confirmed = true;
        users.put(u.id, u);
        JSONArray rooms = data.getJSONArray("rooms");
        JSONArray puzzles = data.getJSONArray("puzzles");
        for (int r = 0; r < rooms.length(); r++) {
            for (int p = 0; p < puzzles.length(); p++) {
                JSONObject z = puzzles.getJSONObject(p);
                api.postPuzzle(rooms.getJSONObject(r).getInt("room_id"), z.getString("q"), z.getString("a"),
                        z.getString("prize"), z.getString("solve_time"));
            }
        }
    }

    // ---------------------------------------------------------------- API for the tests and the start

    /** Binds the HTTP server and the WebSocket on 127.0.0.1, on free ports unless the properties say which. */
    public static GameServer start() {
        try {
            GameServer s = new GameServer();
            s.open(Integer.getInteger("gameserver.httpPort", 0), Integer.getInteger("gameserver.wsPort", 0));
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("the game server stand-in did not start", e);
        }
    }

    public String httpBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String wsBase() {
        return "ws://127.0.0.1:" + ws.getPort();
    }

    public void stop() {
        clock.shutdownNow();
        http.stop(0);
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The last code e-mailed to this address (confirmation or recovery), or null. */
    public synchronized String lastCode(String email) {
        return codes.get(email.toLowerCase());
    }

    /** Changes one settings.php key, e.g. min_version / max_version for the forced update. */
    public synchronized void setSetting(String key, String value) {
        try {
            settings.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A copy of what the server holds for a user, or null. */
    public synchronized JSONObject user(String email) {
        User u = api.byEmail(email);
        if (u == null) return null;
        return Endpoints.o("user_id", u.id, "username", u.name, "coins", u.coins, "rating", u.rating,
                "wins", u.wins, "losses", u.losses, "settings", u.settings, "profile_picture", u.picture,
                "confirmed", u.confirmed, "room", u.room, "game", u.game);
    }

    /** A copy of what the server holds for a game, or null. */
    public synchronized JSONObject game(int id) {
        Game g = games.get(id);
        if (g == null) return null;
        JSONArray ids = new JSONArray();
        for (int i : g.ids) ids.put(i);
        return Endpoints.o("id", g.id, "room", g.room, "type", g.type, "inv", g.inv, "status", g.status,
                "fen", g.fen, "moves", g.moves.size(), "ids", ids, "cards", g.cards);
    }

    /** A copy of the reports sent with report_user.php. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    /** Whether a socket of the user has registered the channel (events to it reach the user). */
    public synchronized boolean listens(int user, String channel) {
        for (WebSocket w : ws.getConnections()) {
            Conn c = w.getAttachment();
            if (c != null && c.user == user && c.channels.contains(channel)) return true;
        }
        return false;
    }

    /** The chat messages held (puzzles included), oldest first. */
    public synchronized List<JSONObject> messages() {
        return new ArrayList<>(msgs);
    }

    // ---------------------------------------------------------------- transport

    private void open(int httpPort, int wsPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "gameserver-http")));
        http.start();
        ws = new Socket(wsPort);
        ws.start();
        if (!ws.started.await(10, TimeUnit.SECONDS) || ws.failure != null) {
            http.stop(0);
            throw new IOException("websocket did not bind", ws.failure);
        }
        clock = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "gameserver-clock"));
        clock.scheduleAtFixedRate(() -> {
            synchronized (this) {
                api.checkClocks();
            }
        }, 1, 1, TimeUnit.SECONDS);
        System.out.println("[gameserver] " + httpBase() + " " + wsBase());
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /** The endpoint name of a chessphp address: ".../chessphp/codes/confirm_code.php" gives "codes/confirm_code". */
    static String endpoint(String uri) {
        int i = uri.indexOf(PHP);
        if (i < 0) return null;
        String e = uri.substring(i + PHP.length());
        int q = e.indexOf('?');
        if (q >= 0) e = e.substring(0, q);
        return e.endsWith(".php") ? e.substring(0, e.length() - 4) : e;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] out = null;
        String type = "application/json; charset=utf-8";
        try {
            String ep = endpoint(path);
            if (ep != null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JSONObject in = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                JSONObject reply;
                synchronized (this) {
                    reply = api.call(ep, in, null);
                }
                out = (reply == null ? new JSONObject() : reply).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/dashboard/me/chessphoto/") || path.startsWith("/dashboard/me/backgrounds/")
                    || path.startsWith("/dashboard/me/emo/")) {
                out = image(path);
                type = path.toLowerCase(Locale.ROOT).endsWith(".gif") ? "image/gif" : "image/png";
            }
        } catch (IllegalArgumentException | JSONException e) {
            System.out.println("[gameserver] " + path + ": " + e);
            out = null;
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        }
        ex.close();
    }

    private class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Socket(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
            setDaemon(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.setAttachment(new Conn());
            send(conn, event("welcome", null, null));
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            synchronized (GameServer.this) {
                try {
                    frame(conn, new JSONObject(text));
                } catch (JSONException | RuntimeException e) {
                    System.out.println("[gameserver] frame " + text + ": " + e);
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (GameServer.this) {
                Conn c = conn.getAttachment();
                User u = c == null ? null : users.get(c.user);
                if (u != null && online(u.id) == 0) api.moveTo(u, 0, 0);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception e) {
            if (conn == null) {
                failure = e;
                started.countDown();
            }
        }
    }

    /** One frame from a socket: reg / un_reg / ping / recived, or send (run a uri, publish an ntf1). */
    private void frame(WebSocket conn, JSONObject f) throws JSONException {
        Conn c = conn.getAttachment();
        switch (f.optString("whatType")) {
            case "reg": {
                c.user = f.optInt("user_id");
                c.channels.clear();
                JSONArray ch = new JSONArray(f.optString("events", "[]"));
                for (int i = 0; i < ch.length(); i++) c.channels.add(ch.getString(i));
                User u = c.user > 10 ? users.get(c.user) : null;
                if (u == null) {
                    if (c.user > 0) send(conn, event("to_login", null, null));
                    break;
                }
                for (String s : c.channels) {
                    String[] p = s.split("_");
                    if (p.length == 3 && p[2].equals("pu") && Endpoints.num(p[0]) > 0) api.moveTo(u, Endpoints.num(p[0]), Endpoints.num(p[1]));
                }
                break;
            }
            case "un_reg":
                c.channels.clear();
                break;
            case "send": {
                if (f.has("uri")) {
                    String ep = endpoint(f.getString("uri"));
                    JSONObject reply = ep == null ? null : api.call(ep, f, conn);
                    if (reply != null) send(conn, reply);
                }
                if (f.has("ntf1")) {
                    String channel = f.getString("ntf1"), name = f.optString("ntf1_event");
                    if (name.equals("new_users")) {
                        String[] p = channel.split("_");
                        User u = users.get(f.optInt("ntf1_msg1"));
                        if (u != null && p.length == 3) api.moveTo(u, Endpoints.num(p[0]), Endpoints.num(p[1]));
                    }
                    publish(channel, name, f.opt("ntf1_msg1"), f.opt("ntf1_msg2"));
                }
                break;
            }
            default:
                // ping keeps the socket alive; recived acknowledges an xid: nothing to answer
                break;
        }
    }

    JSONObject event(String name, Object h1, Object h2) {
        JSONObject e = new JSONObject();
        try {
            e.put("event", name);
            if (h1 != null) e.put("helper1", h1);
            if (h2 != null) e.put("helper2", h2);
            e.put("xid", String.valueOf(xids.incrementAndGet()));
        } catch (JSONException ignored) {
        }
        return e;
    }

    /** Sends an event to every socket that registered the channel. */
    void publish(String channel, String name, Object h1, Object h2) {
        if (ws == null) return;
        JSONObject e = event(name, h1, h2);
        for (WebSocket w : ws.getConnections()) {
            Conn c = w.getAttachment();
            if (c != null && c.channels.contains(channel)) send(w, e);
        }
    }

    void send(WebSocket w, JSONObject o) {
        if (w != null && w.isOpen()) w.send(o.toString());
    }

    /** How many open sockets belong to the user. */
    int online(int user) {
        int n = 0;
        for (WebSocket w : ws.getConnections()) {
            Conn c = w.getAttachment();
            if (c != null && c.user == user && w.isOpen()) n++;
        }
        return n;
    }

    /** Prints the code as the mail would carry it, so a person can type it. */
    String mail(String email, String what) {
        int len = knobs.optInt("code_len", 6);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) b.append(random.nextInt(10));
        codes.put(email, b.toString());
        System.out.println("[gameserver] " + what + " code for " + email + ": " + b);
        return b.toString();
    }

    static String utc(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    // ---------------------------------------------------------------- placeholder images

    /** An uploaded photo, else one solid colour picked from the name (GIF for .gif, PNG otherwise). */
    byte[] image(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        synchronized (this) {
            if (path.contains("/chessphoto/") && photos.containsKey(base)) return photos.get(base);
        }
        // blue for profile pictures, green for backgrounds, gold for emoji; a shade from the name
        int kind = path.contains("/chessphoto/") ? 0x3a6ea5 : path.contains("/backgrounds/") ? 0x2e7d4f : 0xc8960f;
        int rgb = kind + (Math.abs(base.hashCode()) % 5) * 0x080808;
        return name.toLowerCase(Locale.ROOT).endsWith(".gif") ? gif(rgb) : png(rgb, 48);
    }

    static byte[] gif(int rgb) {
        return new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
                (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0, 0, 0,
                0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};
    }

    static byte[] png(int rgb, int size) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            byte[] head = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", head);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = body.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(t);
        out.write(body);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
