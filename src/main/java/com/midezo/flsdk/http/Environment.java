/*
 * Reports a request's device and app fields: a fixed OS name, the Android release, the package
 * name, the installed versionName and the device's ANDROID_ID.
 */
package com.midezo.flsdk.http;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.midezo.flsdk.android.BaseActivity;

/**
 * The device and app that a request comes from.
 */
public class Environment {

	/**
	 * Read when the object is built, so BaseActivity.context must already be set or construction
	 * fails.
	 */
	private final Context context = BaseActivity.context.getApplicationContext();

	public String getOs() {
		return "android";
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getAppName() {
		return context.getPackageName();
	}

	public String getAppVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure yields an empty version, not an exception.
			return "";
		}
	}

	public String getUdid() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
