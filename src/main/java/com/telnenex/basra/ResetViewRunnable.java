/*
 * Applies translation, rotation and elevation values fixed at construction to a view, then drops
 * that view's entry from a caller-supplied map keyed by view. When canRun is false, run changes
 * nothing and leaves the map untouched.
 */
package com.telnenex.basra;

import android.util.Log;
import android.view.View;

import java.util.Map;

public class ResetViewRunnable implements Runnable {
    private final View view;
    private final float translationX;
    private final float translationY;
    private final float rotation;
    private final float elevation;
    private final Map<View, ResetViewRunnable> mapData;
    private final boolean canRun;

    public ResetViewRunnable(View view, float translationX, float translationY, float rotation, float elevation, Map<View, ResetViewRunnable> mapData, boolean canRun) {
        this.view = view;
        this.translationX = translationX;
        this.translationY = translationY;
        this.rotation = rotation;
        this.elevation = elevation;
        this.mapData = mapData;
        this.canRun = canRun;
    }

    @Override
    public void run() {
        if (this.canRun) {
            try {
                view.setTranslationX(this.translationX);
                view.setTranslationY(this.translationY);
                view.setRotation(this.rotation);
                view.setElevation(this.elevation);
            } catch (Exception e) {
                Log.e("error", "ResetViewRunnable", e);
            } finally {
                // This runs even when a setter throws, so the view's map entry is cleared on every
                // run where canRun is true.
                mapData.remove(view);
            }
        }
    }
}
