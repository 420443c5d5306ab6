/*
 * Keeps the header and footer rows in step with three flags: refreshing, loading and networkError.
 * A refresh starts from a pull released far enough or from showStartHeader. A load starts only
 * when enabled and when neither a load nor a refresh is running. The caller ends them with
 * stopRefresh and stopLoadMore. While networkError is set, the header stays visible with its retry
 * text, and a tap on it calls onNetworkErrorRefresh.
 */
package com.syreno.widget.SwipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a header row for pull-to-refresh and a footer row for loading more; callers count
 * their rows from position 1. Pulling the list down past the header's height and letting go
 * refreshes, reaching the end (or tapping the footer) loads more while that is enabled.
 */
public class SwipeRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        void onNetworkErrorRefresh();
    }

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    /**
     * Loading more starts off, and the footer stays hidden until setPullLoadEnable(true).
     */
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loading;
    private boolean networkError;
    /**
     * Y of the current press, or -1 while no press is tracked, so a move or release without a down
     * does nothing.
     */
    private float downY = -1;

    public SwipeRefreshListView(Context context) {
        this(context, null);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        header = row(context, padding);
        footer = row(context, padding);
        header.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        // The header reacts only while it shows the network error. networkError is cleared first,
        // so a second tap does not call again.
        header.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (networkError && listener != null) {
                    networkError = false;
                    listener.onNetworkErrorRefresh();
                }
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Both rows are added here in the constructor, before any adapter can be set.
        addHeaderView(wrap(header));
        addFooterView(wrap(footer));
        setOnScrollListener(this);
    }

    /** A list row takes its height even when gone, so each row sits in a frame that shrinks with it. */
    private static View wrap(View row) {
        FrameLayout frame = new FrameLayout(row.getContext());
        frame.addView(row);
        return frame;
    }

    private static TextView row(Context context, int padding) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Also resets a footer that alreadyShowAll left reading 已全部显示.
        footer.setText("加载更多");
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Shows the header as refreshing and starts a refresh. */
    public void showStartHeader() {
        networkError = false;
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        // A network error shown in the meantime keeps the header up.
        if (!networkError) {
            header.setVisibility(View.GONE);
        }
    }

    public void stopLoadMore() {
        loading = false;
        // After alreadyShowAll the flag is false, so the footer keeps its final text.
        if (pullLoadEnable) {
            footer.setText("加载更多");
        }
    }

    /** Shows in the header that the list could not be loaded; a tap tries again. */
    public void showNetworkError() {
        networkError = true;
        header.setText("网络异常，点击重新加载");
        header.setVisibility(View.VISIBLE);
    }

    /** Says at the end that there is nothing more to load. */
    public void alreadyShowAll() {
        pullLoadEnable = false;
        loading = false;
        footer.setText("已全部显示");
        footer.setVisibility(View.VISIBLE);
    }

    private void startLoadMore() {
        // Loads and refreshes never overlap, and a load already running is not started twice.
        if (pullLoadEnable && !loading && !refreshing && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The label shows only while the list is at its top and the finger has moved down.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && downY >= 0
                        && event.getY() - downY > 0) {
                    // The threshold is one sixth of the list's height. In a 1200 px list, a pull
                    // of 150 px reads 下拉刷新 and a pull of 250 px reads 松开刷新.
                    header.setText(event.getY() - downY > getHeight() / 6f ? "松开刷新" : "下拉刷新");
                    header.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && downY >= 0
                        && event.getY() - downY > getHeight() / 6f) {
                    showStartHeader();
                } else if (!refreshing && !networkError) {
                    header.setVisibility(View.GONE);
                }
                downY = -1;
                break;
        }
        // The event always reaches ListView as well, so normal scrolling keeps working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this holds once the footer row is on screen.
        // With 20 rows, positions run 0 to 21, and 21 must be visible.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
