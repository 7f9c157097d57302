/*
 * Draws a circular progress indicator: a full circle in ringColor, then an arc in
 * ringProgressColor from the top whose sweep is the progress fraction of 360 degrees. setProgress
 * keeps the target in progress, while onDraw reads animatedProgress, which is either copied across
 * directly or walked up by a ValueAnimator. Style comes from XML attributes or the setters.
 */
package com.obsarix.agbuser.im.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsarix.agbuser.R;

public class CircleProgressView extends View {
	private int maxProgress = 100;
	private float ringWidth = 15;
	private float progress = 0.45f;
	private int ringColor = 0xFFFFFFFF;
	private int ringProgressColor = Color.GRAY;
	private boolean stroke = false;
	private boolean clockwise = true;
	private Paint paint;
	private float animatedProgress = 0;
	private int animDuration = 2000;
	private ValueAnimator animator;

	public CircleProgressView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	/**
	 * 设置动画时长
	 * 
	 * @param animDuration
	 */
	public void setAnimDuration(int animDuration) {
		this.animDuration = animDuration;
	}

	/**
	 * 获取动画时长
	 * 
	 * @return
	 */
	public int getAnimDuration() {
		return animDuration;
	}

	public void setProgress(float progress) {
		setProgress(progress, false);
	}

	/**
	 * 设置当前进度
	 * 
	 * @param progress
	 * @param isAnimated
	 */
	public synchronized void setProgress(float progress, boolean isAnimated) {
		// Negative input is rejected, while values above 1 are clamped, so 1.5 draws a full ring.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > 1) {
			progress = 1;
		}
		this.progress = progress;

		if (isInEditMode() || !isAnimated) { // 预览模式或者直接设置进度的情况
			animatedProgress = progress;
			invalidate();
		} else {
			animateProgress();
		}
	}

	private void animateProgress() {
		// Each animation runs from 0, not from the fraction on screen, so moving from 0.8 to 0.9
		// replays the sweep from empty.
		animator = ValueAnimator.ofFloat(0, progress);
		animator.setDuration(animDuration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				animatedProgress = (float) animation.getAnimatedValue();
				CircleProgressView.this.invalidate();
			}
		});
		animator.start();
	}

	/**
	 * 停止动画
	 */
	public void stopAnimator() {
		if (animator != null && animator.isStarted()) {
			animator.cancel();
		}
	}

	/**
	 * 设置圆环宽度
	 * 
	 * @param ringWidth
	 */
	public void setRingWidth(float ringWidth) {
		// Width, like the colours below, is only read in onDraw, so a change shows at the next
		// redraw.
		this.ringWidth = ringWidth;
	}

	/**
	 * 获取当前进度
	 * 
	 * @return
	 */
	public float getProgress() {
		return progress;
	}

	/**
	 * 设置圆环颜色
	 * 
	 * @param ringColor
	 */
	public void setRingColor(int ringColor) {
		this.ringColor = ringColor;
	}

	/**
	 * 设置进度颜色
	 * 
	 * @param ringProgressColor
	 */
	public void setRingProgressColor(int ringProgressColor) {
		this.ringProgressColor = ringProgressColor;
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// The paint is created before the early return so onDraw works for views built in code;
		// those keep the field defaults, filled and clockwise.
		paint = new Paint();
		if (attrs == null) {
			return;
		}
		// Attributes are read by index within the styleable; a missing attribute falls back to red
		// for both colours, width 15, stroke on and clockwise on.
		TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressView);
		ringProgressColor = localTypedArray.getColor(2, 0xFFFF0000);
		ringColor = localTypedArray.getColor(1, 0xFFFF0000);
		ringWidth = localTypedArray.getDimension(0, 15);
		stroke = localTypedArray.getBoolean(6, true);
		clockwise = localTypedArray.getBoolean(8, true);
		localTypedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both dimensions get the same spec, the one with the smaller size (an unspecified one
		// counts as unbounded), so onDraw can use getWidth() / 2 as the centre on both axes.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
				&& MeasureSpec.getSize(heightMeasureSpec) < MeasureSpec.getSize(widthMeasureSpec) ? heightMeasureSpec : widthMeasureSpec;
		super.onMeasure(width, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);// 抗锯齿

		paint.setColor(ringColor);
		paint.setStrokeWidth(ringWidth);
		paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);

		int center = getWidth() / 2;
		// The radius is pulled in by ringWidth: a 200-pixel view with width 15 gives centre 100,
		// radius 85 and an oval from 15 to 185.
		int radius = (int) (center - ringWidth);
		RectF oval = new RectF(center - radius, center - radius, // 左上角的坐标(x,y)
				center + radius, center + radius); // 右下角的坐标(x,y)
		canvas.drawArc(oval, 0,// 起始角度
				360,// 扫过的角度
				true, paint);
		paint.setColor(ringProgressColor);
		float sweepAngle = 0;
		if (clockwise) {
			// With maxProgress 100 this is animatedProgress * 360, so 0.45 sweeps 162 degrees; the
			// other branch negates it to run counter-clockwise.
			sweepAngle = animatedProgress * maxProgress * 360 / 100;
		} else {
			sweepAngle = -(animatedProgress * maxProgress * 360 / 100);
		}
		// Start angle 270 is the top of the circle in Canvas angles; in fill mode useCenter makes
		// a pie slice, in stroke mode a plain arc.
		canvas.drawArc(oval, 270,// 起始角度
				sweepAngle,// 扫过的角度，270 + ~角度为起始
				!stroke, paint);
	}
}
