/*
 * Feeds a tabbed pager of face pages from a map whose keys are tab icon resource ids and whose
 * values are the face strings of that tab. Each page is a FacePageFragment that receives its face
 * list through arguments and the shared select listener directly.
 */
package com.obsarix.agbuser.im;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Map;

public class FaceCategroyAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

	private Map<Integer, ArrayList<String>> faceData;
	private FaceSelectListener faceListener;

	public FaceCategroyAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getPageIconResId(int position) {
		// Position n is the nth key in the map's iteration order. getItem uses the same order, so
		// icons and pages stay paired as long as that order does not change.
		return (Integer) faceData.keySet().toArray()[position];
	}

	@Override
	public int getCount() {
		return faceData == null ? 0 : faceData.size();
	}

	@Override
	public Fragment getItem(int position) {
		FacePageFragment fragment = new FacePageFragment();
		fragment.setOnOperationListener(faceListener);
		Bundle args = new Bundle();
		args.putInt(FacePageFragment.ARG_POSITION, position);
		args.putStringArrayList(FacePageFragment.ARG_FACE_DATA_KEY, faceData.get(faceData.keySet().toArray()[position]));
		fragment.setArguments(args);
		return fragment;
	}

	public FaceSelectListener getOnOperationListener() {
		return faceListener;
	}

	public void setOnOperationListener(FaceSelectListener faceListener) {
		this.faceListener = faceListener;
	}

	public Map<Integer, ArrayList<String>> getData() {
		return faceData;
	}

	public void setData(Map<Integer, ArrayList<String>> faceData) {
		this.faceData = faceData;
		// Makes the pager ask again for the count and pages. getCount is 0 while no map has been
		// set.
		this.notifyDataSetChanged();
	}

}
