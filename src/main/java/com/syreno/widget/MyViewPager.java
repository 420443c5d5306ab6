/*
 * ViewPager whose paging can be switched off: while result is false it neither intercepts nor
 * handles touches, so swipes do not change pages and child views receive the events.
 */
package com.syreno.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	private boolean result=true;
	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	@Override
	 public boolean onInterceptTouchEvent(MotionEvent ev) 
	 {
		/*
		 * result true表示可以自由作为Viewpager滑动
		 */
	   if (result )
	   {
	     // Any exception from the parent's interception is swallowed and treated as not
	     // intercepting.
	     try {
	       return super.onInterceptTouchEvent(ev);
	     } catch (Exception e) { 
	       return false; 
	     } 
	   }else
	   {
	     return false;
	   }
	 }


	 @Override
	 public boolean onTouchEvent(MotionEvent ev) 
	 {
	   if (result )
	     return super.onTouchEvent(ev); 
	     else 
	     return false;
	 }
}
