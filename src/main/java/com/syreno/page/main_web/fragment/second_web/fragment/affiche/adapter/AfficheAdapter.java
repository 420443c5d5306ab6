/*
 * Binds the shared announcement list to the list view using two row kinds. Type 0 rows get the
 * empty view from ItemViewManager, and every other type gets a reusable BaseItemView filled with
 * that item. The list is held by reference, so the fragment's changes show after
 * notifyDataSetChanged.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.affiche.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syreno.extension.BaseItemView;
import com.syreno.manager.ItemViewManager;
import com.syreno.model.Affiche;

import java.util.List;

public class AfficheAdapter extends BaseAdapter {// 公告列表 适配器

	private Context activity;
	private List<Affiche> afficheList;
	private ItemViewManager itemViewManager;
	
	public AfficheAdapter(Context activity, List<Affiche> afficheList) {
		this.activity = activity;
		this.afficheList = afficheList;
		itemViewManager = new ItemViewManager(this.activity, "affiche");
	}

	@Override
	public int getCount() {
		return afficheList == null ? 0 : afficheList.size();
	}

	@Override
	public Affiche getItem(int position) {
		// Returns null for an empty list or an out-of-range position, and the fragment's click
		// handler relies on that.
		return (afficheList == null || afficheList.isEmpty() || position < 0 || position >= afficheList.size()) ? null
				: afficheList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		Affiche affiche = afficheList.get(position);
		return affiche.getType();
	}

	@Override
	public int getViewTypeCount() {
		// Android requires getItemViewType to return 0 or 1 when this is 2, so Affiche types must
		// stay in that range.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 0) {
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
				// ListView recycles views per type, so a convertView in this branch came from this
				// branch and carries its BaseItemView tag.
				itemView = (BaseItemView) convertView.getTag();
			}
			itemView.setItemView(getItem(position), position);
		}
		return convertView;
	}

}
