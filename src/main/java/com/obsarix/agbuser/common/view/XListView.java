/*
 * A pull-to-refresh and load-more list built on ListView. One header row holds both the pull
 * header, whose visible size is its layout height, and the "no data" view. The footer row, added
 * once on the first setAdapter, holds a StateView whose bottom padding grows as it is pulled up.
 * onTouchEvent turns finger moves into header height or footer padding. On release it starts a
 * refresh or a load, then lets the Scroller animate back, with computeScroll applying each step.
 * The caller receives onRefresh or onLoadMore and must call stopRefresh or stopLoadMore to end the
 * loading state.
 */
package com.obsarix.agbuser.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with pull down to refresh (a header that grows as it is pulled) and, when enabled,
 * load more (a footer that is tapped or pulled up). A "no data" header shows while the adapter is
 * empty. Both sit in one header row before the rows, so item positions start at 1.
 */
public class XListView extends ListView {

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	/**
	 * Finger movement is divided by this, so a 90 px drag changes the header or footer by 50 px.
	 */
	private static final float OFFSET_RATIO = 1.8f;
	private static final int SCROLL_DURATION = 300;
	/**
	 * Footer pull, in dp, beyond which a release loads more.
	 */
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;

	private final Scroller scroller;
	private final StateView header;
	private final StateView footer;
	private final LinearLayout footerContainer;
	private final XHeaderViewNoData noDataView;
	private final int pullLoadMoreDelta;
	private XListViewListener listener;
	private ListAdapter adapter;
	private boolean footerAdded;
	/**
	 * Tells computeScroll which value the shared scroller drives: header height when true, footer
	 * pull when false.
	 */
	private boolean scrollingHeader;
	/**
	 * -1 means no drag is being tracked; it is set again from the next event seen.
	 */
	private float lastY = -1;
	/**
	 * Natural height of the header, measured once on first need; 0 means not measured yet.
	 */
	private int headerHeight;
	private boolean pullRefreshing;
	private boolean pullLoading;
	private boolean pullLoadEnable;
	/**
	 * The no-data content shows only while both this flag and noData are true.
	 */
	private boolean showViewNoData = true;
	private boolean noData = true;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Keeps the empty state in step with notifyDataSetChanged calls.
			isNoData(adapter.getCount() == 0);
		}
	};

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		pullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * getResources().getDisplayMetrics().density);

		header = new StateView(context, "下拉刷新", "松开刷新数据", "正在加载...");
		header.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		noDataView = new XHeaderViewNoData(context);
		LinearLayout headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.VERTICAL);
		// Starts at height 0, so the pull header stays hidden until the list is pulled.
		headerContainer.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		headerContainer.addView(noDataView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Added with isSelectable false, so this header row cannot be clicked or selected as an
		// item.
		addHeaderView(headerContainer, null, false);

		footer = new StateView(context, "查看更多", "松开载入更多", "正在加载...");
		// Hidden until setPullLoadEnable(true) is called.
		footer.setVisibility(GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerContainer = new LinearLayout(context);
		footerContainer.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			// The footer is added on the first setAdapter only; footerAdded prevents a second copy
			// on later calls.
			addFooterView(footerContainer, null, false);
			footerAdded = true;
		}
		// Moves the data observer from the old adapter to the new one, so only the current adapter
		// drives the empty state.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		super.setAdapter(adapter);
		// A null adapter counts as empty.
		isNoData(adapter == null || adapter.getCount() == 0);
	}

	public XHeaderViewNoData getHeaderViewNoData() {
		return noDataView;
	}

	public void setHeaderViewNoDataListener(XHeaderViewNoData.OnTryAgainClickListener listener) {
		noDataView.setOnTryAgainClickListener(listener);
	}

	public void setShowViewNoData(boolean show) {
		showViewNoData = show;
		noDataView.setContentVisible(showViewNoData && noData);
	}

	/**
	 * Sets the "no data" state; it is also set on each change of the adapter's data.
	 */
	public void isNoData(boolean noData) {
		this.noData = noData;
		noDataView.setContentVisible(showViewNoData && noData);
	}

	/**
	 * Texts of the pull header: while pulled, when release would refresh, and while refreshing.
	 */
	public void SetHeaderText(String normal, String ready, String loading) {
		header.texts = new String[] { normal, ready, loading };
		// Re-applies the current state so the new text shows at once.
		header.setState(header.state);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
		// While a load is running, the footer keeps its loading text.
		if (enable && !pullLoading) {
			footer.setState(STATE_NORMAL);
		}
	}

	/**
	 * True while a refresh started by pulling down (or autoRefresh) is not stopped yet.
	 */
	public boolean isRefresh() {
		return pullRefreshing;
	}

	/**
	 * Shows the refresh header and starts a refresh as if the user had pulled.
	 */
	public void autoRefresh() {
		// Ignored while a refresh is running, so onRefresh is not called twice.
		if (pullRefreshing) {
			return;
		}
		// Opens the header to its full natural height without animation.
		setHeaderVisibleHeight(getHeaderHeight());
		startRefresh();
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			header.setState(STATE_NORMAL);
			// Animates the header closed; pullRefreshing is already false here, so the target
			// height is 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			// The footer pull is not touched here; it is reset on release in onTouchEvent.
			footer.setState(STATE_NORMAL);
		}
	}

	private void startRefresh() {
		pullRefreshing = true;
		header.setState(STATE_LOADING);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Guards both the tap path and the pull path against a second concurrent load and against
		// loading while disabled.
		if (pullLoading || !pullLoadEnable) {
			return;
		}
		pullLoading = true;
		footer.setState(STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		if (headerHeight == 0) {
			// UNSPECIFIED lets the header report its full content height, even though its layout
			// height may be 0.
			header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			headerHeight = header.getMeasuredHeight();
		}
		return headerHeight;
	}

	private int getHeaderVisibleHeight() {
		return header.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
		// Clamped at 0, so pushing back up past closed cannot give a negative height.
		params.height = Math.max(0, height);
		header.setLayoutParams(params);
	}

	private int getFooterPull() {
		// The pull is the bottom padding above the base padding; for example, a bottom padding of
		// 60 px with a base of 18 px is a pull of 42 px.
		return footer.getPaddingBottom() - footer.basePadding;
	}

	private void setFooterPull(int pull) {
		footer.setPadding(0, footer.basePadding, 0, footer.basePadding + Math.max(0, pull));
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// Does nothing when the header is closed, or when it is refreshing and no taller than its
		// natural height. Otherwise a refreshing header shrinks back to its natural height, and
		// any other header closes to 0.
		if (height == 0 || pullRefreshing && height <= getHeaderHeight()) {
			return;
		}
		int target = pullRefreshing ? getHeaderHeight() : 0;
		scrollingHeader = true;
		scroller.startScroll(0, height, 0, target - height, SCROLL_DURATION);
		invalidate();
	}

	private void resetFooterPull() {
		int pull = getFooterPull();
		if (pull > 0) {
			// Switches the shared scroller to footer mode; any header scroll still running is
			// overridden.
			scrollingHeader = false;
			scroller.startScroll(0, pull, 0, -pull, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Covers a move that arrives with no recorded position, so its first delta is 0.
		if (lastY == -1) {
			lastY = event.getRawY();
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			// Pull down works only at the top. The header grows while it is already open or while
			// the finger moves down, and moving up shrinks it. For example, a closed header moved
			// down 36 px gets height 20.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RATIO));
				if (!pullRefreshing) {
					// Ready once the header is taller than its natural height; during a refresh,
					// the loading state is kept.
					header.setState(getHeaderVisibleHeight() > getHeaderHeight() ? STATE_READY : STATE_NORMAL);
				}
				// Keeps the list pinned to the top while the header is resized.
				setSelection(0);
			} else if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1 && (getFooterPull() > 0 || deltaY < 0)) {
				setFooterPull((int) (getFooterPull() - deltaY / OFFSET_RATIO));
				if (!pullLoading) {
					footer.setState(getFooterPull() > pullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
				}
			}
			break;
		// Up, cancel and any other action end the drag. A release past the threshold triggers a
		// refresh or a load, and then the header or footer animates back.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (!pullRefreshing && getHeaderVisibleHeight() > getHeaderHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == getCount() - 1) {
				if (getFooterPull() > pullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterPull();
			}
			break;
		}
		// ListView still handles every event, so normal scrolling and clicks keep working.
		return super.onTouchEvent(event);
	}

	@Override
	protected void layoutChildren() {
		// Rows given to the adapter without a change notification show on a layout; so does the state.
		isNoData(adapter == null || adapter.getCount() == 0);
		super.layoutChildren();
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current value to the header height or the footer pull,
		// then requests another frame until the scroll ends.
		if (scroller.computeScrollOffset()) {
			if (scrollingHeader) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterPull(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Header or footer row: a spinner and a text for the normal, ready and loading states.
	 */
	private static class StateView extends LinearLayout {

		final int basePadding;
		final TextView textView;
		final ProgressBar progressBar;
		String[] texts;
		int state;

		/**
		 * texts is indexed by state: normal, ready and loading, in that order.
		 */
		StateView(Context context, String... texts) {
			super(context);
			this.texts = texts;
			setGravity(Gravity.CENTER);
			// 12 dp, which is also the base for the footer's pull padding.
			basePadding = (int) (12 * getResources().getDisplayMetrics().density);
			setPadding(0, basePadding, 0, basePadding);
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			addView(progressBar);
			textView = new TextView(context);
			textView.setPadding(basePadding, 0, 0, 0);
			addView(textView);
			setState(STATE_NORMAL);
		}

		void setState(int state) {
			this.state = state;
			// state must be 0, 1 or 2, matching the three texts.
			textView.setText(texts[state]);
			progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
		}
	}
}
