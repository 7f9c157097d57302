package com.obsarix.agbuser.common.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Colours the text it covers and takes the underline away (for links).
 */
public class NoUnderLineSpan extends UnderlineSpan {

	private final int color;

	public NoUnderLineSpan(int color) {
		this.color = color;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
