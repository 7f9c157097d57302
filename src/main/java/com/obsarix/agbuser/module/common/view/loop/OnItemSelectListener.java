/*
 * Callback that gets the index of the item LoopView settles on.
 */
package com.obsarix.agbuser.module.common.view.loop;

public interface OnItemSelectListener {
	void onItemSelect(int index);
}
