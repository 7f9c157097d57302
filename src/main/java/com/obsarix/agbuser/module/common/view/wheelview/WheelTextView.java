/*
 * TextView subclass with the code and XML constructors, adding no behaviour of its own.
 */
package com.obsarix.agbuser.module.common.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text row of a WheelView.
 */
public class WheelTextView extends TextView {

	public WheelTextView(Context context) {
		super(context);
	}

	public WheelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
