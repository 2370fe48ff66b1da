/*
 * Implements OnDismissListenerPopUsers by pairing values captured when a user-list popup is set up
 * (a title, a flag, counts, views and an int array) with the four strings and id reported on
 * dismissal. All of them then go to one DrawViews method.
 */
package com.telnenex.ourchess.animat;

import android.view.View;

import com.telnenex.ourchess.OnDismissListenerPopUsers;

public final class DrawViewsDismissListener implements OnDismissListenerPopUsers {
    private final DrawViews drawViews;
    private final String title;
    private final boolean flag;
    private final int count;
    private final View[] views;
    private final View view;
    private final int[] ints;
    private final int total;

    public DrawViewsDismissListener(DrawViews drawViews, String title, boolean flag, int count,
                                    View[] views, View view, int[] ints, int total) {
        this.drawViews = drawViews;
        this.title = title;
        this.flag = flag;
        this.count = count;
        this.views = views;
        this.view = view;
        this.ints = ints;
        this.total = total;
    }

    @Override
    public final void onDismiss(String str1, String str2, String tableN, String str3, int id) {
        // Captured values come first and the dismissal arguments last. The views and ints arrays
        // are held by reference, so any change made to their elements before dismissal is what the
        // handler sees.
        drawViews._lambda$showPopUsersList$50$com_telnenex_ourchess_animat_DrawViews(
                title, flag, count, views, view, ints, total, str1, str2, tableN, str3, id);
    }
}
