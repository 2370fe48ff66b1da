/*
 * Groups reusable animations. Popup slides show the PopupWindow when the animation starts. Panel
 * toggles let the panel's current alpha choose slide-in or slide-out. It also provides shakes, a
 * counting text update, a scale, and a looping staggered fade over a list of views. The popup
 * constructor picks a vertical or horizontal slide, and the no-argument constructor is for calling
 * the other methods. Popup, counter and fade animations are started through a main-looper Handler,
 * so they always start on the main thread.
 */
package com.telnenex.ourchess.animat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telnenex.ourchess.handle.DataVaild;

import java.util.List;

public class AnimatorCutome {

    /**
     * isVisibleRV chooses a vertical slide (flatY) or a horizontal slide (flatX); show is passed
     * on and selects showAsDropDown when true or placement above otherView when false.
     */
    public AnimatorCutome(@NonNull PopupWindow popupWindow, final View otherView, final boolean isVisibleRV, final boolean show) {
        if (isVisibleRV) {
            // animator for y
            flatY(popupWindow, otherView, show);
        } else {
            // animator for x
            flatX(popupWindow, otherView, show);
        }
    }

    public AnimatorCutome() {
    }

    /**
     * Counts the text from oldValue to newValue over intervalTime ms; for example "3" to "7" over
     * 400 ms shows 3, 4, 5, 6, 7. It returns without animating when textView is null or either
     * string converts to -1 through DataVaild.stToint, so -1 is treated as invalid.
     */
    public void updateCount(AppCompatTextView textView, String oldValue, String newValue, int intervalTime) {
        int start = DataVaild.stToint(oldValue);
        int end = DataVaild.stToint(newValue);
        if (textView == null || start == -1 || end == -1) return;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(intervalTime);
        animator.addUpdateListener(animation -> {
            try {
                int value = (int) animation.getAnimatedValue();
                textView.setText(String.valueOf(value));
            } catch (Exception e) {
                Log.e("error", "updateCount", e);
            }
        });
        new Handler(Looper.getMainLooper()).post(animator::start);
    }

    public void shakeX(View view, int t) {
        // Moves the view 10 px to the right and back; CycleInterpolator(t) fits t sine cycles into
        // the fixed 400 ms, so a larger t gives a faster shake.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setDuration(400);
        translateAnimation.setInterpolator(new CycleInterpolator(t));
        view.startAnimation(translateAnimation);
    }

