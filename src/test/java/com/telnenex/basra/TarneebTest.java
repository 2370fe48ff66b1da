package com.telnenex.basra;

import static com.telnenex.basra.BasraTest.await;
import static com.telnenex.basra.BasraTest.click;
import static com.telnenex.basra.BasraTest.drag;
import static com.telnenex.basra.BasraTest.fast;
import static com.telnenex.basra.BasraTest.find;
import static com.telnenex.basra.BasraTest.o;
import static com.telnenex.basra.BasraTest.row;
import static com.telnenex.basra.BasraTest.text;
import static com.telnenex.basra.BasraTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gameserver.TestUser;

@RunWith(RobolectricTestRunner.class)
public class TarneebTest {
    /** The deal: seat p1 (this app), p2 (the inviter), p3 (p1's partner), p4. */
    static final String P1 = "[2,h, 1,b, 5,s, 4,h, 5,h, 1,s, 13,s, 12,s, 1,d, 13,d, 12,d, 11,d, 10,d]";
    static final String P2 = "[2,s, 2,b, 4,b, 5,b, 6,b, 3,s, 4,s, 6,s, 2,d, 3,d, 4,d, 5,d, 6,d]";
    static final String P3 = "[3,h, 3,b, 6,h, 7,h, 8,h, 9,h, 7,b, 8,b, 9,b, 7,s, 8,s, 7,d, 8,d]";
    static final String HEARTS = "[1,h, 2,h, 3,h, 4,h, 5,h, 6,h, 7,h, 8,h, 9,h, 10,h, 11,h, 12,h, 13,h]";
    static final String P4 = "[13,h, 13,b, 1,h, 10,h, 11,h, 12,h, 10,b, 11,b, 12,b, 9,s, 10,s, 11,s, 9,d]";

    Tarneeb t;
    MainActivity act;
    TestUser a;
    TestUser[] others;
    final Map<Integer, List<String>> hands = new HashMap<>();

