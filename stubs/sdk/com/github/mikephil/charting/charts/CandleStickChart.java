/* Stand-in for MPAndroidChart 2.1 (a chart renderer, not served here): one box and wick per candle. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;

public class CandleStickChart extends Chart<CandleData> {
    private int maxVisibleValueCount = 100;

    public CandleStickChart(Context context) {
        super(context);
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = getWidth() / Math.max(1f, count()) / 3f;
        for (CandleEntry entry : data.getDataSets().get(0).getYVals()) {
            float x = x(entry.getXIndex());
            // Fixed red and green here; MPAndroidChart uses the data set's increasing and
            // decreasing colors and styles.
            paint.setColor(entry.getClose() >= entry.getOpen() ? 0xffff0000 : 0xff00aa00);
            canvas.drawLine(x, y(entry.getHigh()), x, y(entry.getLow()), paint);
            canvas.drawRect(x - half, y(Math.max(entry.getOpen(), entry.getClose())), x + half,
                    y(Math.min(entry.getOpen(), entry.getClose())) + 1, paint);
        }
    }
}
