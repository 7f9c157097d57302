/*
 * Pager adapter for the service main screen with three fixed pages, in order: plan list, cost
 * comparison and service flow. setDiagnosis passes the diagnosis to the first two pages only; the
 * flow page does not receive it.
 */
package com.obsarix.agbuser.module.service.adaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsarix.agbuser.business.model.service.Diagnosis;
import com.obsarix.agbuser.module.service.fragment.CostCompFragment;
import com.obsarix.agbuser.module.service.fragment.PlanListFragment;
import com.obsarix.agbuser.module.service.fragment.ServiceFlowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务模块主界面 FragmentStatePagerAdapter
 * 
 */
public class ServicePagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();

	private final PlanListFragment planListFragment = new PlanListFragment();
	private final CostCompFragment costCompFragment = new CostCompFragment();
	private final ServiceFlowFragment serviceFlowFragment = new ServiceFlowFragment();

	/**
	 * The last fragment the pager asked for in getItem. This is not necessarily the one on screen,
	 * because the pager also requests neighbouring pages.
	 */
	private Fragment currentFragment;

	private Diagnosis diagnosis;

	public ServicePagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragments.add(planListFragment);
		this.fragments.add(costCompFragment);
		this.fragments.add(serviceFlowFragment);
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	@Override
	public Fragment getItem(int i) {
		currentFragment = fragments.get(i);
		return currentFragment;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void setDiagnosis(Diagnosis diagnosis) {
		// Keeps the diagnosis and forwards it to the plan list and cost pages, which are the same
		// instances getItem returns.
		this.diagnosis = diagnosis;

		planListFragment.setDiagnosis(diagnosis);
		costCompFragment.setDiagnosis(diagnosis);
	}
}
