package com.syreno.component.tool;

import android.app.Activity;

public class BaseTools {

	/** The screen's width in pixels. */
	public static int getWindowsWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
