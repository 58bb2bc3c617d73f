/*
 * setData turns the two times into an arc angle and invalidates the view. onDraw then paints a
 * grey full ring with the accent arc over it.
 */
package com.norlatec.minutecellulitebuster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.norlatec.minutecellulitebuster.R;

/**
 * A ring whose accent arc shows the passed share of the total time, from the top, clockwise.
 */
public class GraphicsTimer extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final int accentColor;
    private float sweepAngle;

    public GraphicsTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        accentColor = ContextCompat.getColor(context, R.color.accent);
    }

    public void setData(long total, long passed) {
        // passed is capped at total, and a zero or negative total gives no arc: 15000 of 60000 ms
        // is 90 degrees, and 70000 of 60000 is 360.
        sweepAngle = total > 0 ? 360f * Math.min(passed, total) / total : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 16f;
        paint.setStrokeWidth(stroke);
        // The stroke is a sixteenth of the smaller side. Insetting the oval by it keeps the
        // stroke, which is centred on the path, inside the view.
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(accentColor);
        // Angle 0 points right and positive sweeps go clockwise, so -90 starts the arc at the top.
        canvas.drawArc(ring, -90, sweepAngle, false, paint);
    }
}
