/*
 * Shows a market index screen with a pager of four charts (time-share, day, week and month)
 * switched by buttons, a separate chart in a second frame, and a panel of quote figures. Each
 * chart is a ChartView that loads its own data. The time-share chart also broadcasts its latest
 * quote with action "time_share", and this screen's receiver turns that quote into the panel's
 * text and selected states. onDestroy unregisters the receiver and stops the time-share chart's
 * timer.
 */
package com.syreno.page.official.exponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.extension.CommonActivity;
import com.syreno.model.StockIndex;
import com.syreno.page.official.exponent.adapter.AchartengineAdapter;
import com.syreno.page.official.exponent.map_chart.ChartView;
import com.syreno.widget.BanSlidingViewPager;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_official_exponent)
public class ExponentActivity extends CommonActivity {

    /**
     * Outer scroll view handed to every chart, so a horizontal drag on a chart can stop the page
     * from scrolling.
     */
    @Widget(R.id.sv_content)
    private ScrollView svContent;


    @Widget(R.id.fl_content_one)
    private BanSlidingViewPager vpContentOne;
    @Widget(R.id.fl_content_two)
    private FrameLayout flContentTwo;

    /**
     * Pager pages in the order the click handler indexes them: 0 time-share, 1 day, 2 week, 3
     * month.
     */
    private List<View> viewListOne;
    private AchartengineAdapter adapterOne;

    @Widget(R.id.tv_close_price)
    private TextView tvClosePrice;
    @Widget(R.id.tv_hight_price)
    private TextView tvHightPirce;
    @Widget(R.id.tv_open_price)
    private TextView tvOpenPrice;
    @Widget(R.id.tv_volumn)
    private TextView tvVolumn;
    @Widget(R.id.tv_turnover)
    private TextView tvTurnover;
    @Widget(R.id.tv_last_price)
    private TextView tvLastPrice;
    @Widget(R.id.tv_low_price)
    private TextView tvLowPrice;
    @Widget(R.id.tv_rise_markup)
    private TextView tvRiseMarkup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        // initData must run first, because it fills viewListOne and initView hands that list to
        // the adapter.
        initData();
        initView();

         //注册广播接收
        IntentFilter filter = new IntentFilter("time_share");
        // The action string must match the one ChartView sends from its time-share refresh, or the
        // quote panel is never filled.
        registerReceiver(myBroadcast,filter);
    }

    private void initView() {
        adapterOne = new AchartengineAdapter(viewListOne);
        vpContentOne.setAdapter(adapterOne);
        vpContentOne.setResult(false);
    }

    private ChartView timeShareChart;

    private void initData() {
        //分时线走势
        viewListOne = new ArrayList<View>();
        // Kept in a field so onDestroy can stop its repeating refresh; the other charts load once
        // and are not kept.
        timeShareChart = new ChartView(this, "time_share");
        timeShareChart.setScrollView(svContent);//对图标设置滚动
        viewListOne.add(timeShareChart.getView());
        //日k 线走势
        ChartView dayChart = new ChartView(this, "day");
        dayChart.setScrollView(svContent);//对图标设置滚动
        viewListOne.add(dayChart.getView());
        //周k 线走势
        ChartView weekChart = new ChartView(this, "week");
        weekChart.setScrollView(svContent);//对图标设置滚动
        viewListOne.add(weekChart.getView());
        //月k 线走势
        ChartView monthChart = new ChartView(this, "month");
        monthChart.setScrollView(svContent);//对图标设置滚动
        viewListOne.add(monthChart.getView());
        ChartView chengZhiChart = new ChartView(this, "cheng_zhi");
        chengZhiChart.setScrollView(svContent);//对图标设置滚动
        // This chart sits alone in the second frame, outside the pager, so no button switches to
        // it.
        flContentTwo.addView(chengZhiChart.getView());
    }

    @OnClickBy({R.id.rb_time_share_one, R.id.rb_day_one, R.id.rb_week_one, R.id.rb_month_one})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_time_share_one:
                // false jumps straight to the page without a scroll animation.
                vpContentOne.setCurrentItem(0,false);
                break;
            case R.id.rb_day_one:
                vpContentOne.setCurrentItem(1,false);
                break;
            case R.id.rb_week_one:
                vpContentOne.setCurrentItem(2,false);
                break;
            case R.id.rb_month_one:
                vpContentOne.setCurrentItem(3,false);
                break;
        }
    }

    /**
     * 返回
     * @param view
     */
    @OnClickBy(R.id.service_back)
    private void back(View view) {
        this.onBackPressed();
    }


    BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                // The action and the extra key are both "time_share"; the extra holds the last
                // entry of the time-share list.
                StockIndex stockIndex = (StockIndex) bundle.getSerializable("time_share");
                if(stockIndex != null){
                    // Highs are compared with >= against the open and lows with >: with open 3000,
                    // high 3050 and low 2980, the high field is selected and the low field is not.
                    tvHightPirce.setSelected(stockIndex.getHightPirce()>=stockIndex.getOpenPrice());
                    tvLowPrice.setSelected(stockIndex.getLowPrice()>stockIndex.getOpenPrice());
                    tvClosePrice.setSelected(stockIndex.getRise()>0);
                    tvRiseMarkup.setSelected(stockIndex.getRise()>0);
                    // Concatenating with "" formats each double through Double.toString, so a
                    // close of 3050 shows as 3050.0.
                    tvClosePrice.setText(""+stockIndex.getClosePrice());
                    tvHightPirce.setText(""+stockIndex.getHightPirce());
                    tvOpenPrice.setText(""+stockIndex.getOpenPrice());
                    tvVolumn.setText(stockIndex.getVolumn());
                    tvTurnover.setText(stockIndex.getTurnover());
                    tvLastPrice.setText(""+stockIndex.getLastPrice());
                    tvLowPrice.setText(""+stockIndex.getLowPrice());
                    tvRiseMarkup.setText(stockIndex.getRise()+" "+stockIndex.getMarkup());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(myBroadcast != null){
            this.unregisterReceiver(myBroadcast);
        }
        // Without this the Timer keeps starting time-share requests after the screen is gone;
        // Timer.cancel lets a run already in progress finish.
        timeShareChart.cancel();
    }
}
