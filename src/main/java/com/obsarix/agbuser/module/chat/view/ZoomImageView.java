package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.obsarix.common.views.ABOImageView;

/**
 * Image view that fits its image to the view and lets two fingers zoom it (up to 4 times) and one
 * finger move it while zoomed. The image never leaves an empty gap at an edge it covers.
 */
public class ZoomImageView extends ABOImageView {

	private static final float MAX_ZOOM = 4f;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float zoom = 1f;
	private float lastX;
	private float lastY;
	private int lastPointerCount;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float newZoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
				float factor = newZoom / zoom;
				zoom = newZoom;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInside();
				return true;
			}
		});
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Shows the whole image centred, unzoomed. Runs from the super constructor too, before the
	 * fields are set, hence the null check.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (scaleDetector == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	/**
	 * Centres the image on an axis where it is smaller than the view; elsewhere closes any gap.
	 */
	private void keepInside() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		int pointerCount = event.getPointerCount();
		float x = 0;
		float y = 0;
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= pointerCount;
		y /= pointerCount;
		if (pointerCount != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = pointerCount;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (zoom > 1f && !scaleDetector.isInProgress()) {
				matrix.postTranslate(x - lastX, y - lastY);
				keepInside();
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastPointerCount = 0;
			break;
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
		}
		super.onTouchEvent(event);
		return true;
	}
}
