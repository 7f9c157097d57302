/*
 * A selectable tab built in code from styled attributes. The constructor reads the icons, colours
 * and text, adds an ImageView above a TextView, and shows the normal look. select, unSelect and
 * any setSelected call all go through showSelected, so the platform's selected state and the shown
 * icon and colour stay in step.
 */
package com.obsarix.agbuser.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;

/**
 * Bottom tab: an icon over a label, each with a normal and a selected look (attributes tabText,
 * tabIconNormal, tabIconSelected, tabTextColorNormal, tabTextColorSelected).
 */
public class TabItemView extends LinearLayout {

	private final ImageView iconView;
	private final TextView textView;
	private final Drawable iconNormal;
	private final Drawable iconSelected;
	private final int textColorNormal;
	private final int textColorSelected;

	public TabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabItemView);
		iconNormal = array.getDrawable(R.styleable.TabItemView_tabIconNormal);
		Drawable selected = array.getDrawable(R.styleable.TabItemView_tabIconSelected);
		// Without a selected icon, the normal icon is used for both states.
		iconSelected = selected != null ? selected : iconNormal;
		// Missing colours fall back to the theme grey for the normal state and the theme orange
		// for the selected state.
		textColorNormal = array.getColor(R.styleable.TabItemView_tabTextColorNormal,
				getResources().getColor(R.color.theme_color_gray_999999));
		textColorSelected = array.getColor(R.styleable.TabItemView_tabTextColorSelected,
				getResources().getColor(R.color.theme_color_orange_ff7b2c));
		String text = array.getString(R.styleable.TabItemView_tabText);
		// The array is released only after every attribute has been read from it.
		array.recycle();

		iconView = new ImageView(context);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setText(text);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// No setSelected call happens during construction, so the normal look is applied here
		// directly.
		showSelected(false);
	}

	public void select() {
		setSelected(true);
	}

	public void unSelect() {
		setSelected(false);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		showSelected(selected);
	}

	private void showSelected(boolean selected) {
		iconView.setImageDrawable(selected ? iconSelected : iconNormal);
		textView.setTextColor(selected ? textColorSelected : textColorNormal);
	}
}
