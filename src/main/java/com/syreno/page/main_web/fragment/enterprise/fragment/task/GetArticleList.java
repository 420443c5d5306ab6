/*
 * Fetches one page of articles for a term through ArticleManager on a background thread. It wraps
 * either the list or the caught FHttpException in a TaskResult, and the caller tells the two apart
 * with getError().
 */
package com.syreno.page.main_web.fragment.enterprise.fragment.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.ArticleManager;
import com.syreno.model.Article;
import com.syreno.task.BaseTask;

import java.util.List;

public class GetArticleList extends BaseTask {
	ArticleManager articleManager;
	private String term_id;
	private String skip;
	/**
	 * Fixed page size, matching the 20 the fragment uses for its full-page checks.
	 */
	private final String size ="20";

	public GetArticleList(Context context, String term_id,String skip) {
		super(context);
		this.term_id = term_id;
		this.skip = skip;
		articleManager = ComponentEngine.getInstance(ArticleManager.class);
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
        try {

            List<Article> result = articleManager.getArticleList(
                    term_id,skip,size);
			// A null error marks success for the caller.
			return new TaskResult(result, null);
		} catch (FHttpException e) {
			return new TaskResult(null, e);
		}
	}
}
