/*
 * Fetches one page of articles for a term id and wraps the outcome in a TaskResult holding either
 * the list or an exception. Each request asks for ten entries, starting at the caller's skip
 * offset.
 */
package com.syreno.page.detection.fragment.article.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.ArticleManager;
import com.syreno.model.Article;
import com.syreno.task.BaseTask;

import java.util.List;

public class GetArticleList extends BaseTask {
	/**
	 * Page size, sent as a string alongside the skip offset.
	 */
	private final String size = "10";
	private String term_id ;
	private String skip ;
	
	ArticleManager articleManager = null;

	public GetArticleList(Context context,String term_id ,String skip) {
		super(context);
		this.term_id = term_id;
		this.skip = skip;
		articleManager = ComponentEngine.getInstance(ArticleManager.class); 
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
		TaskResult result = null;
		try {
			List<Article> list = articleManager.getArticleList(term_id, skip,
					size);
			result = new TaskResult(list, null);
		} catch (FHttpException e) {
			// HTTP errors pass through unchanged.
			result = new TaskResult(null, e);
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure is logged and turned into an FHttpException with code 2000 and a
			// blank message, so callers handle a single error type.
			result = new TaskResult(null, new FHttpException(
					2000, " "));
		}
		return result;

	}

}
