/*
 * Shows one of three drop-down pop-up lists under an anchor view, with a loading layout visible
 * while it is prepared. showView does the setup on a new background thread, creating each pop-up
 * kind once and reusing it. It then posts to a Handler, so the pop-up is shown and the loading
 * layout hidden in a later step on the handler's thread.
 */
package com.syreno.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syreno.model.PopColumn;
import com.syreno.widget.pop_column.PopColumnView;
import com.syreno.widget.pop_column.PopProvinceColumnView;
import com.syreno.widget.pop_column.PopSortColumnView;
import com.syreno.widget.pop_column.callback.PopColumnListener;

import java.util.List;

/**
 * 作用:选项列表管理器
 */

public class PopColumnManager {
    /**
     * Values for showView's type. SORT and PROVINCE pick their own views, while DEFAULT or any
     * other number falls through to the plain PopColumnView.
     */
    public static final int DEFAULT = 0;
    public static final int SORT = 1;
    public static final int PROVINCE = 2;

    private Context context;
    private LinearLayout llLoading;
    private View showAsDropDownView;
    private PopColumnListener popColumnListener;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs this manager.
     * That thread must have a Looper, normally the main thread, for the posted show steps to run
     * on it.
     */
    private Handler handler = new Handler();
    private PopColumnView popColumnView;
    private PopSortColumnView popSortColumnView;
    private PopProvinceColumnView popProvinceColumnView;

    public PopColumnManager(Context context, LinearLayout llLoading, View showAsDropDownView, PopColumnListener popColumnListener) {
        this.context = context;
        this.llLoading = llLoading;
        this.showAsDropDownView = showAsDropDownView;
        this.popColumnListener = popColumnListener;
    }

    public void showView(final List<PopColumn> popColumns, final int type) {
        // Shown at once on the calling thread, and hidden only inside the posted runnable after
        // the pop-up appears.
        llLoading.setVisibility(View.VISIBLE);

        new Thread() {
            @Override
            public void run() {
                super.run();
                switch (type) {
                    case PROVINCE:
                        // Each pop-up is built on first use and kept, so later calls only replace
                        // its list. All three kinds use the same listener passed to the
                        // constructor.
                        if (popProvinceColumnView == null) {
                            popProvinceColumnView = new PopProvinceColumnView(context, popColumnListener);
                        }
                        popProvinceColumnView.setList(popColumns);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                popProvinceColumnView.showAsDropDown(showAsDropDownView);
                                llLoading.setVisibility(View.GONE);
                            }
                        });
                        break;
                    case SORT:
                        if (popSortColumnView == null) {
                            popSortColumnView = new PopSortColumnView(context, popColumnListener);
                        }
                        popSortColumnView.setList(popColumns);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                popSortColumnView.showAsDropDown(showAsDropDownView);
                                llLoading.setVisibility(View.GONE);
                            }
                        });
                        break;
                    default:
                        if (popColumnView == null) {
                            popColumnView = new PopColumnView(context, popColumnListener);
                        }
                        popColumnView.setList(popColumns);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                popColumnView.showAsDropDown(showAsDropDownView);
                                llLoading.setVisibility(View.GONE);
                            }
                        });
                        break;
                }
            }
        }.start();
    }
}
