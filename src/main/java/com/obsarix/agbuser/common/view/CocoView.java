package com.obsarix.agbuser.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obsarix.agbuser.R;

/**
 * Corner mark: a triangle filling the top right half of the view, in the theme colour.
 */
public class CocoView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public CocoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.theme_color_orange_ff7b2c));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		path.moveTo(0, 0);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth(), getHeight());
		path.close();
		canvas.drawPath(path, paint);
	}
}
