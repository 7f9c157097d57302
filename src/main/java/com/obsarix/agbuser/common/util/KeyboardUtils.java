/*
 * Hides or shows the soft keyboard for whichever view has focus in the given activity, going
 * through the InputMethodManager system service.
 */
package com.obsarix.agbuser.common.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
	public static void hideKeyboard(Activity activity) {

		// Hiding does nothing for a null activity, an inactive input method or when no view has
		// focus, since the window token comes from the focused view.
		if(activity!=null){
			InputMethodManager service = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if(service.isActive()){
				if(activity.getCurrentFocus()!=null){
					service.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
				}
			}
		}
		
	}
	
	public static void showKeyboard(Activity activity) {
		// Unlike hideKeyboard, this method does not null-check the activity.
		InputMethodManager service = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View currentFocus = activity.getCurrentFocus();
		if(currentFocus!=null){
			service.showSoftInput(currentFocus, 0);
		}
	}
	
}
