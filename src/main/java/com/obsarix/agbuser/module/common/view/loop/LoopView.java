/*
 * Draws a wheel of strings directly on the canvas, with no child views. The position is the pair
 * currentItem and offset: scrollItems moves offset and shifts currentItem each time offset passes
 * half a row, and onDraw places the rows from that pair. On release, either a Scroller fling
 * starts, whose steps flingRunnable replays each frame through scrollItems, or settle runs. settle
 * animates offset to zero with the same runnable and reports the item once offset is under one
 * pixel. setList and setCurrentItem cancel any motion and reset offset.
 */
package com.obsarix.agbuser.module.common.view.loop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.obsarix.agbuser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of text items drawn around a middle row. A drag or fling turns it; when it stops, the item
 * in the middle is reported to the listener. It loops unless setNotLoop was called. With
 * setIsViewYear(false) the part of a label up to "年" is not shown.
 */
public class LoopView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int SNAP_DURATION = 200;

	private final Paint selectedPaint;
	private final Paint otherPaint;
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private final int minFlingVelocity;
	private final int itemHeight;
	private VelocityTracker velocityTracker;
	private List<String> items = new ArrayList<String>();
	private boolean loop = true;
	private boolean viewYear = true;
	private int currentItem;
	/**
	 * How far the items are moved up from their rest place, in pixels.
	 */
	private float offset;
	private float lastY;
	private int flingLastY;
	private OnItemSelectListener listener;

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (!scroller.computeScrollOffset()) {
				return;
			}
			int y = scroller.getCurrY();
			if (!scrollItems(y - flingLastY)) {
				scroller.forceFinished(true);
			}
			flingLastY = y;
			if (scroller.isFinished()) {
				settle();
			} else {
				postOnAnimation(this);
			}
		}
	};

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		selectedPaint = textPaint(getResources().getColor(R.color.wheel_select_text), textSize);
		otherPaint = textPaint(getResources().getColor(R.color.wheel_unselect_text), textSize);
		linePaint.setColor(getResources().getColor(R.color.common_divider));
		// Each row is 2.5 times the text size; at 16 sp with a scale of 3 that is 48 px of text in
		// a 120 px row.
		itemHeight = (int) (textSize * 2.5f);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	private static Paint textPaint(int color, float size) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}

	public void setIsViewYear(boolean viewYear) {
		this.viewYear = viewYear;
		invalidate();
	}

	public void setList(List<String> list) {
		stopScrolling();
		items = list != null ? list : new ArrayList<String>();
		currentItem = 0;
		offset = 0;
		invalidate();
	}

	public void setNotLoop() {
		loop = false;
		invalidate();
	}

	public void setCurrentItem(int index) {
		stopScrolling();
		// On an empty list the upper bound is -1, and max turns the result into 0.
		currentItem = Math.max(0, Math.min(index, items.size() - 1));
		offset = 0;
		invalidate();
	}

	public void setListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
		int count = items.size();
		if (count == 0) {
			return;
		}
		// Fills half the height plus two spare rows on each side, so rows sliding in during a
		// scroll are already drawn: 600 px of height with 120 px rows draws k from -4 to 4.
		int rows = getHeight() / itemHeight / 2 + 2;
		for (int k = -rows; k <= rows; k++) {
			int index = currentItem + k;
			if (loop) {
				// Adding count before the second modulo keeps negative indexes in range: with 10
				// items, -3 becomes 7.
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			Paint paint = k == 0 ? selectedPaint : otherPaint;
			float y = center + k * itemHeight - offset;
			// drawText places the baseline at y, so subtracting half of descent plus ascent
			// centres the glyphs on y.
			canvas.drawText(label(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2f, paint);
		}
	}

	private String label(int index) {
		String text = items.get(index);
		int year = text.indexOf('年');
		// With the year hidden, "A年B" shows as "B"; labels without 年 are shown whole.
		return viewYear || year < 0 ? text : text.substring(year + 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (items.isEmpty()) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopScrolling();
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollItems(lastY - event.getY());
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > minFlingVelocity) {
				flingLastY = 0;
				// A finger moving up has negative velocity while offset grows upward, hence the
				// sign flip. The scroller's unbounded y counts distance from 0, and the runnable
				// feeds each change to scrollItems.
				scroller.fling(0, 0, 0, -velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
				postOnAnimation(flingRunnable);
			} else {
				settle();
			}
			break;
		}
		return true;
	}

	private void stopScrolling() {
		scroller.forceFinished(true);
		removeCallbacks(flingRunnable);
	}

	/**
	 * Moves the items up by distance pixels. Returns false when an end of a non-looping list
	 * stopped the move.
	 */
	private boolean scrollItems(float distance) {
		int count = items.size();
		offset += distance;
		// With 100 px rows, offset 130 passes 50, so it becomes 30 and the next item is current.
		while (offset > itemHeight / 2f && (loop || currentItem < count - 1)) {
			offset -= itemHeight;
			currentItem = (currentItem + 1) % count;
		}
		while (offset < -itemHeight / 2f && (loop || currentItem > 0)) {
			offset += itemHeight;
			currentItem = (currentItem - 1 + count) % count;
		}
		// At an end of a non-looping list the offset is pinned to 0, so the first or last item
		// stays centred and the caller learns the move was stopped.
		boolean atEnd = !loop && (currentItem == 0 && offset < 0 || currentItem == count - 1 && offset > 0);
		if (atEnd) {
			offset = 0;
		}
		invalidate();
		return !atEnd;
	}

	/**
	 * Snaps the nearest item to the middle, then reports it.
	 */
	private void settle() {
		if (Math.abs(offset) >= 1) {
			flingLastY = 0;
			// Scrolling by minus the rounded offset brings it back to under a pixel: 37.4 scrolls
			// by -37, leaving 0.4, which the next settle reports.
			scroller.startScroll(0, 0, 0, -Math.round(offset), SNAP_DURATION);
			postOnAnimation(flingRunnable);
		} else {
			offset = 0;
			invalidate();
			if (listener != null) {
				listener.onItemSelect(currentItem);
			}
		}
	}
}
