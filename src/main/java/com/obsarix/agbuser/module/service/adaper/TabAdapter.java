/*
 * RecyclerView adapter that draws each TabItem as a button: selected with white text when the
 * item's check flag is set, and with the list-title colour otherwise. Each button carries its
 * TabItem as its tag and shares one click listener, so the listener finds the tapped tab through
 * view.getTag(). The adapter never changes check flags itself, so the caller must change them and
 * then redraw for the look to change.
 */
package com.obsarix.agbuser.module.service.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.view.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

	List<TabItem> tabItems = new ArrayList<TabItem>();
	Context context;

	View.OnClickListener clickListener;

	public TabAdapter(Context context, List<TabItem> tabItems) {
		super();
		this.context = context;
		// Replaces the empty default list with the caller's list, which is used directly.
		this.tabItems = tabItems;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		// Buttons bound earlier keep the old listener until they are bound again.
		clickListener = listener;
	}

	@Override
	public int getItemCount() {
		return tabItems.size();
	}

	@Override
	public void onBindViewHolder(TabViewHolder holder, int position) {
		TabItem tab = tabItems.get(position);

		if (tab.check) {
			holder.titleButton.setSelected(true);
			holder.titleButton.setTextColor(context.getResources().getColor(R.color.text_white));
			holder.titleButton.setText(tab.name);
		} else {
			holder.titleButton.setSelected(false);
			holder.titleButton.setTextColor(context.getResources().getColor(R.color.list_item_left_title));
			holder.titleButton.setText(tab.name);
		}

		// The tag is set again on each bind because a recycled button still holds the tag of the
		// item it showed before.
		holder.titleButton.setTag(tab);
		holder.titleButton.setOnClickListener(clickListener);
	}

	@Override
	public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing attachToRoot false lets RecyclerView add the view itself while the parent's
		// layout params are still applied.
		View view = LayoutInflater.from(context).inflate(R.layout.mine_treatment_section_tabs_list, parent, false);
		TabViewHolder viewHolder = new TabViewHolder(view);
		viewHolder.titleButton = (Button) view.findViewById(R.id.text_title);
		return viewHolder;
	}

	public static class TabViewHolder extends RecyclerView.ViewHolder {
		public Button titleButton;

		public TabViewHolder(View v) {
			super(v);
		}
	}
}
