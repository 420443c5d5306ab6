/*
 * Wraps an MPAndroidChart LineChart that plots each StockIndex's close price in list order,
 * labelled by time of day for "time_share" and by date otherwise. setData stores the list and
 * type, fits the left axis to the lowest and highest close plus a margin, rebuilds the single red
 * data set and replays a reveal animation. Selecting a point shows PopAchartengine on the shared
 * anchor view for that list entry. The touch listener keeps the outer ScrollView from intercepting
 * once a drag is clearly horizontal, using the same 50-pixel rule as the candlestick wrapper.
 */
package com.syreno.page.official.exponent.map_chart;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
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
 * 分时线走势
 */
public class MPLineChart implements OnChartValueSelectedListener, View.OnTouchListener {


    private LineChart chart;
    private Context context;
    private ScrollView scrollView;
    private View showView;
    private PopAchartengine popAchartengine;
    private List<StockIndex> list;
    private String type;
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

    public MPLineChart(Context context){
        this.context = context;
        popAchartengine = new PopAchartengine(context);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        chart = new LineChart(context);

        chart.setOnChartValueSelectedListener(this);
        chart.setOnTouchListener(this);
        chart.setDescription("");
        // Extra text shown with the library's no-data message while the chart holds no data, as
        // when a time-share list comes back empty.
        chart.setNoDataTextDescription("暂无数据.");

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setPinchZoom(true);

        // X轴 显示在底部
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setTextSize(9f);
        // 左侧纵坐标轴
        chart.getAxisLeft().setTextSize(9f);
        // 右侧纵坐标轴
        chart.getAxisRight().setTextSize(9f);
        // 关闭 右侧纵坐标轴
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    /**
     * 设置显示数据
     * @param list
     * @param type
     */
    public void setData(List<StockIndex> list,String type){
        // Each call replaces the previous list, so time-share refreshes keep popup lookups in step
        // with the points drawn.
        this.list = list;
        this.type = type;
        //时间显示格式
        SimpleDateFormat format;
        // The same class serves "time_share", which gets hour-minute labels, and "cheng_zhi",
        // which falls through to year-month-day.
        switch (type){
            case "time_share":
                format = SimpleDates.getFormatHM();
                break;
            default:
                format = SimpleDates.getFormatYMD();
                break;
        }
        //获取y轴的最高价与最低价
        float[] yAxis = getYSize(list);
        //创建 X轴时间显示线
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            StockIndex index = list.get(i);
            // Converts seconds to milliseconds in long arithmetic.
            Date date = new Date(index.getTime()*1000L);
            xVals.add(format.format(date));
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < list.size(); i++) {
            StockIndex index = list.get(i);
            double val = index.getClosePrice();
            // This Entry constructor takes the value first and the X index second; index i links
            // the point to X label i and to list element i.
            Entry entry = new Entry((float) val, i);
            yVals.add(entry);
        }

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setAxisMinValue(yAxis[0]);
        leftAxis.setAxisMaxValue(yAxis[1]);
        leftAxis.setStartAtZero(false);

        LineDataSet set1 = new LineDataSet(yVals, "");
        // Per-point value labels are off, and with 0.7-sized circles the line reads as a
        // continuous trace.
        set1.setDrawValues(false);
        set1.setLineWidth(1f);
        set1.setCircleSize(0.7f);
        set1.setColor(Color.RED);
        set1.setCircleColor(Color.RED);
        set1.setHighLightColor(Color.BLACK);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        chart.setData(data);
        // The 2500 ms reveal animation runs once the data is there to reveal.
        chart.animateX(2500);
    }

    /**
     * 获取view
     * @return
     */
    public View getView(){
        return chart;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if(showView!=null){
            popAchartengine.show(showView);
            // Looks up the touched point's list element by its X index and passes the type along
            // to the popup.
            popAchartengine.setData(list.get(e.getXIndex()),type);
        }
    }

    @Override
    public void onNothingSelected() {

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
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        // false leaves the event unconsumed, so LineChart still handles drags, pinches and taps.
        return false;
    }

    /**
     * Y轴 最小值与最大值 (上下各留余量)
     */
    private float[] getYSize(List<StockIndex> stockIndexes){
        float[] yAxis = new float[2];
        // Sorts a copy by close price so the plotted list keeps its order; an empty list throws at
        // get(0).
        ArrayList<StockIndex>  indexList = new ArrayList<StockIndex>();
        indexList.addAll(stockIndexes);
        Collections.sort(indexList, new StockIndexYSize());
        float maxY = (float) indexList.get(indexList.size()-1).getClosePrice();
        float minY = (float) indexList.get(0).getClosePrice();

        int size;
        // The margin uses the same integer division as the candlestick chart: closes from 3012 to
        // 3058 (range 46) give (int)46/10*5 = 20, so the axis spans 2992 to 3078.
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

        yAxis[0] = minY - size;
        yAxis[1] = maxY + size;
        return yAxis;
    }

    /**
     * 收盘价
     */
    public class StockIndexYSize implements Comparator<StockIndex> {
        @Override
        public int compare(StockIndex lhs, StockIndex rhs) {
            return Double.compare(lhs.getClosePrice(), rhs.getClosePrice());//升序
        }
    }
}
