/*
 * Shows or hides the two shade images after each scroll, and once after setParam. The choice comes
 * from the scroll offset and the widths of the tab row and the strip.
 */
package com.syreno.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The scrolling strip of tabs: the left shade shows while tabs lie hidden to the left, the right
 * one while tabs lie hidden to the right.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout tabs;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    private int screenWidth;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Activity activity, int screenWidth, LinearLayout tabs, ImageView shadeLeft,
                         ImageView shadeRight, RelativeLayout column) {
        this.screenWidth = screenWidth;
        this.tabs = tabs;
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
        // Posted so the first check runs after layout, when the widths are known.
        post(new Runnable() {
            public void run() {
                updateShades();
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades();
    }

    private void updateShades() {
        if (tabs == null) return;
        // Before layout the strip's width is 0, so the screen width given to setParam is used.
        int visible = getWidth() > 0 ? getWidth() : screenWidth;
        shadeLeft.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
        // Example: tabs 900 px wide in a 600 px strip. At scroll 0 only the right shade shows. At
        // scroll 300, 900 − 300 is not above 600, so only the left shade shows.
        shadeRight.setVisibility(tabs.getWidth() - getScrollX() > visible ? View.VISIBLE : View.GONE);
    }
}
