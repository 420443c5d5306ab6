/* Stand-in for MPAndroidChart 2.1 (a chart renderer, not served here): it keeps what the app gives it and draws it plainly. Called members only. */
package com.github.mikephil.charting.data;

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
