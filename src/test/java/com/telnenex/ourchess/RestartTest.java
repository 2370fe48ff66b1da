/*
 * Checks that the app comes back after a process crash, and tests RestartServerAlert's countdown.
 * For the crash tests, a first MainActivity enters room 1, then crash() destroys it and zeroes
 * MainActivity's static room and game ids. A new MainActivity is then launched with the intent
 * crashIntent builds, and it must land back in the room's pages or, given a game id and type, on a
 * chess board that other users moved on meanwhile. The alert tests use untilWindow to measure the
 * wall-clock time to 23:50 UTC and advance Robolectric's looper clock by it. countdownShown then
 * looks for the restart timer in the latest popup.
 */
package com.telnenex.ourchess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.fragments.RoomsTest;
import com.telnenex.ourchess.get.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import gameserver.TestUser;

/** MyApp's crash restart back into the room and the game, and RestartServerAlert's countdown. */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    @Test
    public void crashRestartReturnsToRoom() throws Exception {
        TestUser u = AppHost.user("rstroom");
        ActivityController<MainActivity> first = AppHost.loginController(u);
        RoomsTest.enterRoom(first.get(), "Chess");
        // crash() resets only static fields, so this preference, written on entering room 1, is
        // still there for the restarted activity.
        assertTrue(SharedPreferencesHelper.loadPreferences(first.get(), "allow_r1").contains("allow_games"));
        crash(first);

        // With game 0 and a null type, crashIntent adds no game extras, so only the room is asked
        // back.
        MainActivity b = AppHost.launch(crashIntent(1, 0, null)).get();
        assertTrue("not back in the room:\n" + AppHost.screen(b), AppHost.waitFor(() -> b.get_fragments.Get_UsersFragment() != null
                && b.get_fragments.Get_GamesFragment() != null && b.get_fragments.Get_ChatFragment() != null, 10000));
        // crash() set room_Id to 0, so the 1 here can only come from the intent's room_Id extra.
        assertEquals(1, MainActivity.room_Id);
        assertEquals(View.VISIBLE, b.imageChat.getVisibility());
        assertNull(b.get_fragments.Get_LoginFragment());
    }

    @Test
    public void crashRestartReturnsToChessGame() throws Exception {
        TestUser me = AppHost.user("rstchess"), white = AppHost.user("rstwhite"), black = AppHost.user("rstblack");
        ActivityController<MainActivity> first = AppHost.loginController(me);
        RoomsTest.enterRoom(first.get(), "Chess");
        crash(first);
        // The game is made and moved only after the crash, so the restarted app can learn of it
        // only from the server.
        white.enter(1, 0);
        black.enter(1, 0);
        white.invite(1, new int[]{white.id, 0, 0, black.id, 0, 0}, null);
        int game = white.start();
        // With a1 = 0, square 12 to 28 is e2 to e4, so the replayed board must hold 'P' at 28 with
        // next_move 2.
        white.move(game, 12, 28, 1, "still", null);

        MainActivity b = AppHost.launch(crashIntent(1, game, "chess")).get();
        boolean back = AppHost.waitFor(() -> chessShown(b, game), 15000);
        assertTrue("not back in the game (game " + MainActivity.game_id + ", page " + b.viewPager2.getCurrentItem() + "):\n" + AppHost.screen(b), back);
        // the room's own answer comes in too: the game stays on screen
        AppHost.pump(3000);
        assertTrue(chessShown(b, game));
        assertEquals(1, MainActivity.room_Id);
        ChessFragment chess = b.get_fragments.get_ChessFragment();
        assertTrue(AppHost.waitFor(() -> chess.boardClass.next_move == 2, 5000));
        assertEquals('P', chess.boardClass.theBoard[28]);
        assertTrue(AppHost.screen(b).contains(white.name));
        assertTrue(AppHost.screen(b).contains(black.name));
    }

    /**
     * RestartServerAlert reads the wall clock (java.util.Calendar, in UTC); its wait until 23:50 UTC
     * runs on the looper's clock. Outside the window nothing shows until the looper's clock reaches
     * it; inside, the countdown to midnight shows at once.
     */
    @Test
    public void restartAlertShowsCountdownInItsWindow() throws Exception {
        MainActivity a = AppHost.launch(new Intent()).get();
        // MainActivity makes the alert 5 s after its start
        ShadowSystemClock.advanceBy(Duration.ofMillis(5100));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.restartServerAlert != null);
        // Negative once 23:50 UTC has passed today; a wait of at most one second counts as already
        // inside the window.
        long wait = untilWindow();
        if (wait > 1000) {
            AppHost.pump(200);
            assertFalse(countdownShown());
            // Moving the looper's clock by the full wait lets the alert's delayed show run.
            ShadowSystemClock.advanceBy(Duration.ofMillis(wait));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppHost.waitFor(RestartTest::countdownShown, 3000));
        String shown = ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.restart_timer)).getText().toString();
        // hh:mm:ss, mm:ss, or seconds in the last minute
        assertTrue(shown, shown.matches("\\d\\d(:\\d\\d){0,2}.*"));
    }

    /** An activity that goes before 23:50 UTC takes its waiting alert with it. */
    @Test
    public void restartAlertGoesWithItsActivity() throws Exception {
        ActivityController<MainActivity> c = AppHost.launch(new Intent());
        ShadowSystemClock.advanceBy(Duration.ofMillis(5100));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.get().restartServerAlert != null);
        long wait = untilWindow();
        // The activity goes before the clock moves, so the alert's pending show must go with it.
        c.pause().stop().destroy();
        if (wait > 1000) {
            // One second beyond 23:50, so a show still pending would have run by now.
            ShadowSystemClock.advanceBy(Duration.ofMillis(wait + 1000));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(countdownShown());
        }
    }

    // ---------------------------------------------------------------- steps of a person and of the host

    /** Milliseconds from the wall clock to 23:50 UTC today. */
    private static long untilWindow() {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The clone keeps today's UTC date and only the time is changed: at 12:00:00 the result is
        // 42600000, at 23:55 it is -300000.
        Calendar window = (Calendar) now.clone();
        window.set(Calendar.HOUR_OF_DAY, 23);
        window.set(Calendar.MINUTE, 50);
        window.set(Calendar.SECOND, 0);
        window.set(Calendar.MILLISECOND, 0);
        return window.getTimeInMillis() - now.getTimeInMillis();
    }

    private static boolean countdownShown() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Requiring the restart_timer view keeps other popups from counting.
        return p != null && p.isShowing() && p.getContentView().findViewById(R.id.restart_timer) != null;
    }

    private static boolean chessShown(MainActivity a, int game) {
        ChessFragment chess = a.get_fragments.get_ChessFragment();
        // isShown is true only when the fragment's view and all its parents are visible, so the
        // board must be on screen, not just created.
        return chess != null && MainActivity.game_id == game && chess.boardClass != null && chess.getView() != null
                && chess.getView().isShown();
    }

    /** The intent MyApp's crash handler starts MainActivity with. */
    private static Intent crashIntent(int room, int game, String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Both flags, as when a new task is started from the application context, so the activity
        // starts fresh.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("crash", true);
        i.putExtra("room_Id", room);
        // Game extras are added only for a positive game id; 0 means room only.
        if (game > 0) {
            i.putExtra("game_id", game);
            i.putExtra("game_type", type);
        }
        return i;
    }

    /** The crash ends the process: its activity goes and its static state starts anew. */
    private static void crash(ActivityController<MainActivity> c) {
        // Only room_Id and game_id are reset; any other static state carries over into the next
        // launch.
        c.pause().stop().destroy();
        MainActivity.room_Id = 0;
        MainActivity.game_id = 0;
    }
}
