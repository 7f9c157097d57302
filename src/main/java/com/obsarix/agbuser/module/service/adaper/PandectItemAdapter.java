/*
 * List adapter that shows each PandectItem as one row with its title and its cost price, prefixed
 * by the yen sign. The list starts empty and is replaced as a whole by setPandectItemList, which
 * also triggers a redraw.
 */
package com.obsarix.agbuser.module.service.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.PayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务总览
 * 
 * 
 */
public class PandectItemAdapter extends BaseAdapter {
	private Context context;
	private List<PandectItem> items = new ArrayList<PandectItem>();

	/**
	 * Caches the two text views of a row in the row's tag, so recycled rows skip findViewById.
	 */
	class ItemHolder {
		public TextView titleView;
		public TextView priceView;
	}

	public static class PandectItem {
		private String title;

		private PayItem.Cost cost;

		public PayItem.Cost getCost() {
			return cost;
		}

		public void setCost(PayItem.Cost cost) {
			this.cost = cost;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	public PandectItemAdapter(Context context) {
		this.context = context;

	}

	public void setPandectItemList(List<PandectItem> items) {
		// Keeps the caller's list itself, so later changes to that list show after the next
		// notifyDataSetChanged.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ItemHolder holder;
		if (arg1 == null) {
			holder = new ItemHolder();
			// Inflating with a null parent means the root layout params from the XML are not
			// applied to the row.
			arg1 = LayoutInflater.from(this.context).inflate(R.layout.service_pandect_item, null);
			holder.titleView = (TextView) arg1.findViewById(R.id.tvTitle);
			holder.priceView = (TextView) arg1.findViewById(R.id.tvPrice);
			arg1.setTag(holder);
		} else {
			holder = (ItemHolder) arg1.getTag();
		}

		PandectItem item = this.items.get(arg0);

		holder.titleView.setText(item.getTitle());
		// Each item needs a non-null cost; for example, a price of 120 shows as "¥ 120".
		holder.priceView.setText("¥ " + item.getCost().getPrice());

		return arg1;
	}

}
