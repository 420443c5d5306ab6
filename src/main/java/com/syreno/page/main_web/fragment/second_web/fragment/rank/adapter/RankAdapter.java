/*
 * Adapts the owner's article list to ListView rows, keeping a reference rather than a copy, so the
 * owner's edits appear after notifyDataSetChanged. Row views come from an ItemViewManager created
 * with the "rank" key and are recycled through each view's tag.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.rank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syreno.extension.BaseItemView;
import com.syreno.manager.ItemViewManager;
import com.syreno.model.Article;

import java.util.List;

public class RankAdapter extends BaseAdapter {
    private Context context;
    private ItemViewManager itemViewManager;
    private List<Article> list;

    public RankAdapter(Context context, List<Article> list) {
        this.context = context;
        this.list = list;
        itemViewManager = new ItemViewManager(context,"rank");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Article getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //初始化view
        BaseItemView itemView;
        // A new row stores its BaseItemView as the tag, so a recycled convertView later gives back
        // the same item view without another lookup.
        if (convertView == null) {
            itemView = itemViewManager.getItemView();
            convertView = itemView.getView();
            convertView.setTag(itemView);
        } else {
            itemView = (BaseItemView) convertView.getTag();
        }
        // Binding runs on every call, so a recycled row's old data is overwritten.
        itemView.setItemView(getItem(position), position);
        return convertView;
    }
}
