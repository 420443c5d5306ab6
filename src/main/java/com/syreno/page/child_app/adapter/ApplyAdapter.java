/*
 * Binds a list of Apply entries to grid cells, each showing a title and an image resource, and
 * reuses recycled cells through a holder kept in the view tag.
 */
package com.syreno.page.child_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.model.Apply;

import java.util.ArrayList;
import java.util.List;

public class ApplyAdapter extends BaseAdapter {
    private Context context;
    private List<Apply> applyList;

    public ApplyAdapter(Context context, List<Apply> applyList) {
        this.context = context;
        // Keeps the caller's list object, so items the caller adds show up after
        // notifyDataSetChanged; a null list is replaced by an empty one.
        this.applyList = applyList;
        if (this.applyList == null)
            this.applyList = new ArrayList<Apply>();
    }

    @Override
    public int getCount() {
        return applyList.size();
    }

    @Override
    public Apply getItem(int position) {
        return applyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id matches an entry only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        // A new cell is inflated and its child views looked up once, then cached in the tag; a
        // recycled cell reuses that holder instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply, null);
            itemView = new ItemView();
            itemView.iv = (ImageView) convertView.findViewById(R.id.iv);
            itemView.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        Apply apply = applyList.get(position);
        itemView.tvTitle.setText(apply.getTitle());
        itemView.iv.setImageResource(apply.getImageUrl());

        return convertView;
    }


    /**
     * Holds one cell's child views so getView can skip repeated lookups.
     */
    private class ItemView {
        private ImageView iv;
        private TextView tvTitle;
    }

}
