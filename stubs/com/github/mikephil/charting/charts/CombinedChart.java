/*
 * Small replacement for the MPAndroidChart library, which no registry serves: only what the
 * calendar tab calls, drawing its line data for real.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws the x labels and each line data set, scaled to the largest value, in the draw order.
 */
public class CombinedChart extends View {
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density = getResources().getDisplayMetrics().density;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String description = "Description";
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private DrawOrder[] drawOrder = DrawOrder.values();
    private CombinedData data;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(CombinedData data) {
        this.data = data;
    }

    public CombinedData getData() {
        return data;
    }

    /**
     * Draws no y axis labels, grid lines or legend and handles no touch, unlike MPAndroidChart.
     * axisLeft, axisRight and drawBarShadow are never read here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null)
            return;
        float pad = 16 * density;
        float left = pad, top = pad, right = getWidth() - pad, bottom = getHeight() - pad;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        String[] labels = data.getXVals();
        float step = labels.length > 1 ? (right - left) / (labels.length - 1) : 0;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(8 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.length; i++) {
            if (xAxis.getPosition() != XAxis.XAxisPosition.BOTTOM)
                canvas.drawText(labels[i], left + i * step, top - 4 * density, paint);
            if (xAxis.getPosition() != XAxis.XAxisPosition.TOP)
                canvas.drawText(labels[i], left + i * step, bottom + 10 * density, paint);
        }
        if (description.length() > 0) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, bottom - 4 * density, paint);
        }
        // Only LINE in the draw order draws anything; the other kinds are skipped because this
        // CombinedData carries line data only.
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.LINE && data.getLineData() != null)
                drawLines(canvas, left, top + pad, step, bottom);
        }
    }

    private void drawLines(Canvas canvas, float left, float top, float step, float bottom) {
        // Every set is scaled from zero to one shared maximum, with no headroom above it and
        // whatever the set's axis dependency. MPAndroidChart instead ranges the left and right
        // axes separately.
        float max = 0;
        for (LineDataSet set : data.getLineData().getDataSets())
            for (Entry e : set.getYVals())
                max = Math.max(max, e.getVal());
        float scale = max > 0 ? (bottom - top) / max : 0;
        paint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : data.getLineData().getDataSets()) {
            path.reset();
            float px = 0, py = 0;
            for (Entry e : set.getYVals()) {
                float x = left + e.getXIndex() * step, y = bottom - e.getVal() * scale;
                if (e == set.getYVals().get(0))
                    path.moveTo(x, y);
                else if (set.isDrawCubicEnabled())
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                else
                    path.lineTo(x, y);
                px = x;
                py = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(set.getValueTextSize() * density);
            for (Entry e : set.getYVals()) {
                float x = left + e.getXIndex() * step, y = bottom - e.getVal() * scale;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleSize() * density, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(String.valueOf(Math.round(e.getVal())), x, y - 4 * density, paint);
                }
            }
        }
    }
}
