/* Stand-in for MPAndroidChart 2.1 (a chart renderer, not served here): it keeps what the app gives it and draws it plainly. Called members only. */
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    int increasingColor = 0xffff0000;
    int decreasingColor = 0xff00ff00;
    Paint.Style increasingStyle = Paint.Style.STROKE;
    Paint.Style decreasingStyle = Paint.Style.FILL;
    float bodySpace = 0.1f;
    float shadowWidth = 3f;
    boolean shadowColorSameAsCandle;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * These settings are only stored; this stub's chart never reads them, whereas MPAndroidChart
     * draws candles with them.
     */
    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        increasingStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        decreasingStyle = style;
    }

    public void setBodySpace(float space) {
        bodySpace = space;
    }

    public void setShadowWidth(float width) {
        shadowWidth = width;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        shadowColorSameAsCandle = same;
    }
}
