/*
 * Feeds a flat list of CityItem rows to an AdapterView and draws each row as a group header or a
 * child row, chosen by the item's type field. getView picks the layout from item.type and reuses
 * the holder stored in the recycled view's tag. getItemViewType returns that same type, so the
 * list only hands back a recycled view of the matching kind. The holder cast in the reuse branch
 * relies on this.
 */
package com.obsarix.agbuser.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.agbuser.R;

import java.util.List;

public class CitySelectAdapter extends BaseAdapter {
	/**
	 * These values double as view type ids, so each must stay in the range 0 to getViewTypeCount()
	 * - 1.
	 */
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_CHILD = 1;
	
	private Context context;
	private List<CityItem> items;

	public CitySelectAdapter(Context context, List<CityItem> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list is shown as an empty list instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public CityItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityItem item = items.get(position);
		if (item.type == TYPE_GROUP) {
			GroupViewHolder holder;
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.common_item_cityselect_group, null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			holder.textView.setText(item.text);
		} else if (item.type == TYPE_CHILD) {
			ChildViewHolder holder;
			if (convertView == null) {
				holder = new ChildViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.common_item_cityselect_child, null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			holder.textView.setText(item.text);
		}
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}
	
	@Override
	public int getViewTypeCount() {
		// Counts the two kinds, TYPE_GROUP and TYPE_CHILD. Every item's type must be one of them.
		return 2;
	}
	
	class GroupViewHolder {
		TextView textView;
	}
	
	class ChildViewHolder {
		TextView textView;
	}
}
