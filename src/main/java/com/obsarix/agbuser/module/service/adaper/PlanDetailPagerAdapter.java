/*
 * Pager adapter with two fixed pages, a SectionFragment at index 0 and a ServicePandectFragment at
 * index 1, both created once in the constructor. setTreatmentPackage pushes the same package into
 * both fragments, and its casts rely on that order of adding.
 */
package com.obsarix.agbuser.module.service.adaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsarix.agbuser.business.model.common.TreatmentPackage;
import com.obsarix.agbuser.module.service.fragment.SectionFragment;
import com.obsarix.agbuser.module.service.fragment.ServicePandectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划详情页 FragmentStatePagerAdapter
 * 
 */
public class PlanDetailPagerAdapter extends FragmentStatePagerAdapter {

	private Fragment currentFragment;

	private TreatmentPackage treatmentPackage;

	/**
	 * The order of adding sets the page order. setTreatmentPackage casts index 0 and index 1 to
	 * these exact types.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public PlanDetailPagerAdapter(FragmentManager fm) {
		super(fm);
		SectionFragment sectionFragment = new SectionFragment();
		ServicePandectFragment pandectFragment = new ServicePandectFragment();

		this.fragments.add(sectionFragment);
		this.fragments.add(pandectFragment);
	}

	public TreatmentPackage getTreatmentPackage() {
		return treatmentPackage;
	}

	/**
	 * Updates the fragment instances held in the list, which are the same instances the pager gets
	 * from getItem.
	 */
	public void setTreatmentPackage(TreatmentPackage treatmentPackage) {
		this.treatmentPackage = treatmentPackage;
		SectionFragment sectionFragment = (SectionFragment) fragments.get(0);
		ServicePandectFragment pandectFragment = (ServicePandectFragment) fragments.get(1);
		sectionFragment.setTreatmentPackage(treatmentPackage);
		pandectFragment.setTreatmentPackage(treatmentPackage);

	}

	@Override
	public Fragment getItem(int i) {
		// Returns the stored instance rather than a new one, so data set through
		// setTreatmentPackage is on the fragment the pager shows.
		currentFragment = fragments.get(i);
		return currentFragment;
	}

	@Override
	public int getCount() {

		return fragments.size();
	}

}
