/*
 * Wraps a view in a MaterialRippleLayout through its builder, applying the given background and
 * ripple colours with a fixed ripple alpha of 0.1 and hover on, and returns the created layout.
 */
package com.obsarix.agbuser.common.util;

import android.view.View;

import com.obsarix.agbuser.common.view.MaterialRippleLayout;

public class ViewUtils {

	public static MaterialRippleLayout setRippleBg(View view,int backgroundColor,int rippleColor){
		return MaterialRippleLayout.on(view)
				.rippleBackground(backgroundColor)
				.rippleColor(rippleColor)
				.rippleAlpha(0.1f)
				.rippleHover(true)
				.create();
	}
}
