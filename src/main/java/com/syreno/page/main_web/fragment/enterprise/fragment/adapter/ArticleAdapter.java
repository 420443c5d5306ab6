/*
 * Backs the article list with the caller's List<Article>, reading it live so that changes made in
 * place appear after notifyDataSetChanged. Every row is built by one shared ArticleItemManager.
 */
package com.syreno.page.main_web.fragment.enterprise.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syreno.extension.CommonActivity;
import com.syreno.manager.ArticleItemManager;
import com.syreno.model.Article;

import java.util.List;

public class ArticleAdapter extends BaseAdapter{

	private CommonActivity activity;
	private List<Article> newsList;
	private ArticleItemManager articleItemManager;
	public ArticleAdapter(CommonActivity activity, List<Article> data) {
		this.activity = activity;
		this.newsList = data;
		articleItemManager = new ArticleItemManager(this.activity);
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Article getItem(int position) {
		// Out-of-range positions give null instead of throwing. With 5 items, positions -1 and 5
		// both return null, and callers test for this.
		if (newsList == null || newsList.isEmpty() || position < 0 || position >= newsList.size()) {
			return null;
		}
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused. Each call inflates a fresh row, then sets the article and
		// fills it in that order, and returns the view just built.
		articleItemManager.inflate();

		articleItemManager.setArticle(getItem(position));
		articleItemManager.setItemView(position);
		return articleItemManager.getView();
	}

}
