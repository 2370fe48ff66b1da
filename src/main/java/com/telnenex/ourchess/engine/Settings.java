/*
 * Reads the current window's width and height in pixels from the activity's WindowManager on each
 * call, and keeps static display settings that neither getter reads or writes.
 */
package com.telnenex.ourchess.engine;

import android.app.Activity;
import android.graphics.Rect;
import android.view.WindowManager;

public class Settings {
    private final Activity activity;
    static public int mainBackground=15;
    public static int screenWidth;
    public static int screenHight;
    static public boolean animate;

    public Settings(Activity paramActivity) {
        this.activity = paramActivity;
    }

    public int getScreenWidth() {
        WindowManager wm= activity.getSystemService(WindowManager.class);
        // getCurrentWindowMetrics needs API level 30 or later, and the bounds cover the whole
        // window.
        Rect bounds= wm.getCurrentWindowMetrics().getBounds();
        return bounds.width();
    }

    public int getSecreenHight() {
        WindowManager wm= activity.getSystemService(WindowManager.class);
        Rect bounds= wm.getCurrentWindowMetrics().getBounds();

        return bounds.height();

    }
}
