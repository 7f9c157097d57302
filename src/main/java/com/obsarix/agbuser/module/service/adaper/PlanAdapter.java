/*
 * List adapter for service plans that picks a row view by the plan's type code. Type 1 gets a
 * PackPlanView and types 2 and 3 get a SinglePlanView; each view is given the shared
 * PlanActionListener and then filled with its plan. A null list counts as empty, and setList swaps
 * the list and redraws.
 */
package com.obsarix.agbuser.module.service.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarix.agbuser.business.model.service.ServicePlan;
import com.obsarix.agbuser.module.service.view.PackPlanView;
import com.obsarix.agbuser.module.service.view.PlanActionListener;
import com.obsarix.agbuser.module.service.view.SinglePlanView;

import java.util.List;

public class PlanAdapter extends BaseAdapter {
	private Context context;
	private List<ServicePlan> plans;

	/**
	 * Handed to each new row view in getView. Rows already built keep the listener they got, so
	 * set this before rows are made.
	 */
	private PlanActionListener listener;

	class SinglePlanHolder {
		public SinglePlanView planView;
	}

	class PackPlanHolder {
		public PackPlanView packView;
	}

	public PlanAdapter(Context context, List<ServicePlan> list) {
		this.context = context;
		this.plans = list;
	}

	@Override
	public int getCount() {
		return plans == null ? 0 : plans.size();
	}

	@Override
	public Object getItem(int arg0) {
		return plans.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ServicePlan plan = plans.get(arg0);
		View view;

		// For known types a fresh view is built for every row and the recycled view arg1 is
		// ignored, so a row never reuses a view of the other kind. For any other type, arg1 is
		// returned as is.
		switch (plan.getType()) {
		case 1: {
			PackPlanHolder holder = new PackPlanHolder();
			view = new PackPlanView(context);
			holder.packView = (PackPlanView) view;
			holder.packView.setPlanActionListener(listener);
			view.setTag(holder);
			holder.packView.setServicePlan(plan);
			break;
		}
		case 2:
		case 3: {
			SinglePlanHolder holder = new SinglePlanHolder();
			view = new SinglePlanView(context);
			holder.planView = (SinglePlanView) view;
			holder.planView.setPlanActionListener(listener);
			view.setTag(holder);
			holder.planView.setServicePlan(plan);
			break;
		}
		default:
			view = arg1;
			break;
		}

		return view;
	}

	public void setList(List<ServicePlan> planList) {
		this.plans = planList;
		this.notifyDataSetChanged();
	}

	public void setPlanActionListener(PlanActionListener listener) {
		this.listener = listener;
	}

}
