/*
 * Draws the page dots itself in onDraw from size and position. Each setter invalidates the view,
 * so the row redraws at once.
 */
package com.norlatec.minutecellulitebuster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.norlatec.minutecellulitebuster.R;

/**
 * A row of dots, one per page, with the current page's dot in the accent colour.
 */
public class BannerNavigator extends View {
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private int position;

    public BannerNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentPaint.setColor(ContextCompat.getColor(context, R.color.accent));
        otherPaint.setColor(Color.LTGRAY);
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot is half the view's height across, and centres sit four radii apart, leaving a
        // dot-wide gap between dots. x is the first centre, chosen to centre the row: with width
        // 200, height 20 and three dots, radius is 5, step is 20 and x = (200 - 40) / 2 = 80,
        // giving centres at 80, 100 and 120.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (size - 1)) / 2;
        for (int i = 0; i < size; i++)
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, i == position ? currentPaint : otherPaint);
    }
}
