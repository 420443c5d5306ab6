/*
 * Fetches one page of announcements for a given stock ID from OfficialManager in the background
 * and wraps the list, or the error, in a TaskResult.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.affiche.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.OfficialManager;
import com.syreno.model.Affiche;
import com.syreno.task.BaseTask;

import java.util.List;

/**
 * 根据给定的股票ID获取公告信息
 */
public class GetAfficheOnStockIDTask extends BaseTask {

	private OfficialManager afficheManager;
    private int page;
    private String stockID;
    
	public GetAfficheOnStockIDTask(Context context ,int page , String stockID ) {
		super(context);
		this.page = page;
		this.stockID = stockID;
		afficheManager = ComponentEngine.getInstance(OfficialManager.class);
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
		TaskResult result;
		try {
			// FHttpException is passed on unchanged. Any other exception is logged and turned into
			// an FHttpException with code 2000 and a blank message, so callers see only one error
			// type.
			List<Affiche> list = afficheManager.getAfficheListOnStockID(page ,stockID);
			result = new TaskResult(list, null);
		} catch (FHttpException e) {
			result = new TaskResult(null, e);
		} catch (Exception e) {
			e.printStackTrace();
			result = new TaskResult(null, new FHttpException(2000, " "));
		}
		return result;
	}

}
