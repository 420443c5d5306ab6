/*
 * Asks the article manager for the push-category channels of one role id and returns them in a
 * TaskResult, or the FHttpException instead when that call fails.
 */
package com.syreno.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.ArticleManager;
import com.syreno.model.Channel;

import java.util.List;

public class GetPushCategory extends BaseTask{

    private String role_id;
	ArticleManager articleManager;
	public GetPushCategory(Context context ,String role_id) {
		super(context);
		this.role_id = role_id;
		articleManager = ComponentEngine.getInstance(ArticleManager.class);
	}
	
	@Override
	protected TaskResult doInBackground(Void... params) {
		TaskResult result;
		try{
			// Only FHttpException is caught here; any other exception propagates out of this
			// method.
			List<Channel> channel = articleManager.getPushCategory(role_id);
			result = new TaskResult(channel, null);
		}catch(FHttpException ex){
			result = new TaskResult(null, ex);
		}
		return result;
	}

}
