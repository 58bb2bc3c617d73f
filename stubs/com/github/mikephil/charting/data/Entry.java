/*
 * Small replacement for the MPAndroidChart library, which no registry serves: only what the
 * calendar tab calls, drawing its line data for real.
 */
package com.github.mikephil.charting.data;

/**
 * A value at a zero-based x index.
 */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
