// Stand-in of the app's game server for the tests and the start: the .php endpoints, run for an HTTP
// POST or for a {"whatType":"send","uri":...} socket frame. Every answer is built from what was sent
// and what the server holds; replies put their status key first (the socket client reads the first key).
package gameserver;

import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import gameserver.GameServer.Game;
import gameserver.GameServer.User;

/**
 * Each endpoint name maps to one handler that reads the request with opt* getters, so a missing
 * field reads as 0, an empty string or the given default instead of failing. The handler changes
 * the shared users, games and messages in place and builds its reply with o(), with the status key
 * as the first pair.
 */
class Endpoints {
    /**
     * These are the six seat keys of an invitation, indexed 0..5. Indexes 0-2 form the p1 side
     * (p1, p11, p111) and 3-5 the p2 side, which is why insertMove and finish test i < 3.
     */
    static final String[] SLOTS = {"p1", "p11", "p111", "p2", "p22", "p222"};
    /**
     * These are the key endings for the same six indexes; players() uses them to write p1_id,
     * username11, rating222 and so on.
     */
    static final String[] SUFFIX = {"1", "11", "111", "2", "22", "222"};
    /** The settings fields in order, each with the cost key a change of it takes. */
    static final String[] COSTS = {"colorName_cost", "colorBack_cost", "change_emoj_cost", "block_msg_cost", "block_inv_cost",
            "change_back_cost", "country_cost", "age_cost", "gender_cost", "change_vis_cost"};

    /**
     * This is the server state every handler reads and mutates directly: users, games, messages,
     * counters and the data, settings and knobs objects.
     */
    private final GameServer s;

    Endpoints(GameServer s) {
        this.s = s;
    }

