/*
 * Drives the app under Robolectric as a person would, against the test server behind AppHost:
 * sign-up with an e-mailed code, log-in and a refused password, recovery and change of the
 * password, log-out, the pages' own field checks and the salted hash helper. Each test calls
 * start, which waits for the login page, then types into views by id, clicks, and polls with
 * AppHost.waitFor until the screen or the server's records (user, lastCode) reach the expected
 * state. The dialog and sheet helpers read the app's current alert dialog and bottom message
 * sheet, so the tests wait for the newest one before touching it.
 */
package com.telnenex.ourchess.inv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ProfileFragment;
import com.telnenex.ourchess.modeles.Country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gameserver.TestUser;

/** Register and confirm, log in (and a wrong password), recover and change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void registerThenConfirmEmailedCode() throws Exception {
        // The address must be new to the server, since the test later reads that user's confirmed
        // flag and codes by it.
        String email = "acctreg@mail.test";
        MainActivity a = start();
        // Page 1 of the pager holds the register form; page only returns a resumed fragment, so
        // the wait covers the page switch.
        a.viewPager2.setCurrentItem(1);
        assertTrue(AppHost.waitFor(() -> page(a, RegisterFragment.class) != null, 10000));
        View v = page(a, RegisterFragment.class).requireView();
        Spinner countries = v.findViewById(R.id.countryreg);
        // The spinner fills from the server asynchronously; more than two entries is taken as
        // loaded.
        assertTrue("no countries from get_country.php", AppHost.waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 2, 10000));
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            // Picks Egypt by name so the profile's country check at the end has a known value; if
            // the name repeats, the last match wins.
            if (((Country) countries.getAdapter().getItem(i)).getName().equals("Egypt")) countries.setSelection(i);
        }
        type(v, R.id.et_name, "acctReg");
        type(v, R.id.et_email, email);
        type(v, R.id.et_password, "secret12");
        type(v, R.id.et_repassword, "secret12");
        // The date field opens a DatePickerDialog; its month is zero-based, so updateDate(1990, 0,
        // 1) is written back as 1990-1-1, with no zero padding.
        v.findViewById(R.id.et_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1990, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's listener write the chosen date into the field before it is read.
        AppHost.pump(100);
        assertEquals("1990-1-1", ((TextView) v.findViewById(R.id.et_date)).getText().toString());
        solveMath(v, R.id.et_math);
        v.findViewById(R.id.btn_register).performClick();
        // Success shows both on the server (the user exists) and in the app (back on the login
        // page).
        assertTrue(AppHost.waitFor(() -> AppHost.server().user(email) != null && loginShown(a), 10000));
        // A new account starts unconfirmed, which is what makes the next log-in open the confirm
        // dialog.
        assertFalse(AppHost.server().user(email).getBoolean("confirmed"));

        // the first log-in finds the account waiting for its code: the confirm dialog; resend sends a new one
        logIn(a, email, "secret12");
        assertTrue(AppHost.waitFor(() -> dialog(a, R.id.resend_code) != null, 10000));
        Dialog first = dialog(a, R.id.resend_code);
        // Kept so the resend can be shown to issue a different code.
        String firstCode = AppHost.server().lastCode(email);
        first.findViewById(R.id.resend_code).performClick();
        // Resend rebuilds the dialog, so the wait is for a new Dialog instance, not the first one
        // still showing.
        assertTrue(AppHost.waitFor(() -> dialog(a, R.id.resend_code) != null && dialog(a, R.id.resend_code) != first, 10000));
        assertNotEquals(firstCode, AppHost.server().lastCode(email));
        Dialog confirm = dialog(a, R.id.send_code);
        // Types the newest code, read straight from the server.
        type(confirm.getWindow().getDecorView(), R.id.et_code, AppHost.server().lastCode(email));
        confirm.findViewById(R.id.send_code).performClick();
        // The rooms fragment appearing is the sign of a completed log-in.
        assertTrue(AppHost.waitFor(() -> a.get_fragments.Get_RoomesFragment() != null, 10000));
        assertTrue(AppHost.server().user(email).getBoolean("confirmed"));
        View profile = a.get_fragments.Get_ProfileFragment().requireView();
        assertEquals("acctReg", text(profile, R.id.textViewName));
        // A new account starts with 500 coins.
        assertEquals("500", text(profile, R.id.text_coin));
        // startsWith, since the country text may hold more after the name.
        assertTrue(text(profile, R.id.textCountry).startsWith("Egypt"));
    }

    @Test
    public void logInRefusesWrongPasswordThenReachesRoomsAndLogsOut() throws Exception {
        // A test user from AppHost with a known e-mail, password, id and name.
        TestUser u = AppHost.user("acctlogin");
        MainActivity a = start();
        logIn(a, u.email, "wrong123");
        // A wrong password shows the sheet with R.string.pew and no rooms page.
        assertTrue(AppHost.waitFor(() -> a.getString(R.string.pew).equals(sheet(a)), 10000));
        assertNull(a.get_fragments.Get_RoomesFragment());

        logIn(a, u.email, u.password);
        assertTrue(AppHost.waitFor(() -> a.get_fragments.Get_RoomesFragment() != null, 10000));
        // The logged-in id is kept in the static MainActivity.MYid.
        assertEquals(u.id, MainActivity.MYid);
        // The profile name is filled asynchronously, hence the wait.
        assertTrue(AppHost.waitFor(() -> a.get_fragments.Get_ProfileFragment() != null
                && text(a.get_fragments.Get_ProfileFragment().requireView(), R.id.textViewName).equals(u.name), 5000));
        assertEquals("500", text(a.get_fragments.Get_ProfileFragment().requireView(), R.id.text_coin));

        // the header's exit asks first; yes goes back to the login page
        a.imageExit.performClick();
        // The exit button first shows a confirmation sheet with R.string.dywlo.
        assertTrue(AppHost.waitFor(() -> a.getString(R.string.dywlo).equals(sheet(a)), 5000));
        a.bottomSheetFragment.requireView().findViewById(R.id.msg_down_yes).performClick();
        // Log-out shows the login page again and hides the header.
        assertTrue(AppHost.waitFor(() -> loginShown(a) && a.head.getVisibility() != View.VISIBLE, 10000));
        assertNull(a.get_fragments.Get_RoomesFragment());
    }

    @Test
    public void recoverWithEmailedCodeThenChangePasswordFromProfile() throws Exception {
        TestUser u = AppHost.user("acctrecover");
        MainActivity a = start();
        // Captured to prove that the request below sends a new code.
        String before = AppHost.server().lastCode(u.email);
        a.get_fragments.Get_LoginFragment().requireView().findViewById(R.id.textview_forget).performClick();
        assertTrue(AppHost.waitFor(() -> dialog(a, R.id.check_box_code) != null, 5000));
        Dialog ask = dialog(a, R.id.check_box_code);
        type(ask.getWindow().getDecorView(), R.id.et_email, u.email);
        ask.findViewById(R.id.btn_send).performClick();
        // the code is sent and the dialog comes back at its second stage: code and new password
        assertTrue(AppHost.waitFor(() -> dialog(a, R.id.check_box_code) != null && dialog(a, R.id.check_box_code) != ask
                && dialog(a, R.id.et_code).findViewById(R.id.et_code).isShown(), 10000));
        String code = AppHost.server().lastCode(u.email);
        assertNotEquals(before, code);
        Dialog reset = dialog(a, R.id.check_box_code);
        type(reset.getWindow().getDecorView(), R.id.et_code, code);
        type(reset.getWindow().getDecorView(), R.id.et_new, "newpass12");
        type(reset.getWindow().getDecorView(), R.id.et_renew, "newpass12");
        reset.findViewById(R.id.btn_send).performClick();
        // The reset is confirmed by the pass_updated sheet.
        assertTrue(AppHost.waitFor(() -> a.getString(R.string.pass_updated).equals(sheet(a)), 10000));

        logIn(a, u.email, "newpass12");
        assertTrue(AppHost.waitFor(() -> a.get_fragments.Get_RoomesFragment() != null, 10000));

        // change it again from the profile page, with the password just set
        a.viewPager2.setCurrentItem(0);
        ProfileFragment profile = a.get_fragments.Get_ProfileFragment();
        profile.requireView().findViewById(R.id.textChangePass).performClick();
        assertTrue(AppHost.waitFor(() -> dialog(a, R.id.et_pass) != null, 5000));
        Dialog change = dialog(a, R.id.et_pass);
        type(change.getWindow().getDecorView(), R.id.et_pass, "newpass12");
        type(change.getWindow().getDecorView(), R.id.et_new, "third123");
        type(change.getWindow().getDecorView(), R.id.et_renew, "third123");
        change.findViewById(R.id.btn_send).performClick();
        // the app clears its data and restarts itself
        Intent[] restart = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (restart[0] = shadowOf(a).getNextStartedActivity()) != null, 10000));
        // Starts a fresh activity from the restart Intent; the login page may take up to 20 s.
        MainActivity b = AppHost.launch(restart[0]).get();
        assertTrue(AppHost.waitFor(() -> loginShown(b), 20000));
        logIn(b, u.email, "newpass12");
        // The old password is refused after the change.
        assertTrue(AppHost.waitFor(() -> b.getString(R.string.pew).equals(sheet(b)), 10000));
        logIn(b, u.email, "third123");
        assertTrue(AppHost.waitFor(() -> b.get_fragments.Get_RoomesFragment() != null, 10000));
    }

    /** An empty, short or malformed field is refused by the page itself: nothing reaches the server. */
    @Test
    public void pagesRefuseBadFieldsBeforeSending() throws Exception {
        TestUser u = AppHost.user("acctrefuse");
        MainActivity a = start();
        // Four cases: a five-character password, an empty password, an address without a dotted
        // domain and an empty address; each must bring no sheet and no rooms page after 1.5 s.
        for (String[] f : new String[][]{{u.email, "12345"}, {u.email, ""}, {"acctrefuse@mail", u.password}, {"", u.password}}) {
            logIn(a, f[0], f[1]);
            AppHost.pump(1500);
            // No sheet means no server reply was shown; the message names the failing case.
            assertNull(f[0] + " / " + f[1], sheet(a));
            assertNull(a.get_fragments.Get_RoomesFragment());
        }
        // the register page names the first field that fails: here the repeated password
        a.viewPager2.setCurrentItem(1);
        assertTrue(AppHost.waitFor(() -> page(a, RegisterFragment.class) != null, 10000));
        View v = page(a, RegisterFragment.class).requireView();
        type(v, R.id.et_name, "acctNoRepeat");
        type(v, R.id.et_email, "acctnorepeat@mail.test");
        type(v, R.id.et_password, "secret12");
        type(v, R.id.et_repassword, "secret21");
        // The date is typed directly here, without the picker dialog.
        type(v, R.id.et_date, "1990-1-1");
        solveMath(v, R.id.et_math);
        v.findViewById(R.id.btn_register).performClick();
        // A mismatched repeat shows the R.string.pnm sheet.
        assertTrue(AppHost.waitFor(() -> a.getString(R.string.pnm).equals(sheet(a)), 5000));
        // A short pause, then the server must hold no such user.
        AppHost.pump(500);
        assertNull(AppHost.server().user("acctnorepeat@mail.test"));
    }

    /** Salts are 44 characters and differ; the same password and salt hash alike, another salt or password not. */
    @Test
    public void saltedHashRules() {
        EncryptionUtils utils = new EncryptionUtils();
        String salt = utils.generateSalt(), other = utils.generateSalt();
        // Every salt has this fixed length; two calls give different salts.
        assertEquals(44, salt.length());
        assertNotEquals(salt, other);
        String hash = utils.hashPasswordWithSalt("secret12", salt);
        assertNotNull(hash);
        assertEquals(hash, utils.hashPasswordWithSalt("secret12", salt));
        assertNotEquals(hash, utils.hashPasswordWithSalt("secret12", other));
        assertNotEquals(hash, utils.hashPasswordWithSalt("secret13", salt));
        // The hash must not carry the plain password.
        assertFalse(hash.contains("secret12"));
    }

    // ---------------------------------------------------------------- a person's steps

    static MainActivity start() throws Exception {
        // launch returns a future; get blocks until the activity exists.
        MainActivity a = AppHost.launch(new Intent()).get();
        // On failure the message includes a dump of the screen.
        assertTrue("no login page:\n" + AppHost.screen(a), AppHost.waitFor(() -> loginShown(a), 20000));
        return a;
    }

    static boolean loginShown(MainActivity a) {
        LoginFragment page = a.get_fragments.Get_LoginFragment();
        // True only when the fragment exists, the pager is on page 0, and its view is inflated and
        // actually shown.
        return page != null && a.viewPager2.getCurrentItem() == 0 && page.getView() != null && page.getView().isShown();
    }

    /** Types e-mail and password on the login page, answers its sum when it asks one, and taps log in. */
    static void logIn(MainActivity a, String email, String password) {
        // Waits until the login button is enabled, so repeated calls in one test never click while
        // the page is not ready.
        assertTrue(AppHost.waitFor(() -> loginShown(a) && a.get_fragments.Get_LoginFragment().requireView()
                .findViewById(R.id.btn_login).isEnabled(), 10000));
        View v = a.get_fragments.Get_LoginFragment().requireView();
        type(v, R.id.et_email, email);
        type(v, R.id.et_password, password);
        // Fills the login sum only when the page shows it.
        solveMath(v, R.id.et_math_login);
        v.findViewById(R.id.btn_login).performClick();
    }

    /** The pages ask "a + b = ?" once they doubt the person: the answer is read from the hint. */
    static void solveMath(View root, int id) {
        // Lets a pending visibility change of the sum field apply before it is checked.
        AppHost.pump(100);
        TextView math = root.findViewById(id);
        if (math.getVisibility() == View.VISIBLE) {
            // The hint reads "a + b = ?", so splitting on spaces gives a in p[0], "+" in p[1] and
            // b in p[2]; a hint of "3 + 4 = ?" is answered with 7. A hidden field is left
            // untouched.
            String[] p = math.getHint().toString().split(" ");
            math.setText("" + (Integer.parseInt(p[0]) + Integer.parseInt(p[2])));
        }
    }

    /**
     * Sets the text directly; the view must be a TextView or the cast fails.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Reads the view's text as a String; the view must be a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends Fragment> T page(MainActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Skips fragments that are not resumed, such as pages kept off screen by the pager;
            // returns the first match.
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        return null;
    }

    /** The app's dialog (DrawViews.alertDialog) when it shows and holds that view, else null. */
    static Dialog dialog(MainActivity a, int id) {
        Dialog d = a.drawViews.alertDialog;
        // Null unless that dialog is showing and holds the id, so callers can tell which stage of
        // it is up.
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    /** The text of the message sheet that shows now, or null. */
    static String sheet(MainActivity a) {
        // Null when the sheet is missing, detached or has no view yet.
        if (a.bottomSheetFragment == null || !a.bottomSheetFragment.isAdded() || a.bottomSheetFragment.getView() == null) return null;
        TextView t = a.bottomSheetFragment.getView().findViewById(R.id.msg_down_text);
        return t == null ? null : t.getText().toString();
    }
}
