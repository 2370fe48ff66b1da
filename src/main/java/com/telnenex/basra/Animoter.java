/*
 * Provides static helpers that animate game views with ObjectAnimator and AnimatorSet. The
 * two-phase helpers first scale a view, and the launch variants also rotate it. When that first
 * set ends, its listener reads the view's current on-screen position and starts a second set that
 * translates the view's top-left onto a target given in screen coordinates. Afterwards the view is
 * removed from its parent, left in place, or moved into a GridLayout with its transforms reset,
 * depending on the helper. translatY instead slides a view along X and then along Y, one after the
 * other.
 */
package com.telnenex.basra;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class Animoter {
    /**
     * Shrinks the view to nothing over 500 ms and then removes it from its parent. When the view
     * has no parent yet, the call reschedules itself on the given handler 100 ms later with i
     * increased by one. It reschedules only while i is below 3, so a start at 0 gives at most
     * three retries (i = 1, 2, 3). Any exception is logged rather than thrown.
     */
    public static void move_minuse_hide(View hideView, boolean move, int i, Handler handler) {
        try {
            ViewGroup parent = (ViewGroup) hideView.getParent();
            if (parent != null) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(hideView, "scaleX", 0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(hideView, "scaleY", 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.setDuration(500);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removal is posted to the parent's queue so it runs after the animation
                        // callback has returned, not inside it.
                        parent.post(()->parent.removeView(hideView));
                    }
                });
                animatorSet.start();
            } else {
                if (i < 3) {
                    handler.postDelayed(() -> move_minuse_hide(hideView, move, i + 1, handler), 100);
                }
            }
        } catch (Exception e) {
            Log.e("error", "move_minuse_hide", e);
        }

    }

    /**
     * Shrinks the view to about 50 by 50 pixels over duration, then flies it to screen point
     * (targetx, targety) over fDuration and removes it from parent. The view must already be laid
     * out, because the scale factors divide by its current width and height.
     */
    public static void moveMinimizeAndHide(ViewGroup parent, View cometView, long fDuration, long duration, final float targetx, final float targety) {

        float endWidth = 50f;
        float endHeight = 50f;
        // Scale factor relative to the laid-out size, e.g. a 200-pixel-wide view gets 50 / 200 =
        // 0.25.
        float scaleXRate = endWidth / cometView.getWidth();
        float scaleYRate = endHeight / cometView.getHeight();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(cometView, "scaleX", cometView.getScaleX(), scaleXRate);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(cometView, "scaleY", cometView.getScaleY(), scaleYRate);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(duration);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cometView.requestLayout();

                // The position is read after scaling has finished, so the offset below uses where
                // the shrunken view actually appears on screen.
                int[] cometLocationOnScreen = new int[2];
                cometView.getLocationOnScreen(cometLocationOnScreen);

                float cometStartX = cometLocationOnScreen[0];
                float cometStartY = cometLocationOnScreen[1];

                // Offset from the current screen position to the target, added to any existing
                // translation; e.g. a view at x 320 with targetx 500 gets its translationX
                // increased by 180.
                float translationX = targetx - cometStartX;
                float translationY = targety - cometStartY;


                ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(cometView, "translationX", cometView.getTranslationX(), cometView.getTranslationX() + translationX);
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(cometView, "translationY", cometView.getTranslationY(), cometView.getTranslationY() + translationY);

                AnimatorSet animatorTranslate = new AnimatorSet();
                animatorTranslate.playTogether(translationXAnimator, translationYAnimator);
                animatorTranslate.setDuration(fDuration);

                animatorTranslate.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        parent.post(()-> parent.removeView(cometView));
                    }
                });

                animatorTranslate.start();

            }
        });

        animatorSet.start();


    }
    /**
     * Uses the same two phases as moveMinimizeAndHide, but the first phase also rotates the view
     * back to 0 degrees and scales it to newSize by newHeight pixels. The view stays where it
     * lands and nothing is removed.
     */
    public static void launchCometTarneeb(View cometView, long fDuration, long duration, final int targetx, final int targety, final int newSize, final int newHeight) {

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cometView, "rotation", cometView.getRotation(), 0f);

        // The cast to float avoids integer division; e.g. newSize 60 on a 120-pixel view gives
        // 0.5.
        float scaleXRate = (float) newSize / cometView.getWidth();
        float scaleYRate = (float) newHeight / cometView.getHeight();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(cometView, "scaleX", cometView.getScaleX(), scaleXRate);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(cometView, "scaleY", cometView.getScaleY(), scaleYRate);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, rotationAnimator);
        animatorSet.setDuration(duration);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cometView.requestLayout();

                int[] cometLocationOnScreen = new int[2];
                cometView.getLocationOnScreen(cometLocationOnScreen);

                float cometStartX = cometLocationOnScreen[0];
                float cometStartY = cometLocationOnScreen[1];

                // targetx and targety are screen coordinates, matched against getLocationOnScreen,
                // not positions relative to the parent.
                float translationX = targetx - cometStartX;
                float translationY = targety - cometStartY;

                ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(cometView, "translationX", cometView.getTranslationX(), cometView.getTranslationX() + translationX);
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(cometView, "translationY", cometView.getTranslationY(), cometView.getTranslationY() + translationY);

                AnimatorSet animatorTranslate = new AnimatorSet();
                animatorTranslate.playTogether(translationXAnimator, translationYAnimator);
                animatorTranslate.setDuration(fDuration);

                animatorTranslate.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });

                animatorTranslate.start();

            }
        });

        animatorSet.start();


    }

    /**
     * Moves a view from oldParent into newParent: it rotates to 0, scales to newSize by newHeight,
     * flies to the screen target, and then changes containers. Inside the GridLayout its real
     * layout size is newSize by newHeight. Translation and scale are therefore reset to neutral so
     * the view is not shrunk or offset a second time.
     */
    public static void launchCometBasra(View cometView, long fDuration, long duration, int targetx, int targety, int newSize, int newHeight, GridLayout newParent, RelativeLayout oldParent) {

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cometView, "rotation", cometView.getRotation(), 0f);

        float scaleXRate = (float) newSize / cometView.getWidth();
        float scaleYRate = (float) newHeight / cometView.getHeight();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(cometView, "scaleX", cometView.getScaleX(), scaleXRate);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(cometView, "scaleY", cometView.getScaleY(), scaleYRate);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, rotationAnimator);
        animatorSet.setDuration(duration);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cometView.requestLayout();

                int[] cometLocationOnScreen = new int[2];
                cometView.getLocationOnScreen(cometLocationOnScreen);

                float cometStartX = cometLocationOnScreen[0];
                float cometStartY = cometLocationOnScreen[1];

                float translationX = targetx - cometStartX;
                float translationY = targety - cometStartY;

                ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(cometView, "translationX", cometView.getTranslationX(), cometView.getTranslationX() + translationX);
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(cometView, "translationY", cometView.getTranslationY(), cometView.getTranslationY() + translationY);

                AnimatorSet animatorTranslate = new AnimatorSet();
                animatorTranslate.playTogether(translationXAnimator, translationYAnimator);
                animatorTranslate.setDuration(fDuration);

                animatorTranslate.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view must leave oldParent before it can be added to newParent, since
                        // a view can have only one parent.
                        oldParent.removeView(cometView);

                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                        layoutParams.width = newSize;
                        layoutParams.height = newHeight;
                        // An undefined column and row start lets the GridLayout place the view in
                        // its next free cell, and the column weight of 1 lets it share spare width
                        // with other weighted columns.
                        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                        layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED);

                        cometView.setLayoutParams(layoutParams);
                        cometView.invalidate();
                        cometView.requestLayout();

                        // The add and the transform reset happen in one posted step, so the view
                        // shows up in the grid already at translation 0 and scale 1.
                        newParent.post(()-> {
                                    newParent.addView(cometView);

                                    cometView.setTranslationY(0f);
                                    cometView.setTranslationX(0f);
                                    cometView.setScaleX(1f);
                                    cometView.setScaleY(1f);
                                    cometView.requestLayout();
                        });


                    }
                });

                animatorTranslate.start();
            }
        });

        animatorSet.start();


    }
    /**
     * Posts to the main looper, so it can be called from any thread. The view is first placed at
     * initialPositionY, then slides horizontally for half of duration and, when that ends,
     * vertically for the other half; e.g. duration 800 gives two 400 ms legs.
     */
    public static void translatY(AppCompatImageView instance, float finalPositionY, float finalPositionX, float initialPositionX, float initialPositionY, long duration) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            instance.setY(initialPositionY);

            ObjectAnimator translateX = ObjectAnimator.ofFloat(instance,
                    "translationX", initialPositionX, finalPositionX);
            translateX.setDuration(duration / 2);

            ObjectAnimator translateY = ObjectAnimator.ofFloat(instance, "translationY", initialPositionY, finalPositionY);
            translateY.setDuration(duration / 2);

            // Both animators are stored as view tags so other code holding the view can look them
            // up.
            instance.setTag(R.id.translateXAnim, translateX);
            instance.setTag(R.id.translateYAnim, translateY);

            // Chaining through the X animator's end listener makes the Y leg start only after the
            // X leg finishes.
            translateX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    translateY.start();
                }
            });
            translateX.start();
        });

    }

}
