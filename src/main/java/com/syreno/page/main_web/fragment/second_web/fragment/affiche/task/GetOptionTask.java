/*
 * Loads the option lists through OptionsManager in the background and returns a TaskResult with no
 * data; on success the fragment rereads its saved lists.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.affiche.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.OptionsManager;
import com.syreno.task.BaseTask;

public class GetOptionTask extends BaseTask {

	private OptionsManager optionsManager = ComponentEngine
			.getInstance(OptionsManager.class);

	public GetOptionTask(Context context) {
		super(context);
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
		TaskResult result;
		try {
			optionsManager.getOptionList();
			result = new TaskResult(null, null);
		} catch (FHttpException e) {
			result = new TaskResult(null, e);
		} catch (Exception e) {
			e.printStackTrace();
			// Any other exception is logged and reported as an FHttpException with code 2000.
			result = new TaskResult(null, new FHttpException(2000, " "));
		}
		return result;
	}

}
