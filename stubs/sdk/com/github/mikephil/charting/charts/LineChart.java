/* Stand-in for MPAndroidChart 2.1 (a chart renderer, not served here): a line through the entries. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only plain lines here; MPAndroidChart also honours line width and draws circles at each
        // entry.
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            Entry last = null;
            for (Entry entry : set.getYVals()) {
                if (last != null) {
                    canvas.drawLine(x(last.getXIndex()), y(last.getVal()), x(entry.getXIndex()), y(entry.getVal()), paint);
                }
                last = entry;
            }
        }
    }
}
