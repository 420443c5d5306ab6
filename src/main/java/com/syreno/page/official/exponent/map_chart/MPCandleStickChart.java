/*
 * Wraps an MPAndroidChart CandleStickChart that draws one candle per StockIndex from its high,
 * low, open and close prices, with dates on the X axis. setData keeps the list and type, fits the
 * left axis to the lowest low and highest high plus a margin, and rebuilds the data set. Tapping a
 * candle shows PopAchartengine on the shared anchor view with the tapped entry, found by its X
 * index in that list. As touch listener it tells the outer ScrollView to stop intercepting once a
 * drag is clearly horizontal, so panning the chart does not scroll the page.
 */
package com.syreno.page.official.exponent.map_chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.syreno.component.tool.SimpleDates;
import com.syreno.model.StockIndex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * k 线走势
 */
public class MPCandleStickChart implements OnChartValueSelectedListener, View.OnTouchListener {


    private CandleStickChart candleStickChart;
    private ScrollView scrollView;
    private View showView;
    private PopAchartengine popAchartengine;
    private List<StockIndex> list;
    private String type;

    /**
     * Touch-down position and which axis the current drag has committed to; all four are reset on
     * every ACTION_DOWN.
     */
    private float downY;
    private float downX;
    private boolean moveX = false;
    private boolean moveY = false;

    public void setScrollView(ScrollView scrollView){
        this.scrollView = scrollView;
    }

    public void setShowView(View view){
        this.showView = view;
    }

    public MPCandleStickChart(Context context){
        candleStickChart = new CandleStickChart(context);
        candleStickChart.setOnChartValueSelectedListener(this);
        candleStickChart.setOnTouchListener(this);

        candleStickChart.setTouchEnabled(true);

        // MPAndroidChart stops drawing per-candle value labels once more entries than this are
        // visible.
        candleStickChart.setMaxVisibleValueCount(30);

        // X轴 显示在底部
        candleStickChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        candleStickChart.getXAxis().setTextSize(9f);
        // 左侧纵坐标轴
        candleStickChart.getAxisLeft().setTextSize(9f);
        // 右侧纵坐标轴
        candleStickChart.getAxisRight().setTextSize(9f);
        // 关闭 右侧纵坐标轴
        candleStickChart.getAxisRight().setEnabled(false);
        // 关闭 底边类型图标
        candleStickChart.getLegend().setEnabled(false);
        // 移除 右下角的标识
        candleStickChart.setDescription("");

        candleStickChart.setPinchZoom(true);
        popAchartengine = new PopAchartengine(context);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if(showView!=null){
            popAchartengine.show(showView);
            // Entry i was built from list element i, so the entry's X index looks up the tapped
            // StockIndex directly.
            popAchartengine.setData(list.get(e.getXIndex()),type);
        }
    }

    @Override
    public void onNothingSelected() {

    }

    public View getView(){
        return candleStickChart;
    }

    /**
     * Y轴 最小值与最大值 (上下各留余量)
     */
    private float[] getYSize(List<StockIndex> stockIndexes){
        // Sorts copies so the caller's list, whose order the entry indices depend on, is left
        // untouched. Highs and lows are sorted separately because the lowest low and the highest
        // high can belong to different candles. An empty list throws at get(0), and a null list
        // throws in addAll.
        float[] yAxis = new float[2];
        List<StockIndex> highList = new ArrayList<StockIndex>();
        List<StockIndex> lowList = new ArrayList<StockIndex>();
        highList.addAll(stockIndexes);
        lowList.addAll(stockIndexes);
        Collections.sort(highList, new YSizeHightPirce());
        Collections.sort(lowList, new YSizeLowPrice());

        float minY = (float) lowList.get(0).getLowPrice();
        float maxY = (float) highList.get(highList.size()-1).getHightPirce();

        int size;
        // The cast applies to the range before the division, so each branch uses integer division:
        // a range of 25000 gives 2*1000 = 2000, 4500 gives 4*100 = 400, 350 gives 3*10 = 30, 47
        // gives 4*5 = 20, and 10 or less gives 3.
        if(maxY-minY > 10000){
            size = (int) (maxY-minY)/10000 * 1000;
        }else if(maxY-minY > 1000){
            size = (int) (maxY-minY)/1000 * 100;
        }else if(maxY-minY > 100){
            size = (int) (maxY-minY) /100 * 10;
        }else if(maxY-minY > 10){
            size = (int) (maxY-minY) /10 * 5;
        }else{
            size = 3;
        }

        // The same margin pads both ends: lows down to 2980 and highs up to 3330 (range 350,
        // margin 30) give an axis from 2950 to 3360.
        yAxis[0] = minY - size;
        yAxis[1] = maxY + size;
        return yAxis;
    }

