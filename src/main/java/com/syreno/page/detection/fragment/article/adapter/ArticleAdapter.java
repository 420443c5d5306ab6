/*
 * Serves a list of articles to an Android list view, picking one of two row layouts per entry. A
 * type-0 article gets a blank row, and any other type gets an item view from ItemViewManager. That
 * item view is kept in the row's tag so recycled rows are rebound without being rebuilt.
 */
package com.syreno.page.detection.fragment.article.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syreno.extension.BaseItemView;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.ItemViewManager;
import com.syreno.model.Article;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

	private CommonActivity activity;

	private List<Article> newsList;
	private ItemViewManager itemViewManager;

	public ArticleAdapter(CommonActivity activity, List<Article> newsList) {
		this.activity = activity;
		this.newsList = newsList;
		// The manager is created with the "article" key and supplies both the blank view and the
		// item views.
		itemViewManager = new ItemViewManager(this.activity, "article");
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Article getItem(int position) {
		// Returns null, rather than throwing, for a null list or an out-of-range position.
		if (newsList != null && !newsList.isEmpty() && position >= 0
				&& position < newsList.size()) {
			return newsList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The article's type is used directly as the view type, so it must be 0 or 1 to stay below
		// getViewTypeCount.
		Article news = newsList.get(position);
		return news.getType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// 类型0显示空视图
		if (type == 0) {
			// Blank rows are reused as they are, with no data bound to them.
			if (convertView == null) {
				convertView = itemViewManager.getNullView();
			}
		} else {
			BaseItemView itemView = null;
			if (convertView == null) {
				itemView = itemViewManager.getItemView();
				convertView = itemView.getView();
				convertView.setTag(itemView);
			} else {
				// A recycled non-blank row carries the item view stored in its tag when it was
				// first built.
				itemView = (BaseItemView) convertView.getTag();
			}
			itemView.setItemView(getItem(position), position);
		}
		return convertView;
	}

}
