/*
 * ViewPager that shares horizontal drags with the zoomable image on the current page. Each touch
 * is measured from the last ACTION_DOWN point. The pager handles the event only when the image
 * allows paging, or when the image sits at an edge and the drag moves away from that edge.
 * Otherwise it returns false so the image can pan. mCurrentView must be set to the visible page's
 * TouchImageView before touches arrive.
 */
package com.syreno.page.image_show.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageShowViewPager extends ViewPager {
	
	/**
	 * Pointer-0 position at the most recent ACTION_DOWN, used as the origin for drag deltas.
	 */
	PointF last;
	public TouchImageView mCurrentView;

	public ImageShowViewPager(Context context) {
		super(context);
	}

	public ImageShowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Returns {dx, dy} from the down point for MOVE and UP, and null for DOWN and every other
	 * action.
	 */
	private float[] handleMotionEvent(MotionEvent event) {
		PointF curr;
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				last = new PointF(event.getX(0), event.getY(0));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
				curr = new PointF(event.getX(0), event.getY(0));
				// For example, a down at x=300 and a move to x=240 give dx=-60, which is a
				// leftward drag.
				float[] difference = new float[] { curr.x - last.x, curr.y - last.y};
				return difference;
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_UP is always passed to the superclass here, even when the checks below then
		// refuse the event.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
			super.onTouchEvent(event);
		float[] difference = handleMotionEvent(event);
		
		// 如果左右可以移动
		if (mCurrentView.pagerCanScroll())
			return super.onTouchEvent(event);
		// 如果到了右边界且向左滑或者到了左边界且向右滑
		if (difference != null && mCurrentView.onRightSide && difference[0] < 0)
			return super.onTouchEvent(event);
		if (difference != null && mCurrentView.onLeftSide && difference[0] > 0)
			return super.onTouchEvent(event);
		
		// 到了边界但滑动方向未知，事件交给父类处理
		if(difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide))
			return super.onTouchEvent(event);
		
		// Refused so the zoomed image keeps the gesture for panning.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Same rules as onTouchEvent, applied to the decision of whether to take the gesture from
		// child views.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
			super.onInterceptTouchEvent(event);
		float[] difference = handleMotionEvent(event);
		// 如果左右可以移动
		if (mCurrentView.pagerCanScroll())
			return super.onInterceptTouchEvent(event);

		// 如果到了右边界且向左滑或者到了左边界且向右滑
		if (difference != null && mCurrentView.onRightSide && difference[0] < 0)
			return super.onInterceptTouchEvent(event);
		if (difference != null && mCurrentView.onLeftSide && difference[0] > 0)
			return super.onInterceptTouchEvent(event);
		
		// 到了边界但滑动方向未知，事件交给父类处理
		if(difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide))
			return super.onInterceptTouchEvent(event);

		return false;
	}
}
