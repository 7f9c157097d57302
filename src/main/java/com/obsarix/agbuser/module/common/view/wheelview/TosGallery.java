/*
 * Lays out adapter views as equal-height rows centred on the selected position, and rebuilds every
 * row on each move. layoutItems returns all children to a scrap list, removes them and asks the
 * adapter for rows again, handing scrap views back as convertView. The position is
 * selectedPosition plus a pixel offset. scrollItems changes it from touch and from a Scroller
 * replayed by flingRunnable, and settle snaps it back before firing the selection. Row height
 * comes from measuring the first adapter item once, and setAdapter resets it.
 */
package com.obsarix.agbuser.module.common.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical gallery: the selected item sits in the middle, the others above and below it. A drag or
 * fling moves the items and ends with the nearest one snapped to the middle and reported as
 * selected. setSelection jumps to a position and reports it at once. With scroll cycle on, the
 * items repeat endlessly.
 */
public class TosGallery extends TosAdapterView<BaseAdapter> {

	private static final int VISIBLE_ITEMS = 5;
	private static final int SNAP_DURATION = 200;

	/**
	 * Views removed from the layout wait here; obtainView hands the most recently added one to the
	 * adapter as convertView.
	 */
	private final List<View> scrap = new ArrayList<View>();
	private final Scroller scroller;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private boolean scrollCycle;
	private float unselectedAlpha = 1f;
	private int itemHeight;
	private int itemWidth;
	/**
	 * How far the items are moved up from their rest place, in pixels.
	 */
	private float offset;
	private float lastY;
	private int flingLastY;
	private View selectedView;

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

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		stopScrolling();
		removeAllViewsInLayout();
		scrap.clear();
		// Zeroing the height makes the next measure or layout size the rows from the new adapter's
		// first item.
		itemHeight = 0;
		selectedPosition = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setScrollCycle(boolean scrollCycle) {
		this.scrollCycle = scrollCycle;
		requestLayout();
	}

	public void setUnselectedAlpha(float alpha) {
		unselectedAlpha = alpha;
		requestLayout();
	}

	/**
	 * Jumps to the position (clamped to the adapter) and reports it to the listener.
	 */
	public void setSelection(int position, boolean animate) {
		stopScrolling();
		if (adapter == null || adapter.getCount() == 0) {
			fireOnSelected(null);
			return;
		}
		selectedPosition = Math.max(0, Math.min(position, adapter.getCount() - 1));
		offset = 0;
		// Before the first layout there is no width to place rows in. Only the selected row is
		// built and styled, then kept in scrap for layout to reuse, and the listener still gets a
		// view.
		if (getWidth() > 0) {
			layoutItems();
		} else {
			selectedView = obtainView(selectedPosition);
			onStyleItem(selectedView, true);
			scrap.add(selectedView);
		}
		requestLayout();
		fireOnSelected(selectedView);
	}

	protected void onStyleItem(View item, boolean selected) {
		// Runs on every row at each layout, so recycled views are always restyled; subclasses add
		// to it.
		item.setAlpha(selected ? 1f : unselectedAlpha);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureItemSize();
		setMeasuredDimension(resolveSize(Math.max(itemWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(itemHeight * VISIBLE_ITEMS, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getCount() == 0) {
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
	 * Moves the items up by distance pixels, changing the selection as items pass the middle.
	 * Returns false when an end of a non-cycling list stopped the move.
	 */
	private boolean scrollItems(float distance) {
		int count = adapter.getCount();
		// Using at least 1 px keeps the loops finite before rows are measured, since subtracting 0
		// would never bring offset back.
		int height = Math.max(1, itemHeight);
		offset += distance;
		while (offset > height / 2f && (scrollCycle || selectedPosition < count - 1)) {
			offset -= height;
			selectedPosition = (selectedPosition + 1) % count;
		}
		while (offset < -height / 2f && (scrollCycle || selectedPosition > 0)) {
			offset += height;
			selectedPosition = (selectedPosition - 1 + count) % count;
		}
		// At an end without cycling the offset is pinned to 0, which ends a fling through
		// forceFinished in the runnable.
		boolean atEnd = !scrollCycle && (selectedPosition == 0 && offset < 0 || selectedPosition == count - 1 && offset > 0);
		if (atEnd) {
			offset = 0;
		}
		layoutItems();
		return !atEnd;
	}

	/**
	 * Snaps the nearest item to the middle, then reports it.
	 */
	private void settle() {
		if (Math.abs(offset) >= 1) {
			flingLastY = 0;
			scroller.startScroll(0, 0, 0, -Math.round(offset), SNAP_DURATION);
			postOnAnimation(flingRunnable);
		} else {
			offset = 0;
			layoutItems();
			fireOnSelected(selectedView);
		}
	}

	private View obtainView(int position) {
		View convertView = scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
		return adapter.getView(position, convertView, this);
	}

	private void measureItem(View item, int width) {
		android.view.ViewGroup.LayoutParams params = item.getLayoutParams();
		// A row with a fixed positive height in its params is measured at exactly that height;
		// others measure freely.
		int heightSpec = params != null && params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// A width of 0, as passed by measureItemSize before layout, measures the row at its
		// natural width.
		int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		item.measure(widthSpec, heightSpec);
	}

	private void measureItemSize() {
		if (itemHeight == 0 && adapter != null && adapter.getCount() > 0) {
			View item = obtainView(0);
			onStyleItem(item, true);
			measureItem(item, 0);
			// Each row is laid out at this height whatever its own measurement. At least 1 px
			// keeps the row-count division in layoutItems from dividing by zero.
			itemHeight = Math.max(1, item.getMeasuredHeight());
			itemWidth = item.getMeasuredWidth();
			// The measured view goes to scrap so the first layout can pass it back as convertView.
			scrap.add(item);
		}
	}

	private void layoutItems() {
		// Children are gathered before removal so they can be recycled.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			scrap.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		// On an empty adapter selectedView stays null, so a settle then reports no view.
		selectedView = null;
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		measureItemSize();
		int count = adapter.getCount();
		int width = getWidth();
		// Centres the selected row and shifts it up by offset: 500 px of height, 100 px rows and
		// offset 30 give 170.
		int centerTop = (getHeight() - itemHeight) / 2 - Math.round(offset);
		int rows = getHeight() / itemHeight / 2 + 2;
		for (int k = -rows; k <= rows; k++) {
			int position = selectedPosition + k;
			if (scrollCycle) {
				position = (position % count + count) % count;
			} else if (position < 0 || position >= count) {
				continue;
			}
			View item = obtainView(position);
			onStyleItem(item, k == 0);
			android.view.ViewGroup.LayoutParams params = item.getLayoutParams();
			// addViewInLayout does not request a new layout, which matters because this runs
			// inside onLayout.
			addViewInLayout(item, -1, params != null ? params : generateDefaultLayoutParams(), true);
			measureItem(item, width);
			int top = centerTop + k * itemHeight;
			item.layout(0, top, width, top + itemHeight);
			if (k == 0) {
				selectedView = item;
			}
		}
		invalidate();
	}

	/**
	 * This nested class shadows ViewGroup.LayoutParams here, which is why other code spells out
	 * the full name.
	 */
	public static class LayoutParams extends android.view.ViewGroup.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
