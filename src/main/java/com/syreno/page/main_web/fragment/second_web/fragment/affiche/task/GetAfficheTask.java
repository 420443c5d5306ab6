/*
 * Fetches one page of announcements filtered by a key and value from OfficialManager in the
 * background, returning the list or the error in a TaskResult. The page and filter are fixed when
 * the task is built, which lets the fragment compare them against its current state and drop stale
 * results.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.affiche.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.OfficialManager;
import com.syreno.model.Affiche;
import com.syreno.task.BaseTask;

import java.util.List;

public class GetAfficheTask extends BaseTask {// 加载公告信息

	private OfficialManager afficheManager;
	private int page;
	private String key;
	private String keyId;
	public GetAfficheTask(Context context, int page, String key, String keyId) {
		super(context);
		this.page = page;
		this.key = key;
		this.keyId = keyId;
		afficheManager = ComponentEngine.getInstance(OfficialManager.class);
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
		TaskResult result;
		try {
			List<Affiche> list = afficheManager.getAfficheList(page,key,keyId);
			result = new TaskResult(list, null);
		} catch (FHttpException e) {
			result = new TaskResult(null, e);
		} catch (Exception e) {
			e.printStackTrace();
			// Errors other than FHttpException become one with code 2000, so onPostExecute only
			// has to check getError.
			result = new TaskResult(null, new FHttpException(2000, " "));
		}
		return result;
	}

}
