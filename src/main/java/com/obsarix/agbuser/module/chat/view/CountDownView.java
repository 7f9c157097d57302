/*
 * Bar that shrinks its width from the full screen width to zero over a set duration, as a visual
 * countdown. ObjectAnimator drives the "viewWidth" property, which it resolves to setViewWidth by
 * name, so renaming that method stops the animation. Call setDuration before start. stop cancels
 * the animator and leaves the bar at its current width, and reset restores the full width.
 */
package com.obsarix.agbuser.module.chat.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

public class CountDownView extends View{
	private Animator animator;
	private int maxWidth;
	private int currentWidth;
	private long duration;

	public CountDownView(Context context) {
		super(context);
		initScreenWidth();
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreenWidth();
	}
	
	private void initScreenWidth(){
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// The screen width is read once at construction and used as both the starting width and
		// the reset width.
		maxWidth = wm.getDefaultDisplay().getWidth();
	}
	
	/**
	 * Width changes take effect only once the view has layout params from a parent. Before that
	 * they are dropped.
	 */
	public void setViewWidth(int width) {
		ViewGroup.LayoutParams vp = getLayoutParams();
		if (vp != null) {
			vp.width = width;
			setLayoutParams(vp);
		}
	}

	/**
	 * duration stays 0 unless this is called, and an animator with duration 0 jumps straight to
	 * width 0.
	 */
	public void setDuration(long duration){
		this.duration = duration;
	}
	
	public void start() {
		currentWidth = maxWidth;
		// The width animates linearly from maxWidth to 0. For example, with a 1080 px screen and a
		// duration of 10000 ms, the bar is 540 px wide after 5 s.
		animator = ObjectAnimator.ofInt(CountDownView.this, "viewWidth", currentWidth, 0);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}

	public void stop() {
		if (animator != null) {
			animator.cancel();
		}
	}

	/**
	 * This does not cancel a running animator. Call stop first, or the next animation frame
	 * overwrites the width.
	 */
	public void reset() {
		setViewWidth(maxWidth);
	}
}
