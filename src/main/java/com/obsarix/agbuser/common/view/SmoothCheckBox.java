/*
 * A custom-drawn check box whose look follows fraction rather than checked directly. setChecked
 * updates the state, then either sets fraction at once or animates it from its current value, and
 * then tells the listener. onDraw scales the filled circle and the tick's opacity by fraction.
 * Because each animation starts from the current fraction, a toggle made during a running
 * animation reverses smoothly instead of jumping.
 */
package com.obsarix.agbuser.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obsarix.agbuser.R;

/**
 * Round check box: an outlined circle when unchecked, a filled circle with a tick when checked.
 * A click toggles it (until another click listener is set). The listener hears every change, also
 * those made by setChecked and toggle.
 */
public class SmoothCheckBox extends View {

	private static final int ANIMATION_DURATION = 200;

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path tickPath = new Path();
	private boolean checked;
	/**
	 * 0 shows the unchecked look, 1 the checked one.
	 */
	private float fraction;
	private ValueAnimator animator;
	private CheckedChangeListener listener;

	public SmoothCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		fillPaint.setColor(getResources().getColor(R.color.theme_color_orange_ff7b2c));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1.5f * density);
		strokePaint.setColor(getResources().getColor(R.color.theme_color_gray_999999));
		tickPaint.setStyle(Paint.Style.STROKE);
		tickPaint.setStrokeWidth(2f * density);
		tickPaint.setStrokeCap(Paint.Cap.ROUND);
		tickPaint.setColor(0xFFFFFFFF);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks animate the change, while the one-argument setChecked from code does not.
				toggle(true);
			}
		});
	}

	public void setOnCheckedChangeListener(CheckedChangeListener listener) {
		this.listener = listener;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		setChecked(checked, false);
	}

	public void toggle(boolean animate) {
		setChecked(!checked, animate);
	}

	public void setChecked(boolean checked, boolean animate) {
		// When the state is unchanged there is no redraw and no listener call.
		if (this.checked == checked) {
			return;
		}
		this.checked = checked;
		// Stops a running animation so two animators do not write fraction at the same time.
		if (animator != null) {
			animator.cancel();
		}
		float target = checked ? 1f : 0f;
		if (animate) {
			animator = ValueAnimator.ofFloat(fraction, target);
			animator.setDuration(ANIMATION_DURATION);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					fraction = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			fraction = target;
			invalidate();
		}
		// The listener is told at once, before any animation finishes.
		if (listener != null) {
			listener.onCheckedChanged(this, checked);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Inset by the stroke width so the outline is not clipped at the view's edges.
		float radius = size / 2f - strokePaint.getStrokeWidth();
		canvas.drawCircle(cx, cy, radius, strokePaint);
		if (fraction > 0) {
			// The fill grows from the centre: at fraction 0.5 its radius is half the outline's.
			canvas.drawCircle(cx, cy, radius * fraction, fillPaint);
			tickPath.reset();
			// The tick's points are fractions of the radius, so the tick scales with the view.
			tickPath.moveTo(cx - radius * 0.45f, cy);
			tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
			tickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
			// Opacity follows fraction; for example, 0.5 gives alpha 127.
			tickPaint.setAlpha((int) (255 * fraction));
			canvas.drawPath(tickPath, tickPaint);
		}
	}

	public interface CheckedChangeListener {
		void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
	}
}
