package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SquareButton extends Button {
	public SquareButton(Context context) {
		super(context);
	}

	public SquareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both dimensions get one spec, the one with the smaller size (an unspecified one counts as
		// unbounded), so width and height share one constraint.
		int d = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
				&& MeasureSpec.getSize(heightMeasureSpec) < MeasureSpec.getSize(widthMeasureSpec) ? heightMeasureSpec : widthMeasureSpec;
		super.onMeasure(d, d);
	}

}
