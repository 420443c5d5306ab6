/*
 * Loads the channel list for a role id through ArticleManager. It returns a TaskResult that holds
 * either the list or the error.
 */
package com.syreno.page.detection.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.ArticleManager;
import com.syreno.model.Channel;
import com.syreno.task.BaseTask;

import java.util.List;

public class GetCategory extends BaseTask {


	private String role_id;

	ArticleManager articleManager = null;

	public GetCategory(Context context, String role_id) {
		super(context);
		this.role_id = role_id;
		articleManager = ComponentEngine.getInstance(ArticleManager.class); 
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
		 TaskResult result = null;
		try {
			List<Channel> list = articleManager.getCategory(role_id);
			result = new TaskResult(list, null);
		} catch (FHttpException e) {
			// HTTP errors are passed on as they are.
			result = new TaskResult(null, e);
		} catch (Exception e) {
			e.printStackTrace();
			// Other exceptions are logged and reported as an FHttpException with code 2000 and a
			// blank message.
			result = new TaskResult(null, new FHttpException(
					2000, " "));
		}
		return result;

	}

}
