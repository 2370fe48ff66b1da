/*
 * Draws a ring that empties and changes color over a set time. startAnimation runs two
 * ValueAnimators in parallel with the same duration: one shrinks the arc's sweep from 360 to 0
 * degrees, and the other moves a 0-to-1 progress that blends the stroke from startColor to
 * endColor. Both write fields that onDraw reads, and each update calls invalidate to repaint.
 * resetAnimation cancels both and restores a full ring in the start color.
 */
package com.telnenex.ourchess.animat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FadingCircleView extends View {
    private final float strokeWidth = 10f;
    private Paint paint;
    private RectF oval;
    private float sweepAngle = 360f;
    private int startColor = Color.parseColor("#FFD700");
    private boolean isAnimating = false;
    private int endColor = Color.RED;
    private float currentProgress = 0f;
    private long animationDuration = 10000;
    /**
     * Both animators are created once per view and reused across runs. startAnimation removes
     * their old update listeners before adding new ones, so listeners do not pile up on each
     * restart.
     */
    private final ValueAnimator sweepAnimator = ValueAnimator.ofFloat(360f, 0f);
    private final ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);

    public FadingCircleView(Context context) {
        super(context);
        init();
    }

    public FadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        oval = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = 10;
        // Leaves 10 px of padding on the shorter side. A 200x300 view gives radius 90 and an oval
        // from (10,60) to (190,240), so the 10 px stroke, centered on the path, stays inside the
        // view.
        int radius = Math.min(w, h) / 2 - padding;
        oval.set(w / 2f - radius, h / 2f - radius,
                w / 2f + radius, h / 2f + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int blendedColors = blendColors(startColor, endColor, currentProgress);
        paint.setColor(blendedColors);
        // The arc starts at -90 degrees (12 o'clock), and a negative sweep draws counterclockwise,
        // so as sweepAngle falls the ring shrinks back toward the top.
        canvas.drawArc(oval, -90, -sweepAngle, false, paint);
    }

    /**
     * Blends each ARGB channel linearly and truncates to int. Ratio 0 returns color1, ratio 1
     * returns color2, and ratio 0.5 between channel values 255 and 0 gives 127.
     */
    private int blendColors(int color1, int color2, float ratio) {
        float inverseRation = 1f - ratio;

        float r = (Color.red(color1) * inverseRation) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRation) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRation) + (Color.blue(color2) * ratio);
        float a = (Color.alpha(color1) * inverseRation) + (Color.alpha(color2) * ratio);

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    public void startAnimation() {
        // Repeated calls are ignored until resetAnimation clears isAnimating. Nothing clears the
        // flag when the animators end on their own, so a finished run also blocks a plain restart.
        if (!isAnimating) {
            isAnimating = true;

            sweepAnimator.setDuration(animationDuration);
            sweepAnimator.removeAllUpdateListeners();
            sweepAnimator.addUpdateListener(animation -> {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            });

            colorAnimator.setDuration(animationDuration);
            colorAnimator.removeAllUpdateListeners();
            colorAnimator.addUpdateListener(animation -> {
                currentProgress = (float) animation.getAnimatedValue();
                invalidate();
            });

            sweepAnimator.start();
            colorAnimator.start();
        }
    }

    public void stopAnimation() {
        invalidate();
    }

    public void resetAnimation() {
        isAnimating = false;
        sweepAnimator.cancel();
        colorAnimator.cancel();
        // Restoring sweepAngle and progress after cancelling makes the next draw show a full ring
        // in the start color.
        sweepAngle = 360f;
        currentProgress = 0f;
        invalidate();
    }

    /**
     * Cancels a run still going or finished, then starts a new one from a full ring.
     */
    public void resetAnimationAndStart() {
        resetAnimation();
        startAnimation();
    }

    /**
     * Applies on the next startAnimation, which sets it on both animators; a run already in
     * progress keeps its old duration.
     */
    public void setAnimationDuration(long durationMillis) {
        this.animationDuration = durationMillis;
    }
}
