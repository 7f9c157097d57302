package com.obsarix.agbuser.im;

/**
 * Tab strip of the face pager; its adapters give each tab an icon.
 */
public class PagerSlidingTabStrip {

	public interface IconTabProvider {
		int getPageIconResId(int position);
	}
}