    /**
     * Invited by another user to a four-seat Tarneeb game to 14 points, this app bids, chooses the
     * trump and plays its cards by dragging them, while the three other seats play through the stand-in;
     * the first round is scored, the next is dealt, and the second ends the game.
     */
    @Test
    public void tarneebOnline() throws Exception {
        TestUser a = AppHost.user("cards_ta"), p2 = AppHost.user("cards_t2"), p3 = AppHost.user("cards_t3"), p4 = AppHost.user("cards_t4");
        act = AppHost.login(a);
        this.a = a;
        others = new TestUser[]{p2, p3, p4};
        click(row(shown(act, v -> v.getId() == R.id.text_room_name && text(v).equals("Cards"))));
        for (TestUser u : List.of(p2, p3, p4)) u.enter(2, 0);
        for (TestUser u : List.of(p2, p3, p4)) shown(act, v -> v.getId() == R.id.text_user_name && text(v).equals(u.name));
        p2.invite(36, new int[]{a.id, p3.id, 0, p2.id, p4.id, 0}, o("p1_cards", P1, "p2_cards", P2, "p3_cards", P3, "p4_cards", P4));
        for (TestUser u : List.of(p3, p4)) u.answer(await(u, "new_inv").getString("helper1"), true);
        click(shown(act, v -> v.getId() == R.id.inv_yes));
        for (int i = 0; i < 3; i++) assertTrue(await(p2, "new_inv_res").getString("helper1").startsWith("yes/"));
        int game = p2.start();
        for (TestUser u : List.of(p2, p3, p4)) u.enter(2, game);
        assertTrue(AppHost.waitFor(() -> act.get_fragments.GetTarneeb() != null && act.get_fragments.GetTarneeb().isResumed(), 10000));
        t = act.get_fragments.GetTarneeb();
        // bidding: this seat opens; any bid 7..12 (13 only after a 12), or a pass
        View bid13 = shown(act, v -> v.getId() == R.id.order_13);
        assertEquals(List.of(true, true, true, true, true, true, false, true), List.of(enabled(7), enabled(8), enabled(9),
                enabled(10), enabled(11), enabled(12), bid13.isEnabled(), enabled(0)));
        click(find(v -> v.getId() == R.id.order_7));
        assertTrue(fast(() -> t.orders.equals(List.of("7", "0", "0", "0")) && t.whoOrder == a.id, 5000));
        bid(p2, t, "12", List.of("12", "0", "0", "0"));
        bid(p3, t, "pass", List.of("12", "pass", "0", "0"));
        bid(p4, t, "pass", List.of("12", "pass", "pass", "0"));
        shown(act, v -> v.getId() == R.id.order_13 && v.isEnabled());
        assertEquals(List.of(false, false, false, false, false, false, true), List.of(enabled(7), enabled(8), enabled(9), enabled(10), enabled(11), enabled(12), enabled(0)));
        click(find(v -> v.getId() == R.id.order_13));
        assertTrue(fast(() -> t.orders.equals(List.of("13", "0", "pass", "pass")) && t.ids.get(0) == a.id, 5000));
        bid(p2, t, "pass", List.of("13", "pass", "pass", "pass"));
        // the winning bidder, this seat, chooses the trump
        click(shown(act, v -> v instanceof ImageButton && "s".equals(v.getTag())));
        assertTrue(fast(() -> t.startPlaying && t.tCard.equals("s"), 5000));

        hands.put(p2.id, Setup.stringToListLib(P2));
        hands.put(p3.id, Setup.stringToListLib(P3));
        hands.put(p4.id, Setup.stringToListLib(P4));
        play(4, "2,h", "2,s", "3,h", "13,h");
        // a trump beats the led suit, and its player leads next
        assertEquals(List.of(p2.id, 1, 0), List.of(t.ids.get(0), t.p2_score, t.move_number));
        play(3, "2,b", "3,b", "13,b");
        // holding a club, this seat may not trump the club lead: the drop is refused
        drag(shown(act, v -> "5,s".equals(v.getTag())), lift());
        fast(() -> false, 1500);
        assertEquals(List.of(7, true), List.of(t.allMove, t.p1_cards.contains("5,s")));
        play(1, "1,b");
        // the ace is high; the winner's seat is what the server keeps for everyone
        assertEquals(List.of(a.id, 1, 1), List.of(t.ids.get(0), t.p1_score, t.p2_score));
        JSONObject row = p2.post("get_game_cards", o("game_id", game)).getJSONArray("game_card_request").getJSONObject(0);
        assertEquals(List.of("" + a.id, "1", "1", "0"), List.of(row.getString("first_id"), row.getString("p1_score"),
                row.getString("p2_score"), row.getString("p4_score")));
        play(44);
        // the bidders (13) missed a trick: they lose 13, the others score their tricks; 14 is not reached
        assertTrue(fast(() -> t.lastFinshedRound == 1, 5000));
        assertEquals(List.of(13, 12, -13, 1, "still"), List.of(t.p1_score + t.p2_score + t.p3_score + t.p4_score, t.p1_score + t.p3_score,
                t.p13_score, t.p24_score, t.stauts));
        assertEquals(List.of("-13", "1"), List.of(text(act.findViewById(R.id.p1_all_score)), text(act.findViewById(R.id.p2_all_score))));

        // the next round: the seat that opens its bidding (p4) deals first
        p4.call("moves/new_round_tarneeb", o("room_id", 2, "game_id", game, "round", 2, "user_id", t.p1_id, "p1_cards", HEARTS,
                "p2_cards", HEARTS.replace('h', 'd'), "p3_cards", HEARTS.replace('h', 'b'), "p4_cards", HEARTS.replace('h', 's')));
        for (long end = System.currentTimeMillis() + 2000; !round(p2, game).equals("2") && System.currentTimeMillis() < end; ) Thread.sleep(5);
        assertTrue(fast(() -> t.round == 2 && t.p1_cards.size() == 13 && t.ids.get(0) == p4.id, 5000));
        for (TestUser u : List.of(p2, p3, p4)) hands.put(u.id, Setup.stringToListLib(HEARTS.replace('h', u == p2 ? 'd' : u == p3 ? 'b' : 's')));
        // after a 13 no one can bid higher: this seat gets no bid dialog, and the bidder's app passes for it
        bid(p4, t, "13", List.of("13", "0", "0", "0"));
        fast(() -> false, 1000);
        assertEquals(null, find(v -> v.getId() == R.id.order_pass));
        p4.call("moves/tarneeb_order", o("user_id", a.id, "order", "pass", "orders", t.getOrders_WithoutChange(a.id, "pass").toString(),
                "round", 2, "game_id", game, "room_id", 2));
        assertTrue(fast(() -> t.orders.equals(List.of("13", "pass", "0", "0")), 5000));
        bid(p2, t, "pass", List.of("13", "pass", "pass", "0"));
        bid(p3, t, "pass", List.of("13", "pass", "pass", "pass"));
        p4.call("moves/tarneeb_type", o("user_id", p4.id, "tCard", "s", "round", 2, "room_id", 2, "game_id", game));
        boolean typed = fast(() -> t.startPlaying && t.tCard.equals("s"), 5000);
        assertTrue(t.ids + " " + t.tCard + " " + t.targetHand, typed);
        play(52);
        // 13 made: 13 tricks and 3 more; 17 reaches 14 and ends the game
        View score = shown(act, v -> v.getId() == R.id.score);
        assertEquals(List.of(-13, 17, "p2_4win"), List.of(t.p13_score, t.p24_score, t.stauts));
        assertEquals("-13   -   17", text(score));
        row = p2.post("get_game_cards", o("game_id", game));
        assertEquals("error", row.getString("status_game_card"));
    }

