/*
 * Shows one StockIndex's figures in a full-width drop-down popup anchored under a given view. The
 * constructor inflates the layout and builds the popup once. setData fills the six value fields
 * and the time label, and a chart type string picks the date pattern and which fields appear. show
 * opens the popup if it is not already open, and onClick decides whether a tap closes it.
 */
package com.syreno.page.official.exponent.map_chart;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.component.tool.SimpleDates;
import com.syreno.model.StockIndex;

import java.text.SimpleDateFormat;

public class PopAchartengine implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private LinearLayout llContent;
    private TextView tvTime;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;
    private TextView tvFive;
    private TextView tvSix;

    public PopAchartengine(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_achartengine_show, null);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvOne = (TextView) view.findViewById(R.id.tv_one);
        tvTwo = (TextView) view.findViewById(R.id.tv_two);
        tvThree = (TextView) view.findViewById(R.id.tv_three);
        tvFour = (TextView) view.findViewById(R.id.tv_four);
        tvFive = (TextView) view.findViewById(R.id.tv_five);
        tvSix = (TextView) view.findViewById(R.id.tv_six);

        // Full parent width, with height following the content; the non-null background together
        // with focusable lets outside touches and the back key close the popup.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.setOnClickListener(this);
        llContent.setOnClickListener(this);
    }

    public void show(View view) {
        if (popupWindow == null)
            init();
        // Calling show while the popup is open does nothing, so showAsDropDown is never issued
        // twice.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        }

    }

    @Override
    public void onClick(View v) {
        // Both the root view and ll_content send clicks here; a click on ll_content is ignored so
        // the popup stays open, and any other id, such as the root view's, dismisses it.
        switch (v.getId()) {
            case R.id.ll_content:
                break;
            default:
                popupWindow.dismiss();
                break;
        }
    }


    /**
     * type_index must not be null, since switching on a null String throws NullPointerException.
     */
    public void setData(StockIndex index, String type_index) {
        tvOne.setText(index.getOpenHightString());
        tvTwo.setText(index.getCloseLowPriceString());
        tvThree.setText(index.getVolumnString());
        tvFour.setText(index.getTurnoverString());
        tvFive.setText(index.getRiseString());
        tvSix.setText(index.getMarkupString());

        SimpleDateFormat format;
        switch (type_index) {
            case "month":
                format = SimpleDates.getFormatYM();
                break;
            case "day":
            case "week":
                format = SimpleDates.getFormatYMD();
                break;
            // Any type other than month, day or week, including time_share, replaces the first two
            // fields with close and last price and hides the fifth and sixth; no branch makes them
            // visible again, so they stay hidden on this popup for later calls.
            default:
                if (type_index.equals("time_share")) {
                    format = SimpleDates.getFormatYMDHM();
                } else {
                    format = SimpleDates.getFormatYMD();
                }
                tvOne.setText(index.getClosePriceString());
                tvTwo.setText(index.getLastPriceString());
                tvFive.setVisibility(View.GONE);
                tvSix.setVisibility(View.GONE);
                break;
        }

        // getTime is treated as seconds: 1,500,000,000 becomes 1,500,000,000,000 milliseconds,
        // passed to format as a Number.
        tvTime.setText(format.format(index.getTime() * 1000L));
    }

}
