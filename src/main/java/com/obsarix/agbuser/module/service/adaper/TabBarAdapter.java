/*
 * RecyclerView adapter for the service screen's tab bar, where each TabBarItem shows its title and
 * an underline that is visible only while the item is selected. A tap on a title reports its
 * position to the OnItemClickListener. setCurrentItem clears every selection, marks one tab and
 * redraws, so afterwards exactly one underline shows. With four tabs or fewer, each tab is sized
 * to an equal share of the screen width.
 */
package com.obsarix.agbuser.module.service.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务主页 TabBar
 * 
 * 
 */
public class TabBarAdapter extends RecyclerView.Adapter<TabBarAdapter.TabBarViewHolder> {

	private Context context;

	private List<TabBarItem> tabs = new ArrayList<TabBarItem>();

	private OnItemClickListener listener;

	public interface OnItemClickListener {
		/**
		 * Receives the adapter position of the tapped tab.
		 */
		public void onItemClick(int position);
	}

	public static class TabBarItem {
		private boolean selected;
		private String title;

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

	public static class TabBarViewHolder extends RecyclerView.ViewHolder {

		public TextView titleView;
		public View underline;

		public TabBarViewHolder(View view) {
			super(view);
		}
	}

	public TabBarAdapter(Context context, List<TabBarItem> tabs) {
		this.context = context;
		this.tabs = tabs;
	}

	public void setServiceTabBarAdapterListener(OnItemClickListener listener) {
		// This may be set after binding, because the click handler reads the field at tap time
		// rather than capturing it at bind.
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(TabBarViewHolder holder, final int position) {
		TabBarItem item = tabs.get(position);

		holder.titleView.setText(item.getTitle());
		holder.titleView.setTag(item);
		// INVISIBLE keeps the underline taking up its space in the layout while it is hidden.
		holder.underline.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
		holder.titleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
	}

	/**
	 * selection must be a valid index into tabs. For example, setCurrentItem(2) on three tabs
	 * deselects tabs 0 and 1 and selects tab 2.
	 */
	public void setCurrentItem(int selection) {
		for (TabBarItem item : tabs) {
			item.setSelected(false);
		}

		tabs.get(selection).setSelected(true);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {

		return tabs == null ? 0 : tabs.size();
	}

	@Override
	public TabBarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.service_tabbar_item, parent, false);

		// A holder is created only when there is at least one item, so tabs.size() is not zero
		// here. For example, a 1000-pixel-wide screen with 3 tabs gives each tab 333 pixels, with
		// the remainder dropped by integer division. With five or more tabs, the layout's own
		// width is kept.
		if (tabs.size() <= 4) {
			int width = ScreenUtils.getScreenWidth(context) / tabs.size();// 设置成均分
			((RecyclerView.LayoutParams) view.getLayoutParams()).width = width;
		}

		TabBarViewHolder holder = new TabBarViewHolder(view);
		holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
		holder.underline = view.findViewById(R.id.underline);
		return holder;
	}

}
