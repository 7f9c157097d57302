/*
 * Shows a row of tab titles in a RecyclerView. The tab whose check flag is set gets orange text on
 * an orange background shape; the others get white text on a transparent background. Every title
 * view carries its TabItem as a tag and shares one click listener, so that listener reads
 * view.getTag() to learn which tab was tapped. Set the listener before rows are bound, because
 * rows already bound keep the listener they had.
 */
package com.obsarix.agbuser.module.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.view.TabItem;

import java.util.ArrayList;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

	Context context;

	ArrayList<TabItem> tabs = new ArrayList<TabItem>();

	View.OnClickListener clickListener;

	public TabAdapter(Context context, ArrayList<TabItem> tabs) {
		this.context = context;
		this.tabs = tabs;
	}

	/**
	 * Only stored here. It is attached to each title in onBindViewHolder.
	 */
	public void setOnItemClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public int getItemCount() {
		return tabs.size();
	}

	@Override
	public void onBindViewHolder(TabViewHolder holder, int i) {
		TabItem tab = tabs.get(i);
		// Both branches set size, colour, text and background, so a recycled holder never keeps
		// the previous tab's styling.
		if (tab.check) {
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size from getDimensionPixelSize
			// is used as is, without being scaled a second time.
			holder.titleView.setTextSize(0, context.getResources().getDimensionPixelSize(
					R.dimen.text_size_15sp));
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.theme_color_orange_ff7b2c));
			holder.titleView.setText(tab.name);
			holder.titleView.setBackgroundResource(R.drawable.common_bg_shape_orange);
		} else {
			holder.titleView.setTextSize(0, context.getResources().getDimensionPixelSize(
					R.dimen.text_size_15sp));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.text_white));
			holder.titleView.setText(tab.name);
			holder.titleView.setBackgroundColor(context.getResources().getColor(
					R.color.sc_transparent));
		}
		// The tag is how the shared click listener tells which tab was tapped.
		holder.titleView.setTag(tab);
		holder.titleView.setOnClickListener(clickListener);
	}

	@Override
	public TabViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.common_item_tabs_list, viewGroup, false);
		TabViewHolder viewHolder = new TabViewHolder(view);
		viewHolder.titleView = (TextView) view.findViewById(R.id.text_title);
		return viewHolder;
	}

	public static class TabViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;

		public TabViewHolder(View view) {
			super(view);
		}
	}
}
