package com.telnenex.basra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import gameserver.TestUser;

@RunWith(RobolectricTestRunner.class)
public class BasraTest {

    /**
     * From the login, in the cards room, this app invites a user to Basra and deals; the game is
     * played to its end, this side dragging its cards, the other side's moves arriving from the stand-in.
     */
    @Test
    public void basraOnline() throws Exception {
        TestUser a = AppHost.user("cards_a"), b = AppHost.user("cards_b");
        MainActivity act = AppHost.login(a);
        b.enter(2, 0);
        click(row(shown(act, v -> v.getId() == R.id.text_room_name && text(v).equals("Cards"))));
        // b's row in the users page, once the list has settled
        row(shown(act, v -> v.getId() == R.id.text_user_name && text(v).equals(b.name)));
        click(row(shown(act, v -> v.getId() == R.id.text_user_name && text(v).equals(b.name))).findViewById(R.id.challange));
        click(shown(act, v -> v instanceof RadioButton && text(v).equals("Basra")));
        click(shown(act, v -> v.getId() == R.id.imageButton_send_chall));
        click(shown(act, v -> v.getId() == R.id.inv_yes));
        JSONObject inv = await(b, "new_inv");
        b.answer(inv.getString("helper1"), true);
        boolean opened = AppHost.waitFor(() -> act.get_fragments.Get_Basra() != null && act.get_fragments.Get_Basra().isResumed(), 10000);
        assertTrue("no Basra page: " + act.get_fragments.Get_Basra() + "\n" + AppHost.screen(act), opened);
        Basra basra = act.get_fragments.Get_Basra();
        assertEquals(a.id, basra.p1_id);
        assertEquals(b.id, basra.p2_id);
        assertEquals(List.of(4, 4, 4, 20, 20), List.of(basra.tableCard.size(), basra.p1CardHand.size(), basra.p2CardHand.size(),
                basra.p1Card.size(), basra.p2Card.size()));
        await(b, "startGame");
        b.enter(2, basra.gameid);
        float lift = 2 * act.getResources().getDimension(R.dimen.h_player_card_tarn);
        int captures = 0;
        ViewGroup grid = act.findViewById(R.id.grid_layout_table);
        for (int n = 0; n < 48; n++) {
            // each side plays when the last card has landed on the table
            boolean landed = fast(() -> grid.getChildCount() == basra.tableCard.size(), 5000);
            assertTrue("move " + n + ": the table shows " + tags(grid) + " for " + basra.tableCard, landed);
            List<String> table = new ArrayList<>(basra.tableCard);
            int took1 = basra.p1Take, took2 = basra.p2Take, basras = basra.p1Basra + basra.p2Basra;
            String card;
            if (n % 2 == 0) {
                // this side drags a card of its hand up onto the table
                card = basra.p1CardHand.get(0);
                drag(shown(act, v -> card.equals(v.getTag()) && ((View) v.getParent()).getId() == R.id.basramain_rel), lift);
            } else {
                // the other side plays the first card of its hand as the server holds it
                JSONObject row = b.post("get_game_cards", o("game_id", basra.gameid)).getJSONArray("game_card_request").getJSONObject(0);
                card = Setup.stringToListLib(row.getString("p2_hand")).get(0);
                b.call("moves/basra_move_new", o("game_id", basra.gameid, "room_id", 2, "user_id", b.id, "move_number", n + 1, "p_card", card));
            }
            int next = n + 1;
            assertTrue("move " + next, fast(() -> basra.move_number == next, 5000));
            Map<String, String> take = Enging.whatTake(card, table);
            int taken = take.getOrDefault("whatTake", "").isEmpty() ? 0 : take.get("whatTake").split("/").length;
            if (taken > 0) {
                captures++;
                for (String t : take.get("whatTake").split("/")) table.remove(t);
            } else {
                table.add(card);
            }
            if (next < 48) {
                assertEquals("table after move " + next, table, basra.tableCard);
            }
            assertEquals(taken == 0 ? 0 : taken + 1, basra.p1Take - took1 + basra.p2Take - took2);
            assertEquals(taken > 0 && take.containsKey("basra") ? 1 : 0, basra.p1Basra + basra.p2Basra - basras);
            if (next == 2) {
                // the other side missed the first move and asks this side for it
                b.publish("2_" + basra.gameid + "_pr" + a.id, "basra_need_move", "" + basra.gameid, "1/" + b.id);
                assertTrue(await(b, "new_update_move_basra").getString("helper1").startsWith(basra.gameid + "/1/"));
            }
        }
        View score = shown(act, v -> v.getId() == R.id.score);
        assertTrue(captures > 0);
        assertEquals(52, basra.p1Take + basra.p2Take);
        int p1 = basra.p1Take + 10 * basra.p1Basra, p2 = basra.p2Take + 10 * basra.p2Basra;
        assertEquals(p1 + "   -   " + p2, text(score));
        assertEquals(p1 > p2 ? "p1win_b" : p2 > p1 ? "p2win_b" : "draw", basra.stauts);
    }

