package com.midezo.flsdk.android;

import android.app.Application;

/**
 * Gives the framework a context before any screen starts.
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		if (BaseActivity.context == null) {
			BaseActivity.context = this;
		}
	}
}
