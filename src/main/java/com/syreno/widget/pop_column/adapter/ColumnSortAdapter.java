/*
 * Adapts the grouped rows used by the sorted popups. Each map is either a letter header row
 * (is_word true, String value) or a column row (is_word false, PopColumn value), and each kind
 * gets its own layout. getItem returns the raw value, so callers must cast it to String or
 * PopColumn according to the row kind.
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
import java.util.Map;

public class ColumnSortAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference; the popups clear and refill this same list and then call
     * notifyDataSetChanged.
     */
    private List<Map<String, Object>> list;

    public ColumnSortAdapter(Context context, List<Map<String, Object>> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Both branches return "value", so the result is a String for a header and a PopColumn for
        // a column. A null list yields null.
        Object object = null;
        if (list == null) {
            object = null;
        } else {
            boolean isWord = (Boolean) list.get(position).get("is_word");
            if (isWord) {
                object = list.get(position).get("value");
            } else {
                object = list.get(position).get("value");
            }
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call without reusing convertView, choosing the layout from
     * "is_word".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> map = list.get(position);
        boolean isWord = (Boolean) map.get("is_word");
        View view = null;
        if (isWord) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_friend_word_list,
                    null);
            TextView tvWord = (TextView) view.findViewById(R.id.tv_word);
            tvWord.setText((String) map.get("value"));
            // Setting a listener, even a null one, makes the header row clickable. The row then
            // takes the tap itself, and the ListView's item click does not fire for it.
            view.setOnClickListener(null);
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_pop_column, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
            PopColumn popColumn = (PopColumn) getItem(position);
            viewHolder.tvName.setText(popColumn.getTitle());
        }
        return view;
    }

    private class ViewHolder {
        public TextView tvName;
    }
}