    public void shakeY(View view) {
        // Bobs the view 10 px down and back, five cycles over two seconds.
        Animation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 10.0f);
        animation.setDuration(2000);
        animation.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(animation);
    }

    public void flatY(@NonNull PopupWindow popupWindow, final View otherView, final boolean isView) {
        // animator for y
        ObjectAnimator animator = ObjectAnimator.ofFloat(popupWindow.getContentView(), "translationY", -popupWindow.getHeight(), 0f);
        animator.setDuration(300);
        int[] location = new int[2];
        // The anchor's screen position is read now, when the animation is set up, not when it
        // later starts.
        otherView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                try {
                    if (isView) {
                        popupWindow.showAsDropDown(otherView);
                    } else {
                        // Puts the popup's top-left at the anchor's screen x and at the anchor's y
                        // minus the popup height, so it sits directly above the anchor.
                        popupWindow.showAtLocation(otherView, Gravity.TOP | Gravity.START, x, y - popupWindow.getHeight());
                    }
                } catch (Exception e) {
                    Log.e("error", "AnimatorCutome_flatY_1", e);
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(animator::start);
    }

    /**
     * Toggles the panel as translationX(LinearLayoutCompat) does, and also flips the button 180
     * degrees around its Y axis in the same 600 ms.
     */
    public void translationX(LinearLayoutCompat linearLayoutCompat, AppCompatImageButton button) {
        linearLayoutCompat.post(() -> {
            // Running inside post() means getWidth is read after layout. Alpha 0 means the panel
            // is hidden, so this call shows it; any other alpha hides it.
            boolean visible = linearLayoutCompat.getAlpha() == 0;
            linearLayoutCompat.setX(linearLayoutCompat.getX());
            // Showing slides from one panel width to the right back to 0, and hiding does the
            // reverse; for example, with width 300 the show slide goes from 300 to 0.
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(linearLayoutCompat, "translationX", visible ? linearLayoutCompat.getWidth() : 0, visible ? 0 : linearLayoutCompat.getWidth());
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(linearLayoutCompat, "alpha", visible ? 0f : 1f, visible ? 1f : 0f);
            ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(button, "rotationY", visible ? 0f : 180f, visible ? 180f : 0f);
            translationXAnimator.setDuration(600);
            alphaAnimator.setDuration(600);
            flipAnimator.setDuration(600);
            if (visible) {
                // The panel is made visible before the set starts so the fade-in is seen. It is
                // set INVISIBLE only in onAnimationEnd, so the slide-out stays visible until it
                // finishes.
                linearLayoutCompat.setVisibility(View.VISIBLE);
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationXAnimator, alphaAnimator, flipAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!visible) {
                        linearLayoutCompat.setVisibility(View.INVISIBLE);
                    }
                }
            });
            animatorSet.start();
        });
    }

    /**
     * Slides the layout in or out horizontally while fading it.
     */
    public void translationX(LinearLayoutCompat linearLayoutCompat) {
        linearLayoutCompat.post(() -> {
            boolean show = linearLayoutCompat.getAlpha() == 0;
            linearLayoutCompat.setX(linearLayoutCompat.getX());
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(linearLayoutCompat, "translationX", show ? linearLayoutCompat.getWidth() : 0, show ? 0 : linearLayoutCompat.getWidth());
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(linearLayoutCompat, "alpha", show ? 0f : 1f, show ? 1f : 0f);
            translationXAnimator.setDuration(600);
            alphaAnimator.setDuration(600);
            if (show) {
                linearLayoutCompat.setVisibility(View.VISIBLE);
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationXAnimator, alphaAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!show) {
                        linearLayoutCompat.setVisibility(View.INVISIBLE);
                    }
                }
            });
            animatorSet.start();
        });
    }

    private void flatX(PopupWindow popupWindow, final View otherView, final boolean isPro) {
        // animator for x
        ObjectAnimator animator = ObjectAnimator.ofFloat(popupWindow.getContentView(), "translationX", popupWindow.getWidth(), 0f);
        animator.setDuration(300);

        // Position of the other view on screen
        int[] location = new int[2];
        otherView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                try {
                    if (isPro) {
                        popupWindow.showAsDropDown(otherView);
                    } else {
                        popupWindow.showAtLocation(otherView, Gravity.TOP | Gravity.START, x, y - popupWindow.getHeight());
                    }
                } catch (Exception e) {
                    Log.e("error", "AnimatorCutome_flatY_1", e);
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(animator::start);
    }


    /**
     * Fades in the views one after another, with view i starting i*300 ms later; for example,
     * three views start at 0, 300 and 600 ms. When the last view finishes, every view except the
     * first is reset to alpha 0 and the sequence repeats with is true. In that pass the first view
     * animates from 1 to 1 and stays lit, and the loop has no stop condition. The first and last
     * views are recognised by comparing tag strings, so every view needs a non-null tag.
     */
    public void alphaGroup(final List<View> views, final boolean is) {
        int count = views.size();
        for (int i = 0; i < count; i++) {
            final float alpha = (is && i == 0) ? 1f : 0;
            final int index = i;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(views.get(index), "alpha", alpha, 1f);
                animator.setDuration(300);
                animator.setRepeatCount(0);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A view whose tag matches the last view's tag also triggers a restart.
                        if (views.get(index).getTag().toString().equals(views.get(count - 1).getTag().toString())) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                for (View v : views) {
                                    if (!v.getTag().toString().equals(views.get(0).getTag().toString()))
                                        v.setAlpha(0);
                                }
                                alphaGroup(views, true);
                            });
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            }, i * 300L);
        }
    }


    public void scaleAniom(View view, float startS, float endS, long duration) {
        // Scales the view from startS to endS about its centre, and setFillAfter keeps the end
        // scale after the animation finishes.
        ScaleAnimation sizeAnimation = new ScaleAnimation(
                startS, endS,
                startS, endS,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sizeAnimation.setDuration(duration);
        sizeAnimation.setFillAfter(true);
        view.startAnimation(sizeAnimation);
    }

}