    /** Sums: the table cards are split into disjoint groups that each add up to the card, as many cards as can be. */
    @Test
    public void whatTakeSumGroups() {
        Map<String, String> t = Enging.whatTake("10,h", cards("1,b", "9,d", "2,s", "8,h", "3,b", "7,s", "4,d", "6,s"));
        assertEquals(8, t.get("whatTake").split("/").length);
        assertEquals("10", t.get("basra"));
        t = Enging.whatTake("6,h", cards("1,b", "2,d", "3,s", "1,h", "5,b"));
        assertEquals(5, t.get("whatTake").split("/").length);
        assertEquals("10", t.get("basra"));
        t = Enging.whatTake("5,h", cards("2,b", "3,d", "9,s", "4,h"));
        assertEquals(List.of("2,b", "3,d"), List.of(t.get("whatTake").split("/")));
        assertFalse(t.containsKey("basra"));
        assertEquals("", Enging.whatTake("5,h", cards("9,s", "12,h")).get("whatTake"));
    }

    /** The jack and the 7 of diamonds take the whole table, a queen or king only its equals; each a basra when it clears it by rule. */
    @Test
    public void whatTakeRanks() {
        Map<String, String> t = Enging.whatTake("11,h", cards("3,b", "12,d", "5,s"));
        assertEquals("3,b/12,d/5,s", t.get("whatTake"));
        assertFalse(t.containsKey("basra"));
        assertEquals("10", Enging.whatTake("11,h", cards("11,b")).get("basra"));
        t = Enging.whatTake("7,d", cards("3,b", "11,d", "5,s"));
        assertEquals("3,b/11,d/5,s", t.get("whatTake"));
        assertEquals("10", t.get("basra"));
        t = Enging.whatTake("7,d", cards("3,b", "13,d"));
        assertEquals("3,b/13,d", t.get("whatTake"));
        assertFalse(t.containsKey("basra"));
        t = Enging.whatTake("7,h", cards("3,b", "13,d", "4,s"));
        assertEquals("3,b/4,s", t.get("whatTake"));
        t = Enging.whatTake("12,s", cards("12,b", "13,d", "12,h"));
        assertEquals("12,b/12,h", t.get("whatTake"));
        assertFalse(t.containsKey("basra"));
        assertEquals("10", Enging.whatTake("13,s", cards("13,b")).get("basra"));
        assertTrue(Enging.whatTake("13,s", new ArrayList<>()).isEmpty());
    }

