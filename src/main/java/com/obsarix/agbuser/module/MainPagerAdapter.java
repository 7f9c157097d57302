/*
 * Serves the given list of fragments to a ViewPager, one page per list entry, and zero pages for a
 * null list.
 */
package com.obsarix.agbuser.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;
	private Fragment currentFragment;

	public Fragment getmCurrentFragment() {
		return currentFragment;
	}

	public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only to create a page, so this records the last
		// created fragment, not the shown one.
		this.currentFragment = fragments != null ? fragments.get(position) : null;
		return this.currentFragment;
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

}
