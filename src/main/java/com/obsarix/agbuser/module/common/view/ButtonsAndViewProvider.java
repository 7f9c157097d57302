/*
 * Supplies a content view plus the list of button views that go with it.
 */
package com.obsarix.agbuser.module.common.view;

import android.view.View;

import java.util.List;

public interface ButtonsAndViewProvider {
	
	public View getView();
	public List<View> getButtons();

}
