/*
 * Draws a speech bubble behind its children: dispatchDraw fills a rounded body inset by legSize on
 * every side, adds a triangular leg from the view's edge into the body, then lets the children
 * draw on top. setBubbleParams picks the side and the leg's centre, measured from the view's top
 * for LEFT and RIGHT or from its left for TOP and BOTTOM.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout drawn as a rounded bubble with a triangular leg on one side. The leg sits at
 * legPosition pixels along that side. The layout keeps room for the leg on every side.
 */
public class BubbleRelativeLayout extends RelativeLayout {

	private static final int BUBBLE_COLOR = 0xE6333333;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final float legSize;
	private final float cornerRadius;
	private BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
	private float legPosition;

	public enum BubbleLegOrientation {
		LEFT, RIGHT, TOP, BOTTOM
	}

	public BubbleRelativeLayout(Context context) {
		this(context, null);
	}

	public BubbleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// At density 2 the leg is 16 px deep and the corners have an 8 px radius.
		legSize = 8 * density;
		cornerRadius = 4 * density;
		paint.setColor(BUBBLE_COLOR);
		int padding = (int) legSize;
		// Padding equal to the leg depth keeps the children inside the body rectangle.
		setPadding(padding, padding, padding, padding);
	}

	public void setBubbleParams(BubbleLegOrientation orientation, int legPosition) {
		this.orientation = orientation;
		this.legPosition = legPosition;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		RectF body = new RectF(legSize, legSize, width - legSize, height - legSize);
		canvas.drawRoundRect(body, cornerRadius, cornerRadius, paint);
		path.reset();
		switch (orientation) {
		case LEFT:
			float y = clamp(legPosition, body.top, body.bottom);
			path.moveTo(0, y);
			// The base reaches one pixel into the body so no seam shows between leg and body.
			path.lineTo(legSize + 1, y - legSize);
			path.lineTo(legSize + 1, y + legSize);
			break;
		case RIGHT:
			y = clamp(legPosition, body.top, body.bottom);
			path.moveTo(width, y);
			path.lineTo(width - legSize - 1, y - legSize);
			path.lineTo(width - legSize - 1, y + legSize);
			break;
		case TOP:
			float x = clamp(legPosition, body.left, body.right);
			path.moveTo(x, 0);
			path.lineTo(x - legSize, legSize + 1);
			path.lineTo(x + legSize, legSize + 1);
			break;
		case BOTTOM:
			x = clamp(legPosition, body.left, body.right);
			path.moveTo(x, height);
			path.lineTo(x - legSize, height - legSize - 1);
			path.lineTo(x + legSize, height - legSize - 1);
			break;
		}
		path.close();
		canvas.drawPath(path, paint);
		// Drawn last, so the children appear over the bubble.
		super.dispatchDraw(canvas);
	}

	/**
	 * Keeps the leg's centre legSize + cornerRadius in from the body's ends so its base stays off
	 * the rounded corners. At density 2 with height 100 the body runs from 16 to 84, so y is held
	 * to 40..60 and a legPosition of 10 becomes 40; if the body is too short for that range, the
	 * lower bound wins.
	 */
	private float clamp(float value, float min, float max) {
		return Math.max(min + legSize + cornerRadius, Math.min(value, max - legSize - cornerRadius));
	}
}
