package com.syreno.page.official;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.manager.UriInterceptManager;
import com.syreno.page.main_web.MainWebActivity;
import com.syreno.page.official.exponent.ExponentActivity;
import com.syreno.widget.BanSlidingViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExponentTest extends AppTestCase {

    /** The chart a ChartView shows in its fl_content once its data has come. */
    private static Chart<?> chart(View chartView) {
        // The cast fails if the first child is not a Chart.
        ViewGroup host = chartView.findViewById(R.id.fl_content);
        return (Chart<?>) host.getChildAt(0);
    }

    private static String text(ExponentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chartsShowTheIndexAndATappedPoint() throws Exception {
        MainWebActivity main = startMain();
        // Opening the link through UriInterceptManager gives the intent the app itself builds; the
        // same intent is used to build the activity twice.
        UriInterceptManager.isIntercept(main, "exponent://open?title=指数*&*url=");
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<ExponentActivity> controller = Robolectric.buildActivity(ExponentActivity.class, open).setup();
        ExponentActivity exponent = controller.get();
        finishTasks();

        // The header shows the latest time-share point: its price and its change on the previous close.
        String close = text(exponent, R.id.tv_close_price);
        // Entry 47 is the last of the 48 time-share points counted below, and the header price is
        // the second value of that entry.
        assertEquals(String.valueOf(backend.services().data().getJSONObject("stocks").getJSONObject("899002")
                .getJSONArray("timeShare").getJSONArray(47).getDoubleValue(1)), close);
        assertTrue(text(exponent, R.id.tv_rise_markup).endsWith("%"));

        BanSlidingViewPager pager = exponent.findViewById(R.id.fl_content_one);
        exponent.findViewById(R.id.rb_week_one).performClick();
        // The week button moves the pager to page 2.
        assertEquals(2, pager.getCurrentItem());

        // The pager holds the pages next to the current one; visit both ends to see all four.
        java.util.Map<Integer, String> sizes = new java.util.TreeMap<Integer, String>();
        for (int button : new int[]{R.id.rb_time_share_one, R.id.rb_month_one}) {
            exponent.findViewById(button).performClick();
            finishTasks();
            for (int i = 0; i < pager.getChildCount(); i++) {
                Chart<?> chart = chart(pager.getChildAt(i));
                // Keyed by the count of x values, so each chart is recorded once however often it
                // is seen: 48 for the line chart, 90 and 5 for two candle charts, and a fourth
                // size that is only counted.
                sizes.put(chart.getData().getXVals().size(), chart.getClass().getSimpleName());
            }
        }
        assertEquals(4, sizes.size());
        assertEquals("LineChart", sizes.get(48));
        assertEquals("CandleStickChart", sizes.get(90));
        assertEquals("CandleStickChart", sizes.get(5));
        Chart<?> chengZhi = chart(((ViewGroup) exponent.findViewById(R.id.fl_content_two)).getChildAt(0));
        // fl_content_two holds a separate chart with 90 points.
        assertEquals(90, chengZhi.getData().getXVals().size());

        Chart<?> month = chart(pager.getChildAt(pager.getChildCount() - 1));
        // A down and an up at (1,1), 10 ms apart, make a tap on the last pager child; the tap
        // shows a popup whose tv_time holds the point's date.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tv_time)).getText().toString().startsWith("2026-"));

        // Leaving the screen stops its time-share refreshes.
        int timers = timerThreads();
        controller.pause().stop().destroy();
        finishTasks();
        // Destroying the screen must end exactly one of the live timer threads.
        assertEquals(timers - 1, timerThreads());

        // Before the session opens the time-share has no points: the chart shows none, the header stays empty.
        backend.services().data().getJSONObject("stocks").getJSONObject("899002").put("timeShare", new com.alibaba.fastjson.JSONArray());
        controller = Robolectric.buildActivity(ExponentActivity.class, open).setup();
        finishTasks();
        // With no points, the header price is the empty string rather than a number.
        assertEquals("", text(controller.get(), R.id.tv_close_price));
        controller.pause().stop().destroy();
    }

    private static int timerThreads() {
        // Counts live threads whose names start with "Timer-", the naming java.util.Timer uses for
        // its threads by default.
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }
}
