/*
 * Draws a single straight arrow from a start point to an end point in the view's coordinates.
 * setArrowPosition stores the four coordinates and invalidates the view. onDraw then rebuilds the
 * path from scratch, first the shaft and then a two-line arrowhead at the end point, and strokes
 * it with a blue 10 px paint.
 */
package com.telnenex.ourchess.animat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class ArrowView extends View {
    private Paint paint;
    private Path path;


    private float startX, startY, endX, endY;

    public ArrowView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLUE); // Change color as desired
        paint.setStrokeWidth(10); // Adjust line thickness as desired
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clearing the path on every draw stops earlier arrows from piling up in it.
        path.reset();
        // Main line
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);

        // Arrowhead: two lines at 30 degrees from the main line
        float angle = (float) Math.atan2(endY - startY, endX - startX);
        float arrowX1 = endX - 30 * (float) Math.cos(angle - Math.PI / 6);
        float arrowY1 = endY - 30 * (float) Math.sin(angle - Math.PI / 6);
        float arrowX2 = endX - 30 * (float) Math.cos(angle + Math.PI / 6);
        float arrowY2 = endY - 30 * (float) Math.sin(angle + Math.PI / 6);

        // Each head line starts with moveTo at the tip, so it is drawn from the tip rather than
        // from the end of the previous line.
        path.moveTo(endX, endY);
        path.lineTo(arrowX1, arrowY1);
        path.moveTo(endX, endY);
        path.lineTo(arrowX2, arrowY2);

        canvas.drawPath(path, paint);
    }

    public void setArrowPosition(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        // invalidate schedules onDraw to run again with the new coordinates.
        invalidate(); // Redraw to reflect new position
    }
}
