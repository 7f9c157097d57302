/*
 * A wrapper layout paints touch feedback over one child and routes taps itself. RippleBuilder
 * creates the layout, copies colour, alpha and hover into the shared paint and fields, and swaps
 * the layout into the child's place. onTouchEvent tracks whether the finger stayed inside the
 * bounds; on release it starts the ripple animation and calls performClick. performClick picks the
 * child's listener, a list item click, or the layout's own listener. dispatchDraw then paints the
 * hover rectangle and the ripple circle over the child from that state.
 */
package com.obsarix.agbuser.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Wraps one view and draws a ripple over it where it is tapped (and a tint while pressed, with
 * hover on). The layout takes all touches of the view; a tap goes to the view's own click
 * listener, or, when the view has none and sits in a list row, to the list's item click.
 */
public class MaterialRippleLayout extends FrameLayout {

	private static final int RIPPLE_DURATION = 350;

	/**
	 * Shared by the hover rectangle and the ripple circle, so both use the builder's colour and
	 * alpha.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean rippleHover;
	/**
	 * True from a down until the finger leaves the bounds, lifts, or the gesture is cancelled; a
	 * release counts as a tap only while it is true.
	 */
	private boolean pressedInside;
	private float touchX;
	private float touchY;
	/**
	 * Current ripple radius; at 0 no circle is drawn.
	 */
	private float radius;
	private ValueAnimator rippleAnimator;

	public MaterialRippleLayout(Context context) {
		this(context, null);
	}

	public MaterialRippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static RippleBuilder on(View view) {
		return new RippleBuilder(view);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While enabled, the layout takes every gesture from the start, so the child's own touch
		// handling never runs; when disabled, touches pass through to the child.
		return isEnabled();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			pressedInside = true;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Leaving the bounds cancels the tap for the rest of the gesture; moving back in does
			// not re-arm it.
			if (event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight()) {
				pressedInside = false;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pressedInside) {
				pressedInside = false;
				startRipple();
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressedInside = false;
			invalidate();
			break;
		}
		// Consumes every event while enabled, so the later events of the gesture keep arriving
		// here.
		return true;
	}

	@Override
	public boolean performClick() {
		View child = getChildAt(0);
		if (child != null && child.hasOnClickListeners()) {
			return child.performClick();
		}
		View row = this;
		ViewParent parent = getParent();
		// Climbs to the view directly under the nearest AdapterView; that ancestor is the row
		// whose position is looked up. For example, if the layout sits in a LinearLayout row of a
		// ListView, row becomes that LinearLayout.
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				return list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
		// Falls back to the layout's own click listener when there is no list or the row has no
		// valid position.
		return super.performClick();
	}

	private void startRipple() {
		if (rippleAnimator != null) {
			rippleAnimator.cancel();
		}
		// The radius reaches the corner farthest from the touch, so the full circle covers the
		// whole view; a tap at (10, 10) in a 100 x 40 view gives hypot(90, 30), about 94.9.
		float maxRadius = (float) Math.hypot(Math.max(touchX, getWidth() - touchX), Math.max(touchY, getHeight() - touchY));
		rippleAnimator = ValueAnimator.ofFloat(0, maxRadius);
		rippleAnimator.setDuration(RIPPLE_DURATION);
		rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Setting 0 on the last frame removes the circle once the animation ends.
				radius = animation.getAnimatedFraction() < 1 ? (Float) animation.getAnimatedValue() : 0;
				invalidate();
			}
		});
		rippleAnimator.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the feedback sits on top of the wrapped view.
		super.dispatchDraw(canvas);
		if (pressedInside && rippleHover) {
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		}
		if (radius > 0) {
			canvas.drawCircle(touchX, touchY, radius, paint);
		}
	}

	public static class RippleBuilder {

		private final View child;
		private int background = Color.TRANSPARENT;
		private int color = Color.BLACK;
		private float alpha = 0.2f;
		private boolean hover = true;

		RippleBuilder(View child) {
			this.child = child;
		}

		public RippleBuilder rippleBackground(int color) {
			background = color;
			return this;
		}

		public RippleBuilder rippleColor(int color) {
			this.color = color;
			return this;
		}

		public RippleBuilder rippleAlpha(float alpha) {
			this.alpha = alpha;
			return this;
		}

		public RippleBuilder rippleHover(boolean hover) {
			this.hover = hover;
			return this;
		}

		/**
		 * Puts the layout in the view's place (same index and layout params) and the view inside
		 * it. A view without a parent gets a layout with no parent.
		 */
		public MaterialRippleLayout create() {
			MaterialRippleLayout layout = new MaterialRippleLayout(child.getContext());
			layout.setBackgroundColor(background);
			layout.paint.setColor(color);
			// Alpha is a fraction, so the default 0.2 gives 51 of 255. It must be set after
			// setColor, because setColor also replaces the alpha.
			layout.paint.setAlpha((int) (255 * alpha));
			layout.rippleHover = hover;
			// The cast requires the child's parent, if it has one, to be a ViewGroup.
			ViewGroup parent = (ViewGroup) child.getParent();
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int index = 0;
			if (parent != null) {
				index = parent.indexOfChild(child);
				parent.removeView(child);
			}
			// The child fills the layout, while the layout takes over the child's old layout
			// params.
			layout.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			if (parent != null) {
				parent.addView(layout, index, params);
			}
			return layout;
		}
	}
}
