/*
 * Shows PopColumn entries in a list view, one row per entry, with the row's text set to the
 * entry's title. A row is inflated from item_pop_column only when the list has no recycled view to
 * pass in.
 */
package com.syreno.widget.pop_column.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.model.PopColumn;

import java.util.List;

/**
 * Rows of filter options, one title each.
 */
public class ColumnAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as given, not copied. getCount treats a null list as empty, so a null list shows no
     * rows.
     */
    private List<PopColumn> list;

    public ColumnAdapter(Context context, List<PopColumn> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PopColumn getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so row 3 has id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with attachToRoot false so that the ListView adds the row itself. A recycled
        // row keeps its view and only gets its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_column, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getTitle());
        return convertView;
    }
}
