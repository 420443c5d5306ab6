/*
 * Wraps one chart page: it inflates a layout holding a loading panel, a content frame and a popup
 * anchor, builds both a candlestick chart and a line chart, and starts loading data for its type
 * from the constructor. "day", "week" and "month" run one DayShareTask that fills the candlestick
 * chart, "cheng_zhi" runs one that fills the line chart, and "time_share" repeats a TimeShareTask
 * on a Timer and broadcasts the last quote. Each successful load posts message 1 to ViewHandler,
 * which swaps the matching chart into the frame and hides the loading panel. setScrollView is
 * called after construction, and cancel stops the timer.
 */
package com.syreno.page.official.exponent.map_chart;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syreno.R;
import com.syreno.manager.StockIndexManager;
import com.syreno.model.StockIndex;
import com.syreno.page.official.exponent.task.DayShareTask;
import com.syreno.page.official.exponent.task.TimeShareTask;
import com.syreno.task.BaseTask;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChartView {

    private MPCandleStickChart candleStickChart;
    private MPLineChart chart;
    private FrameLayout rlContent;
    private View view;
    private Context context;
    private String type;
    private LinearLayout llLoading;

    /**
     * Forwards to both charts because either one may end up shown; this only works after the
     * constructor, since initView creates them.
     */
    public void setScrollView(ScrollView scrollView) {
        chart.setScrollView(scrollView);
        candleStickChart.setScrollView(scrollView);
    }

    public ChartView(Context context,String type) {
        this.context = context;
        this.type = type;
        // Built before getData so every task callback finds it; the no-argument Handler binds to
        // the Looper of the thread that constructs this object.
        handler = new ViewHandler();
        initView();
        getData();
    }

    private View vShowView;

    private void initView(){
        view = LayoutInflater.from(context).inflate(R.layout.view_achartengine,null);
        rlContent = (FrameLayout) view.findViewById(R.id.fl_content);
        llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        vShowView=view.findViewById(R.id.v_show_view);
        candleStickChart=new MPCandleStickChart(context);
        // Both charts anchor their value popup on the same view from this layout.
        candleStickChart.setShowView(vShowView);
        chart=new MPLineChart(context);
        chart.setShowView(vShowView);
    }

    public View getView(){
        return view;
    }

    private void getData(){
        switch (type){
            //分时线走势
            case "time_share":
                // Only the time-share type creates a timer; for every other type it stays null,
                // which is why cancel checks it.
                timer = new Timer();
                timeVoid();
                break;
            //日k 线走势
            case "day": {
                DayShareTask task = new DayShareTask(context,StockIndexManager.ZUO_SHI_NUMBER,"day") {
                    @Override
                    protected void onPostExecute(BaseTask.TaskResult result) {
                        super.onPostExecute(result);
                        // On error nothing is posted, so the loading panel stays visible and no
                        // chart is added.
                        if (result.getError() == null) {
                            List<StockIndex> list = (List<StockIndex>) result.getResultData();
                            // type is the outer field, here "day", so the candlestick chart labels
                            // its axis by year, month and day.
                            candleStickChart.setData(list, type);
                            handler.sendEmptyMessage(1);
                        }
                    }
                };
                task.execute();
            }
            break;
            //周k 线走势
            case "week": {
                DayShareTask task = new DayShareTask(context,StockIndexManager.ZUO_SHI_NUMBER,"week") {
                    @Override
                    protected void onPostExecute(BaseTask.TaskResult result) {
                        super.onPostExecute(result);
                        if (result.getError() == null) {
                            List<StockIndex> list = (List<StockIndex>) result.getResultData();
                            // "week" also gets year-month-day labels; only "month" switches the
                            // candlestick chart to year-month.
                            candleStickChart.setData(list, type);
                            handler.sendEmptyMessage(1);
                        }
                    }
                };
                task.execute();
            }
            break;
            //月k 线走势
            case "month": {
                DayShareTask task = new DayShareTask(context,StockIndexManager.ZUO_SHI_NUMBER,"month") {
                    @Override
                    protected void onPostExecute(BaseTask.TaskResult result) {
                        super.onPostExecute(result);
                        if (result.getError() == null) {
                            List<StockIndex> list = (List<StockIndex>) result.getResultData();
                            candleStickChart.setData(list, type);
                            handler.sendEmptyMessage(1);
                        }
                    }
                };
                task.execute();
            }
            break;
            case "cheng_zhi": {
                // "cheng_zhi" requests CHENG_ZHI_NUMBER rather than ZUO_SHI_NUMBER and feeds the line
                // chart instead of the candlestick chart.
                DayShareTask task = new DayShareTask(context,StockIndexManager.CHENG_ZHI_NUMBER,"cheng_zhi") {
                    @Override
                    protected void onPostExecute(BaseTask.TaskResult result) {
                        super.onPostExecute(result);
                        if (result.getError() == null) {
                            List<StockIndex> list = (List<StockIndex>) result.getResultData();
                            chart.setData(list, type);
                            handler.sendEmptyMessage(1);
                        }
                    }
                };
                task.execute();
            }
            break;
        }
    }

    private ViewHandler handler;

    /**
     * handler
     */
    private class ViewHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                   // Line-chart types go to the line chart; every other type uses the candlestick
                   // chart.
                   if(type == "time_share"||type=="cheng_zhi"){
                        // Clearing first matters on time-share refreshes, which re-add the same
                        // chart view each time: adding a view that still has a parent throws
                        // IllegalStateException.
                        rlContent.removeAllViews();
                        rlContent.addView(chart.getView());
                    }else{
                        rlContent.removeAllViews();
                        rlContent.addView(candleStickChart.getView());
                    }
                    // Once hidden, the panel is never shown again, even across later time-share
                    // refreshes.
                    llLoading.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private Timer timer;
    public void timeVoid(){
        // run executes on the Timer's background thread, and each run builds a new TimeShareTask
        // for the index.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                TimeShareTask shareTask = new TimeShareTask(context,StockIndexManager.ZUO_SHI_NUMBER) {
                    @Override
                    protected void onPostExecute(BaseTask.TaskResult result) {
                        super.onPostExecute(result);
                        if (result.getError() == null) {
                            List<StockIndex> list = (List<StockIndex>) result.getResultData();
                            // An empty list, before the session opens, leaves the chart's no-data
                            // text and sends no point.
                            if (!list.isEmpty()) {
                                chart.setData(list, type);

                                Intent intent = new Intent("time_share");
                                // The last element is sent as the current quote, and
                                // ExponentActivity fills its price panel from it.
                                intent.putExtra("time_share", list.get(list.size()-1));
                                context.sendBroadcast(intent);
                            }
                            // Posted outside the empty check, so the loading panel clears even
                            // before any points exist.
                            handler.sendEmptyMessage(1);
                        }

                    }
                };
                shareTask.execute();
            }
        };
        // A delay of 0 fetches at once; the period is 10*31*1000 = 310,000 ms, so the chart
        // refreshes every 310 seconds until cancel.
        timer.schedule(task,0, 10*31*1000);
    }

    /** Stops the time-share refreshes; the screen calls it when it is destroyed. */
    public void cancel(){
        // Timer.cancel schedules no further runs but lets a run already in progress finish.
        if (timer != null) {
            timer.cancel();
        }
    }
}
