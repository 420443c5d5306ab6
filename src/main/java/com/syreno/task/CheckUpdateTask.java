/*
 * Asks AppVersionInfoManager for the latest AppVersionInfo and returns it as the TaskResult value;
 * an FHttpException passes through as the error, and any other exception is printed and becomes
 * FHttpException(2000, " ").
 */
package com.syreno.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.AppVersionInfoManager;
import com.syreno.model.AppVersionInfo;

public class CheckUpdateTask extends BaseTask {
	 private AppVersionInfoManager appVersionInfoManager;
	public CheckUpdateTask(Context context) {
		super(context);
		// The manager instance comes from ComponentEngine once, at construction.
		appVersionInfoManager = ComponentEngine.getInstance(AppVersionInfoManager.class);
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
		TaskResult result = null;
		AppVersionInfo info;
		try {
			info = appVersionInfoManager.getVersionInfo();
			result = new TaskResult(info,null);
		} catch (FHttpException ex) {
			result = new TaskResult(null, ex);
		}catch (Exception e) {
			e.printStackTrace();
			result = new TaskResult(null, new FHttpException(2000, " "));
		}
		return result;
	}
}
