/*
 * List adapter over the Article list it is given. It holds that same reference, so the owner's
 * changes show after notifyDataSetChanged. Row views come from an ItemViewManager created with the
 * key "publicNumberArticle".
 */
package com.syreno.page.main_web.fragment.second_web.fragment.public_number.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syreno.extension.BaseItemView;
import com.syreno.manager.ItemViewManager;
import com.syreno.model.Article;

import java.util.List;

public class PublicNumberAdapter extends BaseAdapter {

    private List<Article> list;

    private ItemViewManager itemViewManager;


    public PublicNumberAdapter(Context context,List<Article> list){
        this.list = list;
        itemViewManager = new ItemViewManager(context,"publicNumberArticle");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Article getItem(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing; the
        // fragment's click handler checks for this null.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseItemView itemView = null;
        // A new row stores its BaseItemView as the view's tag, and a recycled row gets it back
        // from the tag, so each row view is inflated only once.
        if (convertView == null){
            itemView = itemViewManager.getItemView();
            convertView = itemView.getView();
            convertView.setTag(itemView);
        }else {
            itemView = (BaseItemView) convertView.getTag();
        }
        itemView.setItemView(getItem(position),position);

        return convertView;
    }
}
