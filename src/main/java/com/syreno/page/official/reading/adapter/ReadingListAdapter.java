/*
 * Adapts a shared list of Article objects to list rows. Each row is drawn either as a placeholder
 * view or through a BaseItemView made by an ItemViewManager of the given type. The list is held by
 * reference, so the owner changes it and then calls notifyDataSetChanged.
 */
package com.syreno.page.official.reading.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syreno.extension.BaseItemView;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.ItemViewManager;
import com.syreno.model.Article;

import java.util.List;

/**
 * 精读列表适配器
 */
public class ReadingListAdapter extends BaseAdapter {
    private CommonActivity activity;
    private List<Article> newsList;
    private ItemViewManager itemViewManager;

    public ReadingListAdapter(CommonActivity activity, List<Article> newsList) {
        this(activity, newsList, "reading");
    }

    /** The same list with the rows of another ItemViewManager type. */
    protected ReadingListAdapter(CommonActivity activity, List<Article> newsList, String type) {
        this.activity = activity;
        this.newsList = newsList;
        this.itemViewManager = new ItemViewManager(this.activity, type);
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Article getItem(int position) {
        // Out-of-range positions and an empty or null list give null instead of throwing.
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
        // The article's own type is the view type, so it must be 0 or 1 to fit getViewTypeCount.
        Article article = newsList.get(position);
        return article.getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Type 0 rows get the manager's null view and no data. Other rows keep their BaseItemView
        // in the view tag; recycled views come back only for the same type, so the tag cast finds
        // the holder set when the view was made.
        if (type == 0) {
            if (convertView==null) {
                convertView = itemViewManager.getNullView();
            }
        } else {
            BaseItemView itemView = null;
            if (convertView == null) {
                itemView = itemViewManager.getItemView();
                convertView = itemView.getView();
                convertView.setTag(itemView);
            } else {
                itemView = (BaseItemView) convertView.getTag();
            }
            itemView.setItemView(getItem(position), position);
        }
        return convertView;
    }

}
