/*
 * Wraps a ViewPager around a caller's adapter so that pages cycle endlessly and advance on a
 * timer. setAdapter installs LoopPagerAdapter, which puts a copy of the last page before the first
 * and a copy of the first after the last. PageChangeListenerWrapper waits for scrolling to settle
 * on a copy, then jumps without animation to the matching real page. The handler moves one page
 * forward every intervalTime, and attach, visibility and drag events start or stop it.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CycleViewPager extends ViewPager {

	/**
	 * The wrapping adapter, not the caller's, so every count read in this class is the padded
	 * count.
	 */
	private LoopPagerAdapter adapter;
	private long intervalTime = 5000;
	private boolean autoScroll = true;
	/**
	 * Tracks whether the timer loop is running, apart from the autoScroll preference, so that
	 * repeated startAutoScroll calls do not reset the countdown.
	 */
	private boolean isAutoScrolling = false;

	public CycleViewPager(Context context) {
		super(context);
		// Installing the wrapper with no listener keeps the edge jump working even if the caller
		// never sets a listener.
		setOnPageChangeListener(null);
		initScroller();
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
		initScroller();
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		this.adapter = new LoopPagerAdapter(adapter);
		super.setAdapter(this.adapter);
		// Item 1 is the first real page, because item 0 is the copy of the last one.
		setCurrentItem(1);
	}

	public long getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Every listener, null included, is wrapped so the loop correction always runs; the
		// caller's listener receives positions in the padded range.
		super.setOnPageChangeListener(new PageChangeListenerWrapper(listener));
	}

	/**
	 * Replaces ViewPager's private mScroller through reflection so page changes animate over 500
	 * ms. If the field cannot be found or set, the stack trace is printed and the default scroller
	 * stays.
	 */
	protected void initScroller() {
		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(getContext(), new AccelerateDecelerateInterpolator());
			scroller.set(this, fixedSpeedScroller);
			fixedSpeedScroller.setmDuration(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startAutoScroll() {
		if (!isAutoScrolling) {
			isAutoScrolling = true;
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, intervalTime);
		}
	}

	public void stopAutoScroll() {
		isAutoScrolling = false;
		handler.removeMessages(1);
	}

	public boolean isAutoScroll() {
		return autoScroll;
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Log.e("TAG", "visibility : " + visibility);
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			stopAutoScroll();
		} else {
			if (autoScroll) {
				startAutoScroll();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAutoScroll();
	}

	private class LoopPagerAdapter extends PagerAdapter {

		private PagerAdapter adapter;

		public LoopPagerAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
			if (adapter != null) {
				adapter.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						notifyDataSetChanged();
					}

					@Override
					public void onInvalidated() {
						notifyDataSetChanged();
					}
				});
			}
		}

		@Override
		public int getCount() {
			// With n real pages and n above 1, the count is n + 2 for the two edge copies; with 0
			// or 1 page no copies are added, so a single page does not loop.
			return adapter == null ? 0 : adapter.getCount() > 1 ? adapter.getCount() + 2 : adapter.getCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter == null ? false : adapter.isViewFromObject(view, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (adapter == null) {
				return null;
			} else {
				// Maps padded positions to real ones: with 3 pages, positions 0 to 4 become 2, 0,
				// 1, 2, 0.
				int newPosition = (position == 0 ? adapter.getCount() - 1 : (position == adapter.getCount() + 1 ? 0 : position - 1));
				return adapter.instantiateItem(container, newPosition);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (adapter != null) {
				int newPosition = (position == 0 ? adapter.getCount() - 1 : (position == adapter.getCount() + 1 ? 0 : position - 1));
				adapter.destroyItem(container, newPosition, object);
			}
		}
	}

	private class PageChangeListenerWrapper implements OnPageChangeListener {

		private OnPageChangeListener listener;
		private int position;

		public PageChangeListenerWrapper(OnPageChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (adapter == null) {
				return;
			}
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
			// Once idle, the trailing copy at count-1 jumps to item 1 and the leading copy at 0
			// jumps to count-2, both without animation; with 3 pages, 4 goes to 1 and 0 goes to 3.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (position == adapter.getCount() - 1) {
					CycleViewPager.this.setCurrentItem(1, false);
				} else if (position == 0) {
					CycleViewPager.this.setCurrentItem(adapter.getCount() - 2, false);
				}
				if(autoScroll){
					startAutoScroll();
				}
			} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				// A user drag pauses the timer, which restarts at the next idle state if
				// autoScroll is set.
				stopAutoScroll();
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (listener != null) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			this.position = position;
			if (listener != null) {
				listener.onPageSelected(position);
			}
		}

	}

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1 && adapter != null && adapter.getCount() > 1) {
				int currentItem = getCurrentItem();
				// The guard keeps the advance in range; after the timer moves onto the trailing
				// copy, the wrapper's idle handling returns to item 1.
				if (currentItem < adapter.getCount() - 1) {
					CycleViewPager.this.setCurrentItem(currentItem + 1, true);
				}
				handler.removeMessages(1);
				// Rescheduling here keeps the loop going until stopAutoScroll removes the message.
				handler.sendEmptyMessageDelayed(1, intervalTime);
			}
			return false;
		}
	});
	
	public static class FixedSpeedScroller extends Scroller {
		
	    private int mDuration = 500;
		
		public FixedSpeedScroller(Context context) {
			super(context);
		}
		
		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}
		
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Both overloads discard the requested duration and use mDuration, so every scroll
			// runs for one fixed length.
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
		
		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
		
		public void setmDuration(int time) {
			mDuration = time;
		}
		
		public int getmDuration() {
			return mDuration;
		}
	}
}