    /**
     * Bids: after three passes the last seat may not pass: its dialog offers 7..12 (not 13, not pass),
     * and when its time runs out the app bids 7 for it.
     */
    @Test
    public void lastBidderMayNotPass() {
        List<JSONObject> sent = new ArrayList<>();
        Tarneeb t = table(24, 21, "0", List.of("pass", "pass", "pass", "0"), new int[4], 0, sent, "[]", "[1,h, 2,h]", "[3,h, 4,h]", "[5,h, 6,h]", "[7,h, 8,h]");
        idle(1000);
        assertEquals(List.of(true, true, true, true, true, true, false, false), List.of(enabled(7), enabled(8), enabled(9),
                enabled(10), enabled(11), enabled(12), enabled(13), enabled(0)));
        idle(13000);
        JSONObject bid = sent.get(sent.size() - 1);
        assertEquals(List.of("send_order", "24", "7", "[7, pass, pass, pass]"), List.of(bid.optString("tag"), bid.optString("user_id"),
                bid.optString("order"), bid.optString("orders")));
        assertTrue(t.orders.contains("0"));
    }

    /**
     * Following suit and the trick's winner: when its time runs out, this seat plays its first card of
     * the led suit (not the heart before it); with no trump on the table the highest card of the led
     * suit wins, not a higher card of another suit, and its player leads next.
     */
    @Test
    public void ledSuitWinsWithoutTrump() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        Tarneeb t = table(21, 22, "s", List.of("7", "pass", "pass", "pass"), new int[4], 0, sent, "[]", "[12,h, 3,d, 2,s]", "[5,d, 1,s, 2,b]",
                "[13,h, 3,s, 3,b]", "[9,d, 4,s, 4,b]");
        idle(1500);
        receive(t, 1, 22, "5,d", "[5,d]");
        receive(t, 2, 23, "13,h", "[5,d, 13,h]");
        receive(t, 3, 24, "9,d", "[5,d, 13,h, 9,d]");
        idle(11000);
        JSONObject move = sent.get(sent.size() - 1);
        assertEquals(List.of("send_move", "3,d", "4", "24", "1"), List.of(move.optString("tag"), move.optString("card"),
                move.optString("all_move"), move.optString("first_id"), move.optString("p4_score")));
        move.remove("tag");
        t.handlleMoveTarneeb.onMoveReceiver(move);
        idle(1500);
        assertEquals(List.of(24, 1, 0, 4), List.of(t.ids.get(0), t.p4_score, t.move_number, t.allMove));
    }

    /**
     * Round score: the second team bid 8 and took 9 tricks: it scores 9 (no bonus below 13), the first
     * team nothing; a one-round game then ends with the second team's win.
     */
    @Test
    public void madeBidScoresItsTricks() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        Tarneeb t = table(21, 22, "h", List.of("8", "pass", "pass", "pass"), new int[]{3, 5, 1, 3}, 48, sent, "[]", "[4,b]", "[12,d]", "[2,d]", "[13,d]");
        idle(1500);
        receive(t, 49, 22, "12,d", "[12,d]");
        receive(t, 50, 23, "2,d", "[12,d, 2,d]");
        receive(t, 51, 24, "13,d", "[12,d, 2,d, 13,d]");
        receive(t, 52, 21, "4,b", "[]");
        idle(1500);
        assertEquals(List.of(0, 9, "p2_4win"), List.of(t.p13_score, t.p24_score, t.stauts));
        JSONObject end = sent.get(sent.size() - 1);
        assertEquals(List.of("endGame", "0", "9"), List.of(end.optString("tag"), end.optString("p1Score"), end.optString("p2Score")));
    }

    /**
     * A game table seen by seat me of seats 21..24 (p1..p4), the trick led by first, the bids in the
     * order from first, scores per seat after done cards; what the app sends goes to sent, its kind under "tag".
     */
    static Tarneeb table(int me, int first, String trump, List<String> bids, int[] scores, int done, List<JSONObject> sent, String... cards) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DataReceiver receiver = new DataReceiver() {
            @Override
            public void onTextHint(String move, String id_card, View view, Drawable hint_drawable) {
            }

            @Override
            public void onDataReceive(String event, JSONObject data) {
                try {
                    if (data != null) sent.add(new JSONObject(data.toString()).put("tag", event));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onDataSendMoveToUser(String message, int user) {
            }
        };
        List<List<String>> lists = new ArrayList<>();
        for (String c : cards) lists.add(Setup.stringToListLib(c));
        lists.add(new ArrayList<>(bids));
        lists.add(new ArrayList<>());
        View[] seats = new View[4];
        for (int i = 0; i < 4; i++) {
            seats[i] = new View(host);
            seats[i].setTag("seat" + (i + 1) + ",#ffffff,male");
        }
        int bidder = bids.get(0).equals("pass") ? 0 : first;
        Tarneeb t = Tarneeb.newInstance(host, lists, new ArrayList<>(List.of(scores[0], scores[1], scores[2], scores[3], 21, 22, 23, 24, 0, 1,
                me, 7, 2, 0, 0, 0, done, 0, bidder, 0)), trump, seats, "", first, 0, receiver, "still", new View(host), null, null,
                new BasraTest.Countdown(), new BasraTest.Countdown(), new BasraTest.Countdown(), new BasraTest.Countdown());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, t).commitNow();
        // the hands are dealt once the table is laid out
        for (List<String> hand : lists.subList(1, 5)) {
            for (String card : hand) assertTrue(card, AppHost.waitFor(() -> find(v -> card.equals(v.getTag())) != null, 5000));
        }
        return t;
    }

    /** A card of another seat as the server sends it. */
    static void receive(Tarneeb t, int move, int who, String card, String table) throws Exception {
        t.handlleMoveTarneeb.onMoveReceiver(o("user_id", who, "card", card, "game_id", t.gameid, "room_id", t.roomId, "round", t.round,
                "all_move", move, "table_cards", table));
        idle(300);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Plays count cards, each by the seat on turn: the given cards first, then the first card each may play. */
    void play(int count, String... script) throws Exception {
        for (int n = 0; n < count; n++) {
            int before = t.allMove;
            assertTrue(fast(() -> t.startPlaying && t.canRun, 5000));
            int who = t.ids.get(t.move_number);
            String card = n < script.length ? script[n] : legal(who == a.id ? t.p1_cards : hands.get(who), t);
            if (who == a.id) {
                drag(shown(act, v -> card.equals(v.getTag())), lift());
            } else {
                List<String> hand = hands.get(who);
                hand.remove(card);
                List<String> table = new ArrayList<>(t.tableCard);
                table.add(card);
                who(who, others).call("moves/tarneeb_move_new", o("user_id", who, "card", card, "game_id", t.gameid, "room_id", t.roomId,
                        "round", t.round, "all_move", before + 1, "table_cards", table.size() == 4 ? "[]" : table.toString(),
                        "move_number", table.size() % 4, "p_cards", hand.toString(), "what_p", who == t.p2_id ? "2" : who == t.p3_id ? "3" : "4"));
            }
            assertTrue("card " + (before + 1), fast(() -> t.allMove == before + 1, 5000));
        }
    }

    /** The round the server holds for the game. */
    static String round(TestUser u, int game) throws Exception {
        return u.post("get_game_cards", o("game_id", game)).getJSONArray("game_card_request").getJSONObject(0).getString("round");
    }

    float lift() {
        return 2 * act.getResources().getDimension(R.dimen.h_player_card_tarn);
    }

    /** Whether the bid dialog's button for the bid (0: pass) can be pressed. */
    static boolean enabled(int bid) {
        return find(v -> v instanceof Button && (bid == 0 ? "pass" : "" + bid).equals(v.getTag())).isEnabled();
    }

    /** Another seat bids as its app does, once this app shows the bids before it. */
    static void bid(TestUser u, Tarneeb t, String order, List<String> after) throws Exception {
        u.call("moves/tarneeb_order", o("user_id", u.id, "order", order, "orders", t.getOrders_WithoutChange(u.id, order).toString(),
                "round", t.round, "game_id", t.gameid, "room_id", t.roomId));
        assertTrue(u.name + " " + order, fast(() -> t.orders.equals(after), 5000));
    }

    /** The first card of the hand that follows the led suit, or the first card when it can't. */
    static String legal(List<String> hand, Tarneeb t) {
        for (String c : hand) if (!t.tableCard.isEmpty() && c.endsWith("," + t.targetHand)) return c;
        return hand.get(0);
    }

    static TestUser who(int id, TestUser... users) {
        for (TestUser u : users) if (u.id == id) return u;
        throw new AssertionError(id);
    }
}
