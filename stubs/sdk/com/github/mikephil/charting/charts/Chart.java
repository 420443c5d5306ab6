/*
 * Stand-in for MPAndroidChart 2.1 (a chart renderer, not served here): a view that keeps the
 * data and settings the app gives it, draws the entries plainly (subclasses say how), and reports
 * a tap on the entry nearest the tap to the OnChartValueSelectedListener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private String description = "";
    private String noDataText = "";

    public Chart(Context context) {
        super(context);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Ignored in this stub, unlike MPAndroidChart, which turns on pinch zooming of both axes.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * No animation here, only a redraw; MPAndroidChart animates the chart along the x-axis over
     * the given milliseconds.
     */
    public void animateX(int durationMillis) {
        invalidate();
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

    public Legend getLegend() {
        return legend;
    }

    /** Number of x positions. */
    protected int count() {
        return data == null ? 0 : data.getXVals().size();
    }

    protected float x(int index) {
        return getWidth() * (index + 0.5f) / Math.max(1, count());
    }

    protected float y(float value) {
        float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();
        if (Float.isNaN(min) || Float.isNaN(max) || max <= min) {
            min = 0;
            max = 1;
        }
        return getHeight() - (value - min) / (max - min) * getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.GRAY);
        paint.setTextSize(24);
        if (count() == 0) {
            canvas.drawText(noDataText, 10, getHeight() / 2f, paint);
            return;
        }
        canvas.drawText(description, 10, 30, paint);
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || count() == 0 || listener == null) {
            return false;
        }
        // Only a lifted finger selects an entry here; MPAndroidChart also drags and zooms the
        // chart on touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = Math.min(count() - 1, Math.max(0, (int) (event.getX() * count() / Math.max(1, getWidth()))));
            for (Entry entry : data.getDataSets().get(0).getYVals()) {
                if (entry.getXIndex() == index) {
                    listener.onValueSelected(entry, 0, new Highlight(index, 0));
                    return true;
                }
            }
            listener.onNothingSelected();
        }
        return true;
    }
}
