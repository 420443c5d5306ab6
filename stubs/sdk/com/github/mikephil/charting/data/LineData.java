/* Stand-in for MPAndroidChart 2.1 (a chart renderer, not served here): it keeps what the app gives it and draws it plainly. Called members only. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<String> xVals, ArrayList<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
