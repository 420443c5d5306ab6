/*
 * A ViewPager whose touch paging can be switched off through setResult(false); while it is off,
 * the pager neither intercepts nor consumes touch events, so swipes never turn its pages.
 */
package com.syreno.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BanSlidingViewPager extends ViewPager {

    /**
     * True by default, so the pager behaves like a plain ViewPager until told otherwise.
     */
    private boolean result = true;

    public void setResult(boolean result) {
        this.result = result;
    }

    public BanSlidingViewPager(Context context) {
        super(context);
    }

    public BanSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        if (result) {
            try {
                flag = super.onInterceptTouchEvent(ev);
            } catch (Exception ex) {
                // An exception from the superclass's intercept is swallowed and treated as not
                // intercepting.
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (result)
            return super.onTouchEvent(ev);
        else
            return false;
    }

}