    /**
     * 最高价
     */
    public class YSizeHightPirce implements Comparator<StockIndex> {
        @Override
        public int compare(StockIndex lhs, StockIndex rhs) {
            return Double.compare(lhs.getHightPirce(), rhs.getHightPirce());//升序
        }
    }

    /**
     * 最低价
     */
    public class YSizeLowPrice implements Comparator<StockIndex> {
        @Override
        public int compare(StockIndex lhs, StockIndex rhs) {
            return Double.compare(lhs.getLowPrice(), rhs.getLowPrice());//升序
        }
    }

    /**
     * 设置数据
     * @param list
     * @param type
     */
    public void setData(List<StockIndex> list,String type){
        this.list = list;
        this.type = type;

        // Computed before anything else, so a null or empty list fails here before the chart is
        // changed.
        float[] yAxis = getYSize(list);
        SimpleDateFormat format;
        switch (type){
            case "month":
                format = SimpleDates.getFormatYM();
                break;
            default:
                format = SimpleDates.getFormatYMD();
                break;
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            StockIndex index = list.get(i);
            // getTime is in seconds; multiplying by the long literal 1000L gives the milliseconds
            // Date expects, in long arithmetic.
            Date date = new Date(index.getTime()*1000L);
            xVals.add(format.format(date));
        }
        ArrayList<CandleEntry> yVals = new ArrayList<CandleEntry>();

        for (int i = 0; i < list.size(); i++) {
            // Candle i pairs with X label i and with list element i, which onValueSelected relies
            // on.
            StockIndex index = list.get(i);
            // 最高价 最低价 开盘价 收盘价 绘画蜡烛
            yVals.add(new CandleEntry(i, (float) index.getHightPirce(), (float) index.getLowPrice(), (float) index.getOpenPrice(), (float) index.getClosePrice()));
        }

        YAxis leftAxis = candleStickChart.getAxisLeft();
        leftAxis.setAxisMinValue(yAxis[0]);
        leftAxis.setAxisMaxValue(yAxis[1]);
        // Turns off starting at zero so the custom minimum set above takes effect.
        leftAxis.setStartAtZero(false);

        CandleDataSet set1 = new CandleDataSet(yVals, "");
        set1.setShadowColorSameAsCandle(true);
        set1.setBodySpace(0.2f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowColorSameAsCandle(true);
        set1.setShadowWidth(1f);
        // 上涨 配色为 红色, 下跌 配色为 绿色
        set1.setIncreasingColor(Color.RED);
        set1.setDecreasingColor(Color.GREEN);
        // Falling candles are filled solid, and rising ones are filled and outlined.
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingPaintStyle(Paint.Style.FILL_AND_STROKE);

        CandleData data = new CandleData(xVals, set1);

        candleStickChart.setData(data);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                // 记录落点
                downX = event.getX();
                downY = event.getY();
                //记录事件
                moveX = false;
                moveY = false;

                // 当手指按到控件上 允许父控件拦截触摸事件
                if (scrollView != null) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 当手指离开控件 通知父控件 拦截触摸事件
                if (scrollView != null) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动X轴
                if(Math.abs(event.getX()-downX)>50){
                    if (!moveY){
                        moveX = true;
                    }
                }
                // 滑动Y轴
                if(Math.abs(event.getY()-downY)>50){
                    if (!moveX){
                        moveY = true;
                    }
                }
                //仅仅在X轴移动超过50
                if (scrollView != null) {
                    if (moveX && !moveY){
                        // Blocks the ScrollView from taking over so the chart can pan; ACTION_UP
                        // and the next ACTION_DOWN allow interception again.
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the chart's own handling of taps, drags
        // and pinches still runs.
        return false;
    }
}
