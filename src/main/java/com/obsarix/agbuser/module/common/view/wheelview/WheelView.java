/*
 * Extends the gallery's row styling: each row that is a TextView gets the selected or unselected
 * colour and size on top of the base alpha. The setters only store values and request a layout,
 * and each layout restyles all rows, so new values appear on the next pass.
 */
package com.obsarix.agbuser.module.common.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical wheel whose text rows take the selected or the unselected text colour and size.
 */
public class WheelView extends TosGallery {

	private int selectTextColor = 0xFF333333;
	private int unSelectTextColor = 0xFF999999;
	private float selectTextSize = 20;
	private float unSelectTextSize = 16;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectTextColor(int color) {
		selectTextColor = color;
		requestLayout();
	}

	public void setUnSelectTextColor(int color) {
		unSelectTextColor = color;
		requestLayout();
	}

	/**
	 * size in sp.
	 */
	public void setSelectTextSize(float size) {
		selectTextSize = size;
		requestLayout();
	}

	public void setUnSelectTextSize(float size) {
		unSelectTextSize = size;
		requestLayout();
	}

	@Override
	protected void onStyleItem(View item, boolean selected) {
		super.onStyleItem(item, selected);
		// Rows that are not text views keep only the alpha styling.
		if (item instanceof TextView) {
			TextView text = (TextView) item;
			text.setTextColor(selected ? selectTextColor : unSelectTextColor);
			text.setTextSize(selected ? selectTextSize : unSelectTextSize);
		}
	}
}
