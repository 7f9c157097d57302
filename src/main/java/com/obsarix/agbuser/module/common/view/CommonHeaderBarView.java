/*
 * Builds a fixed header bar in code. The constructor creates the back icon, the centred title and
 * a right-hand row, and the setters afterwards only fill content, toggle visibility or attach
 * click listeners to those views. The right-hand row is a horizontal LinearLayout holding icon 2,
 * the text and icon 1, from left to right, so a shown icon 2 sits furthest from the edge. Each
 * click setter binds to one view, so a listener set on a hidden element takes effect once that
 * element is shown.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;

/**
 * Navigation bar: a back area on the left (shown by default), a title in the middle and, on the
 * right, icon 2, a text and icon 1, each hidden until it is given content.
 */
public class CommonHeaderBarView extends RelativeLayout {

	private final View leftArea;
	private final TextView middleText;
	private final ImageView rightIcon;
	private final TextView rightText;
	private final ImageView rightIcon2;

	public CommonHeaderBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A background given in XML attributes is kept; only a view without one gets the orange
		// theme colour.
		if (getBackground() == null) {
			setBackgroundColor(getResources().getColor(R.color.theme_color_orange_ff7b2c));
		}
		// This padding sits on both sides of every clickable element, which widens its touch area
		// without changing the icon size.
		int padding = dp(12);
		int white = getResources().getColor(R.color.text_white);

		ImageView backIcon = new ImageView(context);
		backIcon.setImageResource(R.drawable.nav_btn_return_normal);
		backIcon.setPadding(padding, 0, padding, 0);
		leftArea = backIcon;
		LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(leftArea, leftParams);

		middleText = new TextView(context);
		middleText.setTextColor(white);
		middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		middleText.setSingleLine(true);
		middleText.setEllipsize(TextUtils.TruncateAt.END);
		// Caps the title at three fifths of the screen width, so a long title ends in an ellipsis
		// and leaves a fifth on each side for the side areas. On a 1080 px wide screen the cap is
		// 648 px.
		middleText.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
		LayoutParams middleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		middleParams.addRule(CENTER_IN_PARENT);
		addView(middleText, middleParams);

		LinearLayout rightArea = new LinearLayout(context);
		rightArea.setGravity(Gravity.CENTER_VERTICAL);
		rightIcon2 = new ImageView(context);
		rightText = new TextView(context);
		rightText.setTextColor(white);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		rightText.setGravity(Gravity.CENTER);
		rightIcon = new ImageView(context);
		// Each right-hand view starts GONE and spans the bar's height; setRightIcon, setRightIcon2
		// and setRightText make them visible.
		for (View view : new View[] { rightIcon2, rightText, rightIcon }) {
			view.setPadding(padding, 0, padding, 0);
			view.setVisibility(GONE);
			rightArea.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightArea, rightParams);
	}

	private int dp(int value) {
		// Adds 0.5 so the cast rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, which
		// becomes 32.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setLeftOnClick(OnClickListener listener) {
		leftArea.setOnClickListener(listener);
	}

	public void setRightOnClick(OnClickListener listener) {
		rightIcon.setOnClickListener(listener);
	}

	public void setRightTextOnClick(OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}

	public void setRightOnClick2(OnClickListener listener) {
		rightIcon2.setOnClickListener(listener);
	}

	public void setLeftAreaShow(boolean show) {
		leftArea.setVisibility(show ? VISIBLE : GONE);
	}

	public void setMiddleText(CharSequence text) {
		middleText.setText(text);
	}

	public void setRightIcon(int resId) {
		rightIcon.setImageResource(resId);
		rightIcon.setVisibility(VISIBLE);
	}

	public void setRightIcon2(int resId) {
		rightIcon2.setImageResource(resId);
		rightIcon2.setVisibility(VISIBLE);
	}

	/**
	 * An empty text hides it.
	 */
	public void setRightText(CharSequence text) {
		rightText.setText(text);
		// TextUtils.isEmpty also treats null as empty, so null hides the text and its click area
		// too.
		rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	/**
	 * Returns icon 1 itself, so callers can change it directly, including its visibility, without
	 * going through the setters.
	 */
	public ImageView getRightIconView() {
		return rightIcon;
	}
}
