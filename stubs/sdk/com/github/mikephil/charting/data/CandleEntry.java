/* Stand-in for MPAndroidChart 2.1 (a chart renderer, not served here): it keeps what the app gives it and draws it plainly. Called members only. */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;
    private final float low;
    private final float open;
    private final float close;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super((high + low) / 2f, xIndex);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return close;
    }
}
