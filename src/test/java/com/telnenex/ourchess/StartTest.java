package com.telnenex.ourchess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.inv.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start against the server stand-in: splash, settings.php, the login page, the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsLoginPageAfterSettings() throws Exception {
        MainActivity activity = AppHost.launch(new Intent()).get();
        assertTrue("no login page:\n" + AppHost.screen(activity),
                AppHost.waitFor(() -> loginShown(activity), 20000));
        // settings.php's answer is what the app keeps (the stand-in's costs and versions)
        assertTrue(AppHost.waitFor(() -> SharedPreferencesHelper.getMinVersion(activity) == 27
                && SharedPreferencesHelper.getEmojCount(activity) == 10, 5000));
        View page = activity.get_fragments.Get_LoginFragment().requireView();
        for (int id : new int[]{R.id.et_email, R.id.et_password, R.id.btn_login, R.id.textview_forget}) {
            assertTrue(page.findViewById(id).isShown());
        }
        // at the app's own version (27) no update prompt shows
        AppHost.pump(1500);
        assertFalse(updatePrompt(activity) != null);
    }

    /** Server versions above 27: a forced (not cancelable) prompt; max above 27 alone: an optional one. */
    @Test
    public void updatePromptFollowsServerVersions() throws Exception {
        try {
            AppHost.server().setSetting("min_version", "28");
            AppHost.server().setSetting("max_version", "28");
            MainActivity forced = AppHost.launch(new Intent()).get();
            assertTrue(AppHost.waitFor(() -> updatePrompt(forced) != null, 15000));
            assertFalse(shadowOf(updatePrompt(forced)).isCancelable());

            AppHost.server().setSetting("min_version", "27");
            MainActivity optional = AppHost.launch(new Intent()).get();
            assertTrue(AppHost.waitFor(() -> updatePrompt(optional) != null, 15000));
            assertTrue(shadowOf(updatePrompt(optional)).isCancelable());
            assertTrue(AppHost.waitFor(() -> loginShown(optional), 5000));
        } finally {
            AppHost.server().setSetting("min_version", "27");
            AppHost.server().setSetting("max_version", "27");
        }
    }

    static boolean loginShown(MainActivity activity) {
        LoginFragment page = activity.get_fragments.Get_LoginFragment();
        return page != null && activity.viewPager2.getCurrentItem() == 0 && page.getView() != null && page.getView().isShown();
    }

    /** The update dialog (dialog_update) when it shows, else null. */
    static Dialog updatePrompt(MainActivity activity) {
        Dialog d = activity.drawViews.alertDialog;
        return d != null && d.isShowing() && d.findViewById(R.id.update_button) != null ? d : null;
    }
}
