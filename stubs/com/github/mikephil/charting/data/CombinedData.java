/*
 * Small replacement for the MPAndroidChart library, which no registry serves: only what the
 * calendar tab calls, drawing its line data for real.
 */
package com.github.mikephil.charting.data;

/**
 * The x labels and the line data drawn over them.
 */
public class CombinedData {
    private final String[] xVals;
    private LineData lineData;

    public CombinedData(String[] xVals) {
        this.xVals = xVals;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public String[] getXVals() {
        return xVals;
    }

    public LineData getLineData() {
        return lineData;
    }
}
