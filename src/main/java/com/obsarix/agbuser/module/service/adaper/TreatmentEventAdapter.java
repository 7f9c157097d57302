/*
 * List adapter that turns each event of a PackSection into a row: events of type 5 get a
 * BloodItemView and all others an ImageItemView, each given the event's test items. A null section
 * or a null event list counts as empty, and a new view is built for every row.
 */
package com.obsarix.agbuser.module.service.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarix.agbuser.business.model.common.TreamentEvent;
import com.obsarix.agbuser.business.model.service.PackSection;
import com.obsarix.agbuser.module.service.view.BloodItemView;
import com.obsarix.agbuser.module.service.view.ImageItemView;

/**
 * 单个项目详情适配器
 * 
 */

public class TreatmentEventAdapter extends BaseAdapter {

	private Context context;

	private PackSection treatment;

	public TreatmentEventAdapter(Context context, PackSection section) {
		this.context = context;
		this.treatment = section;
	}

	@Override
	public int getCount() {
		// Both checks are needed because the section and its event list can each be null, and
		// either case gives zero rows.
		if (treatment != null && treatment.getEvents() != null) {
			return this.treatment.getEvents().size();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// The recycled view arg1 is not reused; the two row kinds are different classes, and each
		// row is built fresh.
		TreamentEvent event = treatment.getEvents().get(position);
		if (event.getType() == 5) {
			BloodItemView view = new BloodItemView(context);
			view.setTestItems(event.getItems());
			return view;
		} else {
			ImageItemView itemView = new ImageItemView(context);
			itemView.setTestItems(event.getItems());
			return itemView;
		}
	}

}
