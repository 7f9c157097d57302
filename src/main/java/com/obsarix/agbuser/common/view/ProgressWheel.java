/*
 * Draws a fixed-width ring and a progress arc, centred in the largest square that fits inside the
 * padding. setProgress clamps its input and redraws; onDraw recomputes the square from the current
 * size on every draw.
 */
package com.obsarix.agbuser.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress: a rim circle with an arc over it. The progress is in percent, from 0 to 100;
 * the arc sweeps from the top.
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 3 dp stroke, for example 4.5 px at density 1.5.
		float barWidth = 3 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(barWidth);
		rimPaint.setColor(0x55000000);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		barPaint.setColor(0xFFFFFFFF);
	}

	public void setProgress(int progress) {
		// Out-of-range values are clamped: -5 gives 0 and 150 gives 100.
		this.progress = Math.max(0, Math.min(progress, 100));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the stroke is inset on each side, because a stroke is centred on its path and would
		// otherwise be clipped at the edges.
		float inset = rimPaint.getStrokeWidth() / 2f;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
		bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// -90 degrees is the top; 25 percent sweeps 90 degrees, ending at the right side.
		canvas.drawArc(bounds, -90, progress * 360f / 100, false, barPaint);
	}
}