    /** Runs one endpoint; conn is the socket it came on, or null for HTTP. Null means no answer. */
    JSONObject call(String ep, JSONObject in, WebSocket conn) throws JSONException {
        // An unknown endpoint name throws IllegalArgumentException rather than returning a reply.
        // A null result means the handler answers only through published events, or not at all.
        switch (ep) {
            case "settings": return settings();
            // The countries array from the data is sent as stored, with no check of who asks.
            case "get_country": return o("country", s.data.getJSONArray("countries"));
            case "salt": return salt(in);
            case "login": return login(in);
            case "register": return register(in);
            case "codes/confirm_code": return confirm(in);
            case "codes/resend_confirm_code": return resendConfirm(in);
            case "codes/resend_recovery_code": return resendRecovery(in);
            case "passwordChange": return changePassword(in);
            case "roomes": return rooms(in);
            case "getRoomGameAllow": return allowGames(in);
            case "users/get_users": return usersIn(in);
            case "users/get_some": return some(in);
            case "games/get_games": return gameList(in);
            case "chat/get_msgs": return messages(in);
            case "chat/send_msg": return sendMsg(in);
            case "chat/report_user": return report(in);
            case "chat/solve_puzzle": return solvePuzzle(in);
            case "new_puzzle": return newPuzzle(in);
            case "updateUserData": return updateUserData(in);
            case "upload_photo": return uploadPhoto(in);
            case "add_coins": return addCoins(in);
            case "out_from": return outFrom(in);
            // Both fen endpoints share one handler and differ only in the name of the status key.
            case "get_fen_game": return fen(in, "status_game_fen");
            case "get_fen_game_pop": return fen(in, "status_game_fen_pop");
            case "get_game_cards": return cards(in);
            case "moves/get_moves": return moves(in);
            // Only insertMove gets the socket, so that a refused move can be reported to the
            // sender alone.
            case "moves/new_insert": return insertMove(in, conn);
            case "moves/send_resign": return resign(in);
            case "inv/pr_inv": return invite(in);
            case "inv/start_game": return startGame(in);
            case "inv/cancell_inv": return cancelInvitation(in);
            case "moves/basra_move_new": return basraMove(in);
            case "moves/tarneeb_order": return tarneebOrder(in);
            case "moves/tarneeb_type": return tarneebType(in);
            case "moves/tarneeb_move_new": return tarneebMove(in);
            case "moves/new_round_tarneeb": return tarneebRound(in);
            case "moves/update_tarneeb": return tarneebUpdate(in);
            default: throw new IllegalArgumentException("no endpoint " + ep);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** An ordered JSON object from key, value pairs. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            // Arguments are read two at a time. An odd count throws ArrayIndexOutOfBoundsException
            // on the last key, and a key that is not a String throws ClassCastException.
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so o() can be used in handlers that
            // do not declare it.
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    /**
     * This is a lenient parse. Surrounding whitespace is trimmed, and null, empty or non-numeric
     * text gives 0, so " 42 " gives 42 and "4x" gives 0.
     */
    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * This is wall-clock milliseconds; game clocks, last-move times and time_now all use this
     * unit.
     */
    static long now() {
        return System.currentTimeMillis();
    }

    User byEmail(String email) {
        // The stored email is compared with the lowercased argument, so lookups ignore case only
        // because register stores emails lowercased. It is a linear scan over all users.
        for (User u : s.users.values()) if (u.email != null && u.email.equals(email.toLowerCase())) return u;
        return null;
    }

    /** The user behind a slot id; ids 1..10 are the computer player. */
    User who(int id) {
        // Every slot id from 1 to 10 maps to the one user id stored under data.ai.user_id, so
        // who(7) and who(1) give the same User. Any other id, including 0, is looked up as it is.
        return s.users.get(id > 0 && id <= 10 ? s.data.optJSONObject("ai").optInt("user_id") : id);
    }

    /** The user's settings as others see them: country, age and sex are "0" where the user hides them. */
    static String publicSettings(User u) {
        // Settings are ten slash-separated fields; splitting with -1 keeps empty trailing fields,
        // so they still count toward ten.
        String[] f = u.settings.split("/", -1);
        // A string with any other field count is returned unchanged, hiding nothing.
        if (f.length != 10) return u.settings;
        // Fields 6, 7 and 8 are flags. A flag of "0" is replaced by the real country, age or sex,
        // and any other flag by "0". For example, flags 0/1/0 become country/"0"/sex.
        f[6] = f[6].equals("0") ? u.country : "0";
        f[7] = f[7].equals("0") ? age(u.birth) : "0";
        f[8] = f[8].equals("0") ? u.sex : "0";
        return String.join("/", f);
    }

    static String age(String birth) {
        try {
            String[] d = birth.split("-");
            // The birth date is read as year-month-day, and the age is counted in whole years up
            // to today in GMT, so a birthday not yet reached this year counts one year less.
            return "" + Period.between(LocalDate.of(num(d[0]), num(d[1]), num(d[2])), LocalDate.now(ZoneId.of("GMT"))).getYears();
        } catch (RuntimeException e) {
            // A missing part, a part num() turns into 0, or an impossible date makes LocalDate.of
            // or the split throw, and the age then reads "0".
            return "0";
        }
    }

    JSONObject room(int id) throws JSONException {
        JSONArray rooms = s.data.getJSONArray("rooms");
        // Rooms come from data.rooms, matched by room_id; null means no such room, which callers
        // turn into their own fail code.
        for (int i = 0; i < rooms.length(); i++) if (rooms.getJSONObject(i).getInt("room_id") == id) return rooms.getJSONObject(i);
        return null;
    }

    int usersInRoom(int room) {
        int n = 0;
        // A user counts toward the room whatever game inside it they are in.
        for (User u : s.users.values()) if (u.room == room) n++;
        return n;
    }

    /** Moves a user to room/game (0/0: nowhere); the old place hears ex_user, the new one gets a new entry id. */
    void moveTo(User u, int room, int game) {
        // Moving to the current place is a no-op, so the presence id stays the same and nothing is
        // published.
        if (u.room == room && u.game == game) return;
        // The departure is announced on the old room_game_pu channel, and only when the user was
        // in a room.
        if (u.room > 0) s.publish(u.room + "_" + u.game + "_pu", "ex_user", u.id + "/" + u.room + "/" + u.game, null);
        u.room = room;
        // Room 0 forces game 0, so a user outside every room is never inside a game.
        u.game = room > 0 ? game : 0;
        // presence is a rising entry counter, and usersIn uses it as last_id. Re-entering anywhere
        // gives a new, larger value, so polling clients see the user again.
        u.presence = room > 0 ? s.nextPresence++ : 0;
    }

    static String channel(Game g) {
        // This uses the same room_game_pu pattern as the room-level channels, which use game 0.
        return g.room + "_" + g.id + "_pu";
    }

    boolean playing(int id) {
        // Only games with status still make a seat busy; waiting invitations and ended games do
        // not.
        for (Game g : s.games.values()) if (g.status.equals("still")) for (int p : g.ids) if (p == id) return true;
        return false;
    }

    /** Puts each player's id, name, rating, picture, name colour and sex under the given key suffixes. */
    void players(JSONObject row, Game g, String[] suffix, int[] slots) throws JSONException {
        // slots chooses which of the six g.ids indexes to write, and suffix gives the key ending
        // for each position. For example, Basra passes slots {0,3} with endings {"1","2"}, so seat
        // p2 appears as p2_id and username2.
        for (int i = 0; i < slots.length; i++) {
            int id = g.ids[slots[i]];
            User u = who(id);
            String x = suffix[i];
            row.put("p" + x + "_id", "" + id);
            // An empty seat (id 0) or an id with no user is written as the text "null", or "0" for
            // rating, not as JSON null.
            row.put("username" + x, u == null || id == 0 ? "null" : u.name);
            row.put("rating" + x, u == null || id == 0 ? "0" : "" + u.rating);
            row.put("profile_picture" + x, u == null || id == 0 ? "null" : u.picture);
            // The name colour is field 0 of the raw settings, which is not a hidden field.
            row.put("colorName" + x, u == null || id == 0 ? "null" : u.settings.split("/")[0]);
            row.put("sex" + x, u == null || id == 0 ? "null" : u.sex);
        }
    }

    // ---------------------------------------------------------------- start, account, password

    JSONObject settings() {
        // The settings object goes into the reply as a JSON string, not as a nested object.
        return o("status_settings", "success", "setting", s.settings.toString());
    }

    JSONObject salt(JSONObject in) {
        User u = byEmail(in.optString("email"));
        if (u == null) return o("status_getSalt", "fail", "msg", "US_01", "forWhat", in.optString("forWhat"));
        // forWhat is echoed unchanged in both outcomes; the salt is the one stored at register or
        // at the last password change.
        return o("status_getSalt", "success", "msg", u.salt, "forWhat", in.optString("forWhat"));
    }

    JSONObject login(JSONObject in) throws JSONException {
        User u = byEmail(in.optString("email"));
        // password is compared as sent with the stored hash; no hashing is done here. An unknown
        // email and a wrong hash give the same US_01.
        if (u == null || !u.hash.equals(in.optString("password"))) return o("Login_status", "fail", "msg", "US_01");
        // The computer player is resolved through slot id 1, and its public fields are added to
        // every successful login.
        User ai = who(1);
        // An unconfirmed account still logs in and is reported as wait_confirm. setting holds the
        // whole settings() reply, status key included, serialised to a string.
        return o("Login_status", "success", "setting", settings().toString(), "status", u.confirmed ? "active" : "wait_confirm",
                "user_id", u.id, "username", u.name, "country", u.country, "profile_picture", u.picture,
                "birth_date", u.birth, "rating", u.rating, "wins", u.wins, "losses", u.losses, "sex", u.sex,
                "coins", u.coins, "settings", u.settings, "settings_ai", ai.settings, "user_id_ai", ai.id,
                "username_ai", ai.name, "rating_ai", ai.rating, "profile_picture_ai", ai.picture);
    }

    JSONObject register(JSONObject in) {
        String email = in.optString("email").toLowerCase();
        String name = in.optString("username");
        // These four fields are required; sex, birth date, country and settings may be empty.
        if (email.isEmpty() || name.isEmpty() || in.optString("password").isEmpty() || in.optString("salt").isEmpty())
            return o("status_register", "fail", "msg", "US_09");
        // The email is checked after lowercasing, and usernames are compared ignoring case, so Ana
        // and ana collide.
        if (byEmail(email) != null) return o("status_register", "fail", "msg", "US_10");
        for (User x : s.users.values()) if (x.name.equalsIgnoreCase(name)) return o("status_register", "fail", "msg", "US_11");
        User u = new User();
        u.id = s.nextUser++;
        u.name = name;
        u.email = email;
        u.hash = in.optString("password");
        u.salt = in.optString("salt");
        u.sex = in.optString("sex");
        u.birth = in.optString("birth_date");
        u.country = in.optString("country");
        // Without a photo extension the picture falls back to the sex value, the same fallback
        // uploadPhoto uses when a photo is removed.
        u.picture = in.optString("profile_picture_extension", u.sex);
        // Settings that do not have exactly ten fields are replaced by a fixed default, so
        // publicSettings and updateUserData can rely on ten fields.
        u.settings = in.optString("settings").split("/", -1).length == 10 ? in.optString("settings") : "#ffffff/#000000/1/1/1/1/0/0/0/0";
        u.colorbk = in.optString("colorbk");
        u.rating = 1200;
        // New accounts get the start_coins knob, or 0 when the knob is missing.
        u.coins = s.knobs.optInt("start_coins");
        // The value s.mail returns becomes the pending confirmation code that confirm compares
        // with.
        u.code = s.mail(email, "confirmation");
        s.users.put(u.id, u);
        return o("status_register", "success", "msg", "US_13", "salt", u.salt, "email", email);
    }

    /** A right code confirms the account; with the right password hash the answer is also the login. */
    JSONObject confirm(JSONObject in) throws JSONException {
        User u = byEmail(in.optString("email"));
        if (u == null) return o("code_reg_status", "fail", "msg", "code_05");
        // A null code means nothing is pending, for example after confirmation, so a second
        // confirm fails with code_02.
        if (u.code == null || !u.code.equals(in.optString("code"))) return o("code_reg_status", "fail", "msg", "code_02");
        u.confirmed = true;
        // Clearing the code makes it single-use.
        u.code = null;
        // This reuses login with the same request, so the client must also send the password hash.
        // The account stays confirmed even when that login fails.
        JSONObject r = login(in);
        // On success the login reply gains code_reg_status; with a wrong hash only a fail object
        // is sent, although the code has already been used up.
        return r.getString("Login_status").equals("success") ? r.put("code_reg_status", "success") : o("code_reg_status", "fail", "msg", "US_01");
    }

    JSONObject resendConfirm(JSONObject in) {
        User u = byEmail(in.optString("email"));
        // An already confirmed account gets the same fail as an unknown email.
        if (u == null || u.confirmed) return o("ReSendCode_status", "fail", "msg", "ReSendCode_03");
        // Each resend replaces the pending code, so an earlier code stops matching.
        u.code = s.mail(u.email, "confirmation");
        return o("ReSendCode_status", "success", "msg", "ReSendCode_05");
    }

    JSONObject resendRecovery(JSONObject in) {
        User u = byEmail(in.optString("email"));
        if (u == null) return o("PassSendCode_status", "fail", "msg", "passSendCode_03");
        // Recovery needs no confirmation, and each request replaces the previous recovery code.
        u.recovery = s.mail(u.email, "recovery");
        return o("PassSendCode_status", "success", "msg", "passSendCode_02");
    }

    /** With "code": the recovery code proves the address; otherwise the old password's hash must match. */
    JSONObject changePassword(JSONObject in) {
        User u = byEmail(in.optString("email"));
        // Whether a code key is present, not its value, chooses the flow and the names of the
        // reply keys.
        boolean withCode = in.has("code");
        String key = withCode ? "changingPassCode_status" : "changingPass_status";
        if (u == null) return o(key, "fail", "msg", withCode ? "CPC_02" : "CP_05");
        // In the code flow a pending recovery code must equal code; in the password flow the
        // stored hash must equal password.
        if (withCode ? u.recovery == null || !u.recovery.equals(in.optString("code")) : !u.hash.equals(in.optString("password")))
            return o(key, "fail", "msg", withCode ? "CPC_03" : "CP_05");
        // Hash and salt are replaced together; salt() hands out this new salt for the next login.
        u.hash = in.optString("newpassword");
        u.salt = in.optString("salt");
        // Any pending recovery code is dropped after either flow, so it cannot be used again.
        u.recovery = null;
        // Proving the address by recovery code also confirms an account that was never confirmed.
        if (withCode) u.confirmed = true;
        return o(key, "success", "msg", withCode ? "CPC_01" : "CP_02");
    }

    // ---------------------------------------------------------------- rooms, users, profile, coins

    JSONObject rooms(JSONObject in) throws JSONException {
        // Only a known email may list rooms, and listing does not move the user.
        if (byEmail(in.optString("email")) == null) return o("status_getRooms", "fail", "msg_getRooms", "GR_02");
        JSONArray list = new JSONArray();
        JSONArray rooms = s.data.getJSONArray("rooms");
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            int id = r.getInt("room_id");
            // c_users is counted from the users' current rooms at each call; status is fixed to
            // open, and the chat table name is built from the id.
            list.put(o("room_id", id, "name_ar", r.getString("name_ar"), "name_eng", r.getString("name_eng"), "status", "open",
                    "image", r.getString("image"), "m_users", r.getInt("m_users"), "c_users", usersInRoom(id),
                    "chat_table_name", "chat_" + id, "room_type", r.getString("room_type")));
        }
        return o("status_getRooms", "success", "rooms", list);
    }

    JSONObject allowGames(JSONObject in) throws JSONException {
        JSONObject r = room(in.optInt("room_id"));
        User u = s.users.get(in.optInt("user_id"));
        if (r == null || u == null) return o("status_allow_games", "fail", "msg_allow_games", "allow_games_02");
        // A room at m_users refuses newcomers, but a user already inside it passes.
        if (u.room != r.getInt("room_id") && usersInRoom(r.getInt("room_id")) >= r.getInt("m_users"))
            return o("status_allow_games", "fail", "msg_allow_games", "allow_games_03");
        // Entering puts the user in game 0 of the room, which also takes them out of any game they
        // were in.
        moveTo(u, r.getInt("room_id"), 0);
        return o("status_allow_games", "success", "room_id", "" + r.getInt("room_id"), "allow_games", r.getJSONArray("games"));
    }

    JSONObject usersIn(JSONObject in) {
        int room = in.optInt("id_room"), game = in.optInt("game_id"), last = in.optInt("last_id");
        List<User> here = new ArrayList<>();
        // room > 0 leaves out users outside any room, and presence > last gives only those who
        // entered after the client's last_id.
        for (User u : s.users.values()) if (u.room == room && u.game == game && u.presence > last && room > 0) here.add(u);
        // Rows are sorted by entry order, so the last row's last_id is the value to send as
        // last_id next time.
        here.sort((a, b) -> a.presence - b.presence);
        JSONArray list = new JSONArray();
        for (User u : here) {
            // Country, sex and birthday come from the public settings, so hidden values arrive as
            // "0". birthday carries the age from field 7, not a date.
            String[] p = publicSettings(u).split("/", -1);
            list.put(o("id_room", "" + room, "game_id", "" + game, "last_id", "" + u.presence, "user_id", "" + u.id,
                    "username", u.name, "status", game > 0 ? "playing" : "online", "rating", "" + u.rating, "image", u.picture,
                    "sex", p.length == 10 ? p[8] : u.sex, "settings", publicSettings(u), "country", p.length == 10 ? p[6] : u.country,
                    "wins", "" + u.wins, "lose", "" + u.losses, "birthday", p.length == 10 ? p[7] : "0"));
        }
        return o("status_getUsers", "success", "users_online", list);
    }

    JSONObject some(JSONObject in) {
        User u = s.users.get(in.optInt("user_id"));
        if (u == null) return o("new_update", "fail", "user_id", in.optString("user_id"));
        // dataUpdate is itself serialised JSON, a string inside the reply.
        return o("new_update", "success", "user_id", "" + u.id,
                "dataUpdate", o("rating", "" + u.rating, "coins", "" + u.coins, "wins", "" + u.wins, "losses", "" + u.losses).toString());
    }

    /** The new settings are taken when the coins cover the cost of every field that changed. */
    JSONObject updateUserData(JSONObject in) {
        User u = s.users.get(in.optInt("user_id"));
        if (u == null) return o("status_userUpdateData", "fail", "msg", "UUD_07");
        String[] nw = in.optString("settings").split("/", -1), old = u.settings.split("/", -1);
        // Both the old and the new settings must have ten fields for the fields to be compared one
        // by one.
        if (nw.length != 10 || old.length != 10)
            return o("status_userUpdateData", "fail", "msg", "UUD_07", "settings", u.settings, "mycoins", "" + u.coins);
        int cost = 0;
        // Each changed field adds the cost under its COSTS key. For example, changing only fields
        // 0 and 6 costs colorName_cost plus country_cost; a missing or non-numeric cost counts as
        // 0.
        for (int i = 0; i < 10; i++) if (!nw[i].equals(old[i])) cost += num(s.settings.optString(COSTS[i], "0"));
        // Too few coins rejects the whole change; nothing is applied in part.
        if (cost > u.coins) return o("status_userUpdateData", "fail", "msg", "UUD_06", "settings", u.settings, "mycoins", "" + u.coins);
        u.coins -= cost;
        u.settings = in.optString("settings");
        return o("status_userUpdateData", "success", "msg", "UUD_02", "mycoins", "" + u.coins);
    }

    /** image "0" deletes the photo (the picture becomes the type, the user's sex); else it is stored under name. */
    JSONObject uploadPhoto(JSONObject in) {
        User u = s.users.get(in.optInt("user_id"));
        if (u == null) return o("status_userUpdateData", "fail", "msg", "UUD_07");
        // A missing image reads as "0", which is the delete case.
        String image = in.optString("image", "0");
        if (image.equals("0")) {
            s.photos.remove(u.picture);
            // Deleting costs nothing, and the picture falls back to type, or to the sex when type
            // is absent.
            u.picture = in.optString("type", u.sex);
            return o("status_userUpdateData", "success", "msg", "UUD_05");
        }
        // The photo cost is checked before decoding, so a rejected upload never touches the stored
        // photos.
        int cost = num(s.settings.optString("change_photo_cost", "0"));
        if (cost > u.coins) return o("status_userUpdateData", "fail", "msg", "UUD_06", "mycoins", "" + u.coins);
        byte[] bytes;
        try {
            // The MIME decoder accepts base64 with line breaks; input it cannot decode gives
            // UUD_07 and leaves coins and photo unchanged.
            bytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            return o("status_userUpdateData", "fail", "msg", "UUD_07");
        }
        // The old photo is removed before the new bytes are put under the client's name, so
        // reusing the same name still keeps the new image.
        s.photos.remove(u.picture);
        s.photos.put(in.optString("name"), bytes);
        u.picture = in.optString("name");
        // Coins are charged only after a successful decode and store.
        u.coins -= cost;
        return o("status_userUpdateData", "success", "msg", "UUD_04", "imageName", u.picture, "mycoins", "" + u.coins);
    }

    /** Coins earned (checked with the login hash) or spent (is_deduction, negative coins); the user hears new_rating_coin. */
    JSONObject addCoins(JSONObject in) {
        User u = s.users.get(in.optInt("user_id"));
        int coins = in.optInt("coins");
        // A deduction needs coins ≤ 0 and must not take the balance below 0; no password is
        // needed. For example, a balance of 5 with coins -7 fails because 5 - 7 < 0.
        boolean ok = u != null && (in.optBoolean("is_deduction")
                ? coins <= 0 && u.coins + coins >= 0
                : coins > 0 && u.hash.equals(in.optString("password")));
        if (ok) {
            u.coins += coins;
            // 0_0_id is the user's own channel, and the event carries no payload.
            s.publish("0_0_" + u.id, "new_rating_coin", null, null);
        }
        // The balance is returned on both success and failure, and "0" for an unknown user.
        return o("status_add_coins", ok ? "success" : "fail", "mycoins", u == null ? "0" : "" + u.coins);
    }

    JSONObject outFrom(JSONObject in) {
        User u = s.users.get(in.optInt("user_id"));
        // room_id and game_id are where the user goes, 0/0 meaning out of every room. Nothing is
        // sent back.
        if (u != null) moveTo(u, in.optInt("room_id"), in.optInt("game_id"));
        return null;
    }

    JSONObject report(JSONObject in) {
        // from_id must be a known user, while bad_user_id only has to be non-empty. The whole
        // request is kept as the report.
        if (in.optString("bad_user_id").isEmpty() || !s.users.containsKey(in.optInt("from_id")))
            return o("status_send_report", "fail", "msg", "MSG_03");
        s.reports.add(in);
        return o("status_send_report", "success", "msg", "MSG_02");
    }

    // ---------------------------------------------------------------- chat and puzzles

    JSONObject message(User from, int to, String type, String text, int room, int game) {
        // Each message takes the next nextMsg value as last_id, which messages() pages by and
        // solvePuzzle uses as the message id. st and user_solve start at "0", and only solvePuzzle
        // changes them.
        return o("msg_type", type, "to_user_id", "" + to, "from_user_id", "" + from.id, "username", from.name,
                "sex", from.sex, "profile_picture", from.picture, "settings", publicSettings(from),
                "timestamp", GameServer.utc(now()), "last_id", "" + s.nextMsg++, "game_id", "" + game, "roomid", "" + room,
                "msg", text, "st", "0", "user_solve", "0");
    }

    JSONObject messages(JSONObject in) {
        int room = in.optInt("id_room"), game = in.optInt("game_id"), me = in.optInt("user_id"), last = in.optInt("last_id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : s.msgs) {
            int to = m.optInt("to_user_id"), from = m.optInt("from_user_id");
            // A message is kept when it has the same room and game, is newer than last_id, and is
            // public (to 0) or private to or from the asking user.
            if (m.optInt("roomid") == room && m.optInt("game_id") == game && m.optInt("last_id") > last && (to == 0 || to == me || from == me))
                found.add(m);
        }
        JSONArray list = new JSONArray();
        // Only the newest 50 matches are sent, in stored order; for example, 120 matches give
        // entries 70 to 119.
        for (JSONObject m : found.subList(Math.max(0, found.size() - 50), found.size())) list.put(m);
        return o("status_msges", "success", "msges", list);
    }

    /** Stores the message and sends new_msg to the room's channel, or to both private channels; emoji and videos cost coins. */
    JSONObject sendMsg(JSONObject in) {
        User from = s.users.get(in.optInt("from_id"));
        if (from == null) return null;
        String type = in.optString("msg_type", "txt");
        // Only emo and video have cost keys; every other type looks up the key "-", so it costs
        // nothing unless the settings define that key.
        int cost = num(s.settings.optString(type.equals("emo") ? "send_emoj_cost" : type.equals("video") ? "send_video_cost" : "-", "0"));
        // A sender who is short of coins is dropped silently: nothing is stored or published.
        if (cost > from.coins) return null;
        if (cost > 0) {
            from.coins -= cost;
            s.publish("0_0_" + from.id, "new_rating_coin", null, null);
        }
        int to = in.optInt("to_id"), room = in.optInt("id_room"), game = in.optInt("game_id");
        JSONObject m = message(from, to, type, in.optString("msg"), room, game);
        s.msgs.add(m);
        JSONArray one = new JSONArray().put(m);
        // to_id 0 makes the message public on the room_game_pu channel.
        if (to == 0) {
            s.publish(room + "_" + game + "_pu", "new_msg", one, null);
        } else {
            // A private message goes to the room_game_prId channels of both the recipient and the
            // sender, so the sender also receives its own copy.
            s.publish(room + "_" + game + "_pr" + to, "new_msg", one, null);
            s.publish(room + "_" + game + "_pr" + from.id, "new_msg", one, null);
        }
        return null;
    }

    /** A puzzle message: "id_fen_localFen_from_to_promotion_move_prize_time" from the computer player. */
    void postPuzzle(int room, String q, String a, String prize, String time) {
        // The text holds nine underscore fields: the puzzle number, the two parts of q, the four
        // of a, the prize and the time. solvePuzzle needs exactly nine and reads the prize at
        // index 7.
        JSONObject m = message(who(1), 0, "chess", (s.nextPuzzle++) + "_" + q + "_" + a + "_" + prize + "_" + time, room, 0);
        s.msgs.add(m);
        s.publish(room + "_0_pu", "new_msg", new JSONArray().put(m), null);
    }

    JSONObject newPuzzle(JSONObject in) throws JSONException {
        // A puzzle is posted only for status active with a in four parts and q in two, the layout
        // postPuzzle needs; anything else is ignored without a reply.
        if (in.optString("status").equals("active") && in.optString("a").split("_").length == 4 && in.optString("q").split("_").length == 2) {
            JSONArray rooms = s.data.getJSONArray("rooms");
            // nextPuzzle advances for each room, so the same puzzle gets a different number in
            // each room's message.
            for (int i = 0; i < rooms.length(); i++)
                postPuzzle(rooms.getJSONObject(i).getInt("room_id"), in.optString("q"), in.optString("a"), in.optString("prize"), in.optString("solve_time"));
        }
        return null;
    }

    /** The first solver of a puzzle message gets its prize; the room hears puzzle_solve. */
    JSONObject solvePuzzle(JSONObject in) throws JSONException {
        User u = s.users.get(in.optInt("user_id"));
        for (JSONObject m : s.msgs) {
            String[] f = m.optString("msg").split("_");
            // A match needs the message id, the chess type, nine fields, the puzzle number and st
            // still "0", so only the first solver of a message is paid.
            if (u != null && m.optInt("last_id") == in.optInt("msg_id") && m.optString("msg_type").equals("chess") && f.length == 9
                    && num(f[0]) == in.optInt("puzzle_id") && m.optString("st").equals("0")) {
                // st is set to "1" before paying, so later requests for the same message fail the
                // st check.
                m.put("st", "1").put("user_solve", "" + u.id);
                // The prize is field 7 read with num, so a non-numeric prize pays 0.
                u.coins += num(f[7]);
                s.publish(m.optInt("roomid") + "_0_pu", "puzzle_solve", o("room_id", m.optString("roomid"), "msg_id", m.optString("last_id"),
                        "name", u.name, "photo", u.picture, "nc", u.settings.split("/")[0], "user_id", "" + u.id).toString(), null);
                s.publish("0_0_" + u.id, "new_rating_coin", null, null);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- invitations and games

    /** Sets up a waiting game for the six slots "id/depth" (and, for cards, the deal the inviter made). */
    JSONObject invite(JSONObject in) throws JSONException {
        String help = in.optString("help_id");
        int room = in.optInt("id_room"), type = in.optInt("game_id");
        JSONObject allow = null;
        JSONObject r = room(room);
        JSONArray allowed = r == null ? new JSONArray() : r.getJSONArray("games");
        // The game type must be listed in the room's games; an unknown room gives an empty list
        // and therefore INV_03.
        for (int i = 0; i < allowed.length(); i++) if (allowed.getJSONObject(i).optInt("game_id") == type) allow = allowed.getJSONObject(i);
        if (allow == null) return o("status_Inv_insert", "fail", "message", "INV_03", "help_id", help);
        int[] ids = new int[6];
        String[] depth = new String[6];
        JSONArray busy = new JSONArray();
        boolean anyBusy = false;
        for (int i = 0; i < 6; i++) {
            // Each slot is "id/depth". A missing slot reads as 0/0, an empty seat, and a slot
            // without a depth gets depth "0".
            String[] v = in.optString(SLOTS[i], "0/0").split("/");
            ids[i] = num(v[0]);
            depth[i] = v.length > 1 ? v[1] : "0";
            // Ids 1 to 10 are computer seats and are not checked; any id above 10 must be a
            // registered user.
            if (ids[i] > 10 && !s.users.containsKey(ids[i])) return o("status_Inv_insert", "fail", "message", "INV_04", "help_id", help);
            boolean b = ids[i] > 10 && playing(ids[i]);
            // busy has one entry per slot in SLOTS order: 2 for a human already in a running game,
            // 0 otherwise, and the client gets it back on failure.
            busy.put(b ? 2 : 0);
            anyBusy |= b;
        }
        if (anyBusy) return o("status_Inv_insert", "fail", "message", "INV_05", "help_id", help, "allIds", busy);
        Game g = new Game();
        g.id = s.nextGame++;
        // The invitation id and the game id come from separate counters, and startGame needs both
        // to match.
        g.inv = s.nextInv++;
        g.room = room;
        g.type = type;
        g.allow = allow;
        g.ids = ids;
        g.depth = String.join("/", depth);
        // Per-move games give each side TimePerMove seconds; others give GameTime minutes, so
        // TimePerMove 0 with GameTime 5 gives 300000 ms a side.
        long clock = allow.optLong("TimePerMove") > 0 ? allow.optLong("TimePerMove") * 1000 : allow.optLong("GameTime") * 60000;
        g.left1 = clock;
        g.left2 = clock;
        // Types 30-34 get Basra card state for two seats, with the deal taken from the request;
        // 35-39 get Tarneeb state for four. Other types leave g.cards as Game sets it.
        if (type >= 30 && type < 35) {
            g.cards = o("table_cards", in.optString("t_cards", "[]"), "p1_cards", in.optString("p1_cards"), "p2_cards", in.optString("p2_cards"),
                    "p1_hand", in.optString("p1_hand"), "p2_hand", in.optString("p2_hand"), "p1_score", "0", "p2_score", "0",
                    "p1_extra_score", "0", "p2_extra_score", "0", "last_take_id", "0", "move_number", "0", "round", "1", "status", "wait");
        } else if (type >= 35 && type < 40) {
            // Tarneeb starts with slot p1 as first_id and main_time taken as the GameTime text.
            g.cards = o("table_cards", "[]", "p1_cards", in.optString("p1_cards"), "p2_cards", in.optString("p2_cards"),
                    "p3_cards", in.optString("p3_cards"), "p4_cards", in.optString("p4_cards"), "p1_score", "0", "p2_score", "0",
                    "p3_score", "0", "p4_score", "0", "p1_extra_score", "0", "p2_extra_score", "0", "move_number", "0", "round", "1",
                    "status", "wait", "all_moves", "0", "first_id", "" + ids[0], "main_time", allow.optString("GameTime", "0"), "tCard", "0",
                    "target_count", "0", "orders", "[0, 0, 0, 0]", "who_turn", "0", "target_hand", "0", "rest_cards", "[]", "last_take_id", "0");
        }
        s.games.put(g.id, g);
        // accept_time is sent as text, "30000" when the knob is missing.
        return o("status_Inv_insert", "success", "message", "INV_01", "help_id", help, "inv_id", "" + g.inv, "playGameId", "" + g.id,
                "accept_time", s.knobs.optString("accept_time", "30000"), "great_time", GameServer.utc(now()), "allIds", busy);
    }

    Game byInvitation(int inv) {
        // This is a linear search, giving the first game with that invitation id or null.
        for (Game g : s.games.values()) if (g.inv == inv) return g;
        return null;
    }

    JSONObject startGame(JSONObject in) throws JSONException {
        Game g = s.games.get(in.optInt("play_id"));
        String inv = in.optString("inv_id");
        // The play id and invitation id must both match and the game must still be waiting, so
        // starting twice is refused.
        if (g == null || g.inv != num(inv) || !g.status.equals("wait")) return o("status_inv_response", "error", "inv_id", inv, "message", "INV_03");
        g.status = "still";
        // The clocks start here; last is the time the first move's used time is measured from.
        g.last = now();
        // Only card state that has a status key, as invite sets up for Basra and Tarneeb, gets the
        // new status mirrored.
        if (g.cards.has("status")) g.cards.put("status", "still");
        return o("status_inv_response", "success", "inv_id", inv, "message", "INV_01");
    }

    JSONObject cancelInvitation(JSONObject in) {
        Game g = byInvitation(in.optInt("inv_id"));
        // Only a waiting game is removed; a running game ignores cancellation, and no reply is
        // sent in either case.
        if (g != null && g.status.equals("wait")) s.games.remove(g.id);
        return null;
    }

    JSONObject gameList(JSONObject in) throws JSONException {
        JSONArray list = new JSONArray();
        for (Game g : s.games.values()) {
            // Only running games in the asked room with an id above last_id are listed, so clients
            // can page by the highest id they saw.
            if (g.room != in.optInt("id_room") || !g.status.equals("still") || g.id <= in.optInt("last_id")) continue;
            JSONObject row = o("room_id", "" + g.room, "id", "" + g.id, "game_type_id", "" + g.type,
                    "name_en", g.allow.optString("GameNameEn"), "name_ar", g.allow.optString("GameNameAr"));
            players(row, g, SUFFIX, new int[]{0, 1, 2, 3, 4, 5});
            list.put(row);
        }
        return o("status_getGames", "success", "games", list);
    }

    /** A running chess game as get_fen_game(_pop) gives it. */
    JSONObject fen(JSONObject in, String key) throws JSONException {
        Game g = s.games.get(in.optInt("game_id"));
        // Card games (type 30 and up), unknown ids and games that are not running all give GFR_02,
        // so a finished chess game cannot be fetched here.
        if (g == null || g.type >= 30 || !g.status.equals("still")) return o(key, "error", "msg", "GFR_02");
        JSONObject row = o("id", "" + g.id, "room_id", "" + g.room, "game_type_id", "" + g.type, "status", g.status, "fen", g.fen,
                "depth", g.depth, "timeLeftP1", "" + g.left1, "timeLeftP2", "" + g.left2, "lastMoveTime", GameServer.utc(g.last),
                "TimePerMove", g.allow.optString("TimePerMove", "0"));
        players(row, g, SUFFIX, new int[]{0, 1, 2, 3, 4, 5});
        // time_now is raw milliseconds, while lastMoveTime goes through GameServer.utc.
        return o(key, "success", "time_now", "" + now(), "game_fen_request", new JSONArray().put(row));
    }

    /** A running Basra (seats p1, p2) or Tarneeb (seats p1..p4; p3 is slot p11, p4 is slot p22) game. */
    JSONObject cards(JSONObject in) throws JSONException {
        Game g = s.games.get(in.optInt("game_id"));
        if (g == null || g.type < 30 || !g.status.equals("still")) return o("status_game_card", "error", "msg", "GFR_02");
        JSONObject row = o("id", "" + g.id, "room_id", "" + g.room, "game_type_id", "" + g.type);
        // Every key of the card state is copied flat into the row beside the ids.
        for (Iterator<String> k = g.cards.keys(); k.hasNext(); ) {
            String key = k.next();
            row.put(key, g.cards.get(key));
        }
        if (g.type < 35) players(row, g, new String[]{"1", "2"}, new int[]{0, 3});
        else players(row, g, new String[]{"1", "2", "3", "4"}, new int[]{0, 3, 1, 4});
        return o("status_game_card", "success", "time_now", "" + now(), "game_card_request", new JSONArray().put(row));
    }

    // ---------------------------------------------------------------- chess moves and game end

    JSONObject movesReply(Game g) {
        // who_turn is the number of stored moves modulo 6; for example, 7 moves give "1".
        return o("getmove_status", "success", "game_id", "" + g.id, "p1_time", "" + g.left1, "p2_time", "" + g.left2,
                "time_now", "" + now(), "who_turn", "" + g.moves.size() % 6);
    }

    /** The moves after last_move, or, when there are none, the game's status, fen and last move time. */
    JSONObject moves(JSONObject in) throws JSONException {
        Game g = s.games.get(in.optInt("game_id"));
        if (g == null || g.type >= 30) return o("getmove_status", "error", "msg", "move_03");
        // The clock is checked first, so polling alone can end a game on time, and the reply then
        // shows the new status.
        checkClock(g);
        JSONObject r = movesReply(g);
        JSONArray after = new JSONArray();
        // move_number is stored as text; optInt still reads it as a number for the comparison.
        for (JSONObject m : g.moves) if (m.optInt("move_number") > in.optInt("last_move")) after.put(m);
        if (after.length() > 0) return r.put("game_move", after);
        return r.put("status", g.status).put("lastMoveTime", GameServer.utc(g.last)).put("fen", g.fen);
    }

    /** The next move of a player of a running game is stored and sent to the game's channel; any other is refused. */
    JSONObject insertMove(JSONObject in, WebSocket conn) throws JSONException {
        Game g = s.games.get(in.optInt("game_id"));
        int n = in.optInt("move_number"), user = in.optInt("user_id");
        // the side to move sends its own moves; a side of only computer players is moved by a player's app
        boolean player = false, mover = false, human = false;
        if (g != null) {
            checkClock(g);
            // Odd move numbers belong to slots 0-2, the p1 side, and even ones to slots 3-5. mover
            // marks a sender seated on that side, and human marks a side with any id above 10.
            for (int i = 0; i < 6; i++) {
                player |= g.ids[i] == user;
                if ((i < 3) == (n % 2 == 1)) {
                    mover |= g.ids[i] == user;
                    human |= g.ids[i] > 10;
                }
            }
        }
        // A move is accepted from a player on the side to move, or from any seated player when
        // that side has only computer or empty seats. The move number must be exactly one past the
        // stored count, so a repeated or skipped move is refused.
        if (g == null || g.type >= 30 || !(mover || player && !human) || !g.status.equals("still") || n != g.moves.size() + 1) {
            // A refusal goes only to the sending connection, with notAllow and the game status, or
            // error for an unknown game.
            s.send(conn, s.event("new_move_inserted", in.optString("game_id") + "/" + n, "notAllow/" + (g == null ? "error" : g.status)));
            return null;
        }
        long t = now();
        long used = t - g.last, tpm = g.allow.optLong("TimePerMove"), extra = g.allow.optLong("ExtraTime") * 1000;
        // With TimePerMove the mover's clock resets to the full per-move time. Otherwise it loses
        // the time since the last move and gains ExtraTime seconds, so 60000 left, 7000 used and
        // ExtraTime 2 give 55000.
        if (n % 2 == 1) g.left1 = tpm > 0 ? tpm * 1000 : g.left1 - used + extra;
        else g.left2 = tpm > 0 ? tpm * 1000 : g.left2 - used + extra;
        // A move whose own status is not still ends the game through finish after the move has
        // been stored and published.
        String status = in.optString("status", "still");
        JSONObject m = o("move_from", in.optString("from"), "move_to", in.optString("to"), "pies", in.optString("pies"),
                "move_number", "" + n, "status", status, "time", GameServer.utc(t));
        g.moves.add(m);
        // Without a fen the previous position is kept.
        g.fen = in.optString("fen", g.fen);
        g.last = t;
        // The event carries game/move and, as its second value, the new move together with the
        // updated clocks and turn from movesReply.
        s.publish(channel(g), "new_move_inserted", g.id + "/" + n, movesReply(g).put("game_move", new JSONArray().put(m)).toString());
        if (!status.equals("still")) finish(g, status);
        return null;
    }

    JSONObject resign(JSONObject in) {
        Game g = s.games.get(in.optInt("game_id"));
        String status = in.optString("status");
        // Only these three outcomes end a game here; any other status is ignored without a reply.
        if (g != null && g.status.equals("still") && (status.equals("p1win_r") || status.equals("p2win_r") || status.equals("draw")))
            finish(g, status);
        return null;
    }

    /** Runs out the clock of the chess side to move; the game's channel hears Game_finished. */
    void checkClock(Game g) {
        if (g.type >= 30 || !g.status.equals("still")) return;
        // An even number of stored moves means the p1 side is to move, matching the odd move
        // numbers insertMove gives that side.
        boolean white = g.moves.size() % 2 == 0;
        // The time left is the mover's clock minus the time since the last move. For example,
        // left1 30000 with 31000 ms gone gives -1000, and p2 wins on time.
        if ((white ? g.left1 : g.left2) - (now() - g.last) > 0) return;
        if (white) g.left1 = 0;
        else g.left2 = 0;
        finish(g, white ? "p2win_t" : "p1win_t");
        // finish has already published ex_game to the room, and Game_finished adds the new status
        // on the game's own channel.
        s.publish(channel(g), "Game_finished", "" + g.id, g.status);
    }

    void checkClocks() {
        // This iterates over a copy of the games, so changes to the map made while it runs cannot
        // disturb the loop.
        for (Game g : new ArrayList<>(s.games.values())) checkClock(g);
    }

    /** Ends a game: "p1.." wins for slots p1/p11/p111, "p2.." for p2/p22/p222, anything else is a draw. */
    void finish(Game g, String status) {
        // Any status other than still stops moves, clock checks and the card handlers for this
        // game.
        g.status = status;
        try {
            // A failed put of the card status is ignored; the game status above is already set.
            if (g.cards.has("status")) g.cards.put("status", status);
        } catch (JSONException ignored) {
        }
        // rating_step defaults to 10 when the knob is missing.
        int step = s.knobs.optInt("rating_step", 10);
        for (int i = 0; i < 6; i++) {
            // Computer seats (ids up to 10), empty seats and unknown users get no stats and no
            // notice.
            User u = g.ids[i] > 10 ? s.users.get(g.ids[i]) : null;
            if (u == null) continue;
            boolean white = i < 3;
            if (status.startsWith("p1") || status.startsWith("p2")) {
                // Winners gain a win, the step in rating and win_coins; losers gain a loss and
                // lose the step with a floor of 0, so a rating of 5 with step 10 drops to 0. A
                // draw changes neither.
                if (status.startsWith("p1") == white) {
                    u.wins++;
                    u.rating += step;
                    u.coins += s.knobs.optInt("win_coins");
                } else {
                    u.losses++;
                    u.rating = Math.max(0, u.rating - step);
                }
            }
            // Every human seat is notified, including after a draw.
            s.publish("0_0_" + u.id, "new_rating_coin", null, null);
        }
        // Every ending, whatever its outcome, is announced as room/game ex_game on the room's
        // public channel.
        s.publish(g.room + "_0_pu", "ex_game", g.room + "/" + g.id, null);
    }

    // ---------------------------------------------------------------- Basra and Tarneeb

    Game running(JSONObject in) {
        Game g = s.games.get(in.optInt("game_id"));
        // Only running card games (type 30 and up) pass; null makes every card handler ignore the
        // request without a reply.
        return g != null && g.type >= 30 && g.status.equals("still") ? g : null;
    }

    void copy(JSONObject in, Game g, String... pairs) throws JSONException {
        // pairs alternate request key and card key, and only keys present in the request are
        // written, so absent fields keep their stored values. For example, the pair st, status
        // copies in.st into cards.status.
        for (int i = 0; i < pairs.length; i += 2) if (in.has(pairs[i])) g.cards.put(pairs[i + 1], in.get(pairs[i]));
    }

    /** The next Basra move is stored and sent as "game/move/card/player". */
    JSONObject basraMove(JSONObject in) throws JSONException {
        Game g = running(in);
        int n = in.optInt("move_number");
        // The move number must be one above the stored one; the copy below stores the client's
        // move_number back, moving the count on by one.
        if (g == null || n != g.cards.optInt("move_number") + 1) return null;
        copy(in, g, "tableCards", "table_cards", "p1_handCard", "p1_hand", "p2_handCard", "p2_hand", "p1_card", "p1_cards",
                "p2_card", "p2_cards", "p1_score", "p1_score", "p2_score", "p2_score", "p1_Basra", "p1_extra_score",
                "p2_Basra", "p2_extra_score", "st", "status", "move_number", "move_number", "round", "round", "last_take_id", "last_take_id");
        s.publish(channel(g), "new_move_basra_inserted", g.id + "/" + n + "/" + in.optString("p_card") + "/" + in.optString("user_id"), null);
        // An st other than still ends the game after the new card state has been stored and
        // published.
        if (!in.optString("st", "still").equals("still")) finish(g, in.optString("st"));
        return null;
    }

    JSONObject tarneebOrder(JSONObject in) throws JSONException {
        Game g = running(in);
        if (g == null) return null;
        String order = in.optString("order"), orders = in.optString("orders");
        // orders is stored as sent for every bid, including a pass.
        g.cards.put("orders", orders);
        // A bid other than pass records the bidder as last_take_id and the bid as target_count.
        if (!order.equals("pass")) g.cards.put("last_take_id", in.optString("user_id")).put("target_count", order);
        s.publish(channel(g), "tarneeb_order", g.room + "/" + g.id + "/" + orders + "/" + in.optString("user_id") + "/" + order, null);
        return null;
    }

    JSONObject tarneebType(JSONObject in) throws JSONException {
        Game g = running(in);
        // tCard can be set only while it is still "0", so once per round; tarneebRound resets it.
        if (g == null || !g.cards.optString("tCard").equals("0")) return null;
        g.cards.put("tCard", in.optString("tCard"));
        s.publish(channel(g), "tarneeb_tCard", g.id + "/" + in.optString("tCard") + "/" + in.optString("user_id"), null);
        return null;
    }

    /** The next card (all_move one above the stored one) is stored and sent as the move itself. */
    JSONObject tarneebMove(JSONObject in) throws JSONException {
        Game g = running(in);
        // all_move must be one above all_moves, and the copy stores it back, so each card moves
        // the counter on by one.
        if (g == null || in.optInt("all_move") != g.cards.optInt("all_moves") + 1) return null;
        // p_cards goes into the hand of seat what_p, so what_p 3 writes p3_cards; last_hand and
        // last_hand_id fill rest_cards and who_turn.
        copy(in, g, "table_cards", "table_cards", "p_cards", "p" + in.optString("what_p") + "_cards", "p1_score", "p1_score",
                "p2_score", "p2_score", "p3_score", "p3_score", "p4_score", "p4_score", "p13_score", "p1_extra_score",
                "p24_score", "p2_extra_score", "move_number", "move_number", "all_move", "all_moves", "t_hand", "target_hand",
                "status", "status", "first_id", "first_id", "last_hand", "rest_cards", "last_hand_id", "who_turn");
        // The request is republished as the move after removing the socket framing keys whatType
        // and uri.
        JSONObject move = new JSONObject(in.toString());
        move.remove("whatType");
        move.remove("uri");
        s.publish(channel(g), "tarneeb_move", move.toString(), null);
        if (!in.optString("status", "still").equals("still")) finish(g, in.optString("status"));
        return null;
    }

    /** The first deal for the next round wins; everyone hears it. */
    JSONObject tarneebRound(JSONObject in) throws JSONException {
        Game g = running(in);
        // round must be one above the stored round, so of competing deals for the same round only
        // the first is taken.
        if (g == null || in.optInt("round") != g.cards.optInt("round") + 1) return null;
        // The dealer's user_id becomes first_id for the new round.
        copy(in, g, "p1_cards", "p1_cards", "p2_cards", "p2_cards", "p3_cards", "p3_cards", "p4_cards", "p4_cards", "round", "round", "user_id", "first_id");
        // Per-round scores, the trump, the targets and the turn go back to "0", while the p1/p2
        // extra scores and all_moves carry over.
        for (String k : new String[]{"p1_score", "p2_score", "p3_score", "p4_score", "move_number", "tCard", "target_hand", "target_count", "who_turn"})
            g.cards.put(k, "0");
        g.cards.put("table_cards", "[]").put("rest_cards", "[]").put("orders", "[0, 0, 0, 0]");
        s.publish(channel(g), "tarneeb_new_round", o("room_id", "" + g.room, "game_id", "" + g.id, "round", in.optString("round"),
                "p1_cards", in.optString("p1_cards"), "p2_cards", in.optString("p2_cards"), "p3_cards", in.optString("p3_cards"),
                "p4_cards", in.optString("p4_cards"), "user_id", in.optString("user_id")).toString(), null);
        return null;
    }

    JSONObject tarneebUpdate(JSONObject in) throws JSONException {
        Game g = running(in);
        if (g == null) return null;
        // Unlike the move handlers there is no counter check, so any update for a running game is
        // applied.
        copy(in, g, "p13_score", "p1_extra_score", "p24_score", "p2_extra_score", "p1_score", "p1_score", "p2_score", "p2_score",
                "p3_score", "p3_score", "p4_score", "p4_score", "all_moves", "all_moves", "st", "status");
        // An st other than still ends the game with that status through finish.
        if (!in.optString("st", "still").equals("still")) finish(g, in.optString("st"));
        return null;
    }
}