    /**
     * On the device of the second player, with the computer as the first, the computer's turn lasts AITime
     * (1.5 s): its countdown is set to it, and this device plays the computer's card when it ends.
     */
    @Test
    public void computerFirstPlayerTurnTime() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> sent = new ArrayList<>();
        DataReceiver receiver = new DataReceiver() {
            @Override
            public void onTextHint(String move, String id_card, View view, Drawable hint_drawable) {
            }

            @Override
            public void onDataReceive(String event, JSONObject data) {
                if (event.equals("send_move")) sent.add(data.optString("user_id"));
            }

            @Override
            public void onDataSendMoveToUser(String message, int user) {
            }
        };
        Countdown p1Countdown = new Countdown();
        List<String> deck = Setup.setupCards(false, host);
        View p1 = new View(host), p2 = new View(host);
        p1.setTag("Computer,#ffffff,male");
        p2.setTag("me,#ffffff,male");
        Basra basra = Basra.newInstance(host, null, Setup.getCards(4, deck), Setup.getCards(4, deck), Setup.getCards(20, deck),
                Setup.getCards(20, deck), Setup.getCards(4, deck), 1, 50, 50, 0, p1, p2, receiver, 1, 0, "still", true,
                0, 0, 0, 0, 9, 2, 1, new View(host), null, null, p1Countdown, new Countdown());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, basra).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of(1500L), p1Countdown.durations);
        assertTrue(sent.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(List.of("1"), sent);
    }

    /** In place of the countdown beside a player (FadingCircleView, which LibraryManager drives by method name): keeps the durations set. */
    public static class Countdown {
        final List<Long> durations = new ArrayList<>();

        public void setAnimationDuration(long ms) {
            durations.add(ms);
        }

        public void startAnimation() {
        }

        public void resetAnimation() {
        }
    }

    static List<String> cards(String... c) {
        return new ArrayList<>(List.of(c));
    }

    // ---------------------------------------------------------------- finding and touching views

    /** The views of every window (activity, dialogs, popups). */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(global));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static View find(Predicate<View> p) {
        for (View root : windows()) {
            View v = find(root, p);
            if (v != null) return v;
        }
        return null;
    }

    static View find(View v, Predicate<View> p) {
        if (!v.isShown()) return null;
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }

    static List<Object> tags(ViewGroup g) {
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) tags.add(g.getChildAt(i).getTag());
        return tags;
    }

    static View shown(Activity act, Predicate<View> p) {
        View[] found = new View[1];
        if (!AppHost.waitFor(() -> (found[0] = find(p)) != null, 10000)) {
            throw new AssertionError("not shown:\n" + AppHost.screen(act));
        }
        return found[0];
    }

    /** Runs the app until the user received the event, and takes it. */
    static JSONObject await(TestUser u, String name) {
        JSONObject[] got = new JSONObject[1];
        assertTrue(u.name + " got no " + name, AppHost.waitFor(() -> (got[0] = u.take(name)) != null, 10000));
        return got[0];
    }

    /**
     * Runs the main looper with its clock going about five times as fast as the wall clock (the
     * server's answers still take their real time), until the condition holds or the clock has
     * gone on by ms.
     */
    static boolean fast(BooleanSupplier condition, long ms) {
        for (long t = 0; t < ms; t += 25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    static JSONObject o(Object... kv) throws JSONException {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static String text(View v) {
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The list row that holds the view, once its list has settled. */
    static View row(View v) {
        View r = v;
        for (ViewParent p = v.getParent(); p instanceof View && !(p instanceof RecyclerView); p = p.getParent()) r = (View) p;
        RecyclerView list = (RecyclerView) r.getParent();
        assertTrue(AppHost.waitFor(() -> !list.isAnimating() && !list.hasPendingAdapterUpdates(), 5000));
        return r;
    }

    /** A finger puts the card down, lifts it by the given height and lets it go. */
    static void drag(View card, float up) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 20, 20 - up, 0));
        fast(() -> false, 60);
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 20 - up, 0));
    }

    static void click(View v) {
        assertTrue("not enabled: " + v, v.isEnabled());
        v.performClick();
        AppHost.pump(100);
    }
}
