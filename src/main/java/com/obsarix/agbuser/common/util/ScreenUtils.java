/*
 * Pixel helpers that read the display metrics of the given context's resources.
 */
package com.obsarix.agbuser.common.util;

import android.content.Context;

public class ScreenUtils {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 9 dp at density 1.5 gives 13.5
		// + 0.5, which becomes 14.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
