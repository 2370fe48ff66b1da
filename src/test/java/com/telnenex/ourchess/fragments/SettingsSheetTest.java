package com.telnenex.ourchess.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.engine.AiGameTest;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.statices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

import gameserver.TestUser;

/** The settings, sounds and colours sheets of the profile page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSheetTest {

    @Before
    public void freshProcess() {
        MainActivity.aiAva = false;
    }

    /** Clicks a view of the profile page and returns the sheet it opens, once its wiring has run. */
    static View openSheet(MainActivity a, View page, int button, int wiredView) {
        // Keeps the current fragment so the wait below can tell a newly opened sheet from one left
        // over from an earlier opening.
        SettingsBottomSheetFragment old = a.bottomSheetFragment;
        page.findViewById(button).performClick();
        // The sheet's buttons get their listeners only after its view exists, so the wait also
        // needs wiredView to have a click listener; a click made before that would do nothing.
        assertTrue(AppHost.waitFor(() -> a.bottomSheetFragment != old && a.bottomSheetFragment.getView() != null
                && a.bottomSheetFragment.getView().findViewById(wiredView).hasOnClickListeners(), 5000));
        return a.bottomSheetFragment.requireView();
    }

    /** A finger down and up at a point of the view, given as parts of its width and height. */
    static void touch(View v, float x, float y) {
        // x and y are fractions of the view's size; on a 300-pixel-wide view, x = 1/3 touches at
        // 100 pixels.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * x, v.getHeight() * y, 0));
        // Down and up land at the same point 50 ms apart, so the view reads them as a tap rather
        // than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() * x, v.getHeight() * y, 0));
    }

    /**
     * Returns the stored string; the cancel test expects an empty string for a key that was never
     * saved.
     */
    static String pref(MainActivity a, String key) {
        return SharedPreferencesHelper.loadPreferences(a, key);
    }

    @Test
    public void boardSoundsAndColoursAreSavedAndSent() throws Exception {
        TestUser me = AppHost.user("st_owner");
        MainActivity a = AppHost.login(me);
        // A running game gives ChessFragment a board that the saved board colours must redraw.
        AiGameTest.startAiGame(a, 0);
        View page = ProfileTest.openProfile(a);

        // board: custom board 5 with new colours for its white squares, auto-queen on
        View sheet = openSheet(a, page, R.id.imageSettings, R.id.save);
        View white5 = sheet.findViewById(R.id.imagebaord5W);
        Object before = white5.getTag();
        white5.performClick();
        // The click sets a new tag object, so the wait compares by reference against the tag from
        // before the click.
        assertTrue(AppHost.waitFor(() -> white5.getTag() != before, 2000));
        String chosen = white5.getTag().toString();
        sheet.findViewById(R.id.radioBoard5).performClick();
        sheet.findViewById(R.id.checkpromtq).performClick();
        sheet.findViewById(R.id.save).performClick();
        assertEquals("5", pref(a, "cbo"));
        assertEquals("2", pref(a, "cpr"));
        // The saved value holds more fields after the chosen colour, joined by "/".
        assertTrue(pref(a, "bwc1").startsWith(chosen + "/"));
        assertTrue(statices.autoQueen);
        // the game's board is drawn again in the chosen colours, and the game's page comes back
        ChessFragment chess = a.get_fragments.get_ChessFragment();
        // Saving the board settings brings the pager back to page 2, where the game is shown.
        assertTrue(AppHost.waitFor(() -> a.viewPager2.getCurrentItem() == 2, 3000));
        View board = chess.requireView().findViewById(R.id.board);
        // The square tagged 0 must use the shared dark drawable and the square tagged 1 the light
        // one, checked by reference.
        assertSame(statices.fram_dark, board.findViewWithTag(0).getBackground());
        assertSame(statices.fram_Light, board.findViewWithTag(1).getBackground());

        // sounds: moves silent
        page = ProfileTest.openProfile(a);
        sheet = openSheet(a, page, R.id.imageSounds, R.id.save_sound);
        CompoundButton moves = sheet.findViewById(R.id.move_sound_switch);
        assertTrue(moves.isChecked());
        moves.performClick();
        sheet.findViewById(R.id.save_sound).performClick();
        assertEquals("0", pref(a, "S_MOVE_SOUND"));

        // colours of the name (colour picker) and the background, saved in prefs and sent
        sheet = openSheet(a, page, R.id.imageColors, R.id.m_1);
        String oldName = pref(a, "cn");
        // the preview of the user's row shows the age from the birth date the register page wrote (y-M-d)
        String age = "" + Period.between(LocalDate.of(1990, 1, 1), LocalDate.now(ZoneId.of("GMT"))).getYears();
        assertEquals(age, ((TextView) sheet.findViewById(R.id.text_age_item)).getText().toString());
        sheet.findViewById(R.id.m_1).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerView) != null, 3000));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // A touch a third of the way across and down picks a colour on the picker's surface that
        // differs from the old one.
        touch(picker.findViewById(R.id.colorPickerView), 1 / 3f, 1 / 3f);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Spinner backs = sheet.findViewById(R.id.spinner_back_user);
        // Until its listener is attached, a selection would store nothing.
        assertTrue(AppHost.waitFor(() -> backs.getOnItemSelectedListener() != null, 3000));
        String oldBack = pref(a, "backGgif");
        backs.setSelection(1);
        // Gives the listener's save time to run before the preference is read.
        AppHost.pump(200);
        assertNotEquals(oldBack, pref(a, "backGgif"));
        sheet.findViewById(R.id.save_color).performClick();
        String name = pref(a, "cn");
        assertNotEquals(oldName, name);
        assertTrue(AppHost.waitFor(() -> {
            // The server keeps the settings as "/"-separated fields: field 0 must match the name
            // colour and field 5 the background.
            String[] f = AppHost.server.user(me.email).optString("settings").split("/");
            return f[0].equals(name) && f[5].equals(pref(a, "backGgif"));
        }, 5000));
        // The user starts with 500 coins, as the cancel test shows; 500 - 75 - 125 = 300.
        assertEquals("name colour 75 and background 125", 300, AppHost.server.user(me.email).getInt("coins"));
    }

    @Test
    public void closingWithoutSaveKeepsTheEarlierChoices() throws Exception {
        TestUser me = AppHost.user("st_cancel");
        MainActivity a = AppHost.login(me);
        View page = ProfileTest.openProfile(a);

        View sheet = openSheet(a, page, R.id.imageSettings, R.id.cancel);
        sheet.findViewById(R.id.radioBoard3).performClick();
        sheet.findViewById(R.id.check_moves).performClick();
        sheet.findViewById(R.id.cancel).performClick();
        // Cancel writes nothing, so this new user's keys stay unset.
        assertEquals("", pref(a, "cbo"));
        assertEquals("", pref(a, "avMoves"));

        sheet = openSheet(a, page, R.id.imageSounds, R.id.cancel_sound);
        sheet.findViewById(R.id.pr_msg_switch).performClick();
        sheet.findViewById(R.id.cancel_sound).performClick();
        assertEquals("", pref(a, "S_PR_MSG_SOUND"));

        sheet = openSheet(a, page, R.id.imageColors, R.id.bm_1);
        String back = pref(a, "cb");
        sheet.findViewById(R.id.bm_1).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerView) != null, 3000));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        touch(picker.findViewById(R.id.colorPickerView), 2 / 3f, 1 / 2f);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(200);
        sheet.findViewById(R.id.cancel_color).performClick();
        // Lets the app's clock run so that any delayed send would have reached the server before
        // the checks.
        ProfileTest.appTime(500);
        assertEquals(back, pref(a, "cb"));
        // No purchase went through: the coins stay at 500 and the server's second settings field
        // keeps its starting colours.
        assertEquals(500, AppHost.server.user(me.email).getInt("coins"));
        assertEquals("#202020#404040#202020", AppHost.server.user(me.email).getString("settings").split("/")[1]);
    }
}
