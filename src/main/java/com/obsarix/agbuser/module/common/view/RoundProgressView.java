/*
 * Draws a circular progress indicator: a full background disc or ring, an arc for the progress
 * fraction and a centered percent label. Progress is held as a fraction from 0 to 1. setProgress
 * either copies it straight into animatedProgress or runs a ValueAnimator that moves
 * animatedProgress up from 0, and onDraw reads only animatedProgress. Colors, sizes, start angle,
 * duration, fill style and direction come from XML attributes when inflated. Some can also be set
 * through setters, which take effect on the next redraw.
 */
package com.obsarix.agbuser.module.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsarix.agbuser.R;

public class RoundProgressView extends View {

	private Paint paint;
	/**
	 * Scales the label and the arc: with 100, a progress of 0.45 shows 45% and a 162-degree arc.
	 */
	private int maxProgress = 100;
	private float ringWidth = 15;
	private float progress = 0.45f;
	private float textSize = 14;
	private float startAngle = 270;
	private int ringColor = 0xffffffff;
	private int ringProgressColor = 0xff888888;
	private int percentColor = 0xff888888;
	private int animationDuration = 2000;
	private boolean stroke = false;
	private boolean clockwise = true;

	/**
	 * The value actually drawn; it climbs toward progress while an animation runs.
	 */
	private float animatedProgress = 0;

	public RoundProgressView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public RoundProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RoundProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	public void setProgress(float progress) {
		setProgress(progress, false);
	}

	public synchronized void setProgress(float progress, boolean animate) {
		// Negative values throw, and values above 1 are clamped, so 1.5 draws as 100%.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > 1) {
			progress = 1;
		}
		this.progress = progress;
		// In the layout editor no animation runs, so the final value is shown at once.
		if (isInEditMode() || !animate) {
			animatedProgress = progress;
			invalidate();
		} 
		else {
			startAnimation();
		}
	}

	private void startAnimation() {
		// Each animation restarts from 0, not from the value currently shown.
		ValueAnimator anim = ValueAnimator.ofFloat(0, progress);
		anim.setDuration(animationDuration);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				animatedProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		anim.start();
	}

	public void setRingWidth(float ringWidth) {
		this.ringWidth = ringWidth;
	}

	public float getProgress() {
		return progress;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setRingColor(int ringColor) {
		this.ringColor = ringColor;
	}

	public void setRingProgressColor(int ringProgressColor) {
		this.ringProgressColor = ringProgressColor;
	}

	public void setPercentColor(int percentColor) {
		this.percentColor = percentColor;
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		paint = new Paint();
		if(attrs!=null){
			// Attributes are read by index within the RoundProgressView styleable. Their defaults
			// differ from the field initializers, which apply only when no AttributeSet is given:
			// for example, stroke defaults to true here but false in code.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressView);

			percentColor = typedArray.getColor(3, 0xFFFF0000);    //百分比颜色
			ringProgressColor = typedArray.getColor(2, 0xFFFF0000);  //进度条颜色
			ringColor = typedArray.getColor(1, 0xFFFF0000);                  //圆环颜色
			startAngle = typedArray.getFloat(7, 270);                  //开始

			textSize = typedArray.getDimension(4, 12);
			ringWidth = typedArray.getDimension(0, 15);
			animationDuration = typedArray.getInteger(5, 1000);
			stroke = typedArray.getBoolean(6, true);
			clockwise = typedArray.getBoolean(8, true);
			typedArray.recycle();
		}

	}


	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		paint.setAntiAlias(true);//设置画笔为抗锯齿
		paint.setColor(ringColor);//设置画笔颜色
		paint.setStrokeWidth(ringWidth);//线宽
		paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);

		// The circle is centered on half the width, and the height is not used. A radius of center
		// minus ringWidth keeps the stroke inside the view: width 200 and ringWidth 15 give center
		// 100 and radius 85.
		int center = getWidth() / 2;
		int radius = (int) (center - ringWidth);

		RectF oval = new RectF(center - radius, center - radius, center
				+ radius, center + radius);

		// A full 360-degree pass in ringColor draws the background track, or a solid disc when
		// filled.
		canvas.drawArc(oval, 0,
				360, true, paint);

		paint.setColor(ringProgressColor);//设置画笔颜色

		// Canvas angles start at three o'clock and grow clockwise, so the default startAngle of
		// 270 begins at the top. The angle is negated to sweep counter-clockwise.
		float angle = animatedProgress * maxProgress * 360 /100f;
		if (!clockwise){
			angle = -angle;
		}
		// useCenter is the inverse of stroke, so fill mode draws a pie wedge and stroke mode an
		// open arc.
		canvas.drawArc(oval, startAngle,
				angle, !stroke, paint); //根据进度画圆弧

		paint.setStrokeWidth(0);
		paint.setTextSize(textSize);
		paint.setColor(percentColor);
		// The cast truncates rather than rounds, so 0.456 shows 45%.
		int percent = (int) (animatedProgress * maxProgress);
		String fourCharacters = percent + "%";
		float textWidth = paint.measureText(fourCharacters);
		// The label is centered horizontally by its measured width. Its baseline is moved down by
		// half the text size to sit near the vertical middle.
		canvas.drawText(fourCharacters, center - textWidth / 2, center
				+ textSize / 2, paint);

	}
}
