/*
 * Pages through the user's receipt records with a GET that carries a page number. The GET is sent
 * on create, on pull-to-refresh (page reset to 1) and on load more (page incremented first). A
 * reply replaces the adapter's records while the list is refreshing and is appended otherwise. A
 * row's refund button sends a POST, and its success asks the list view to refresh automatically.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.payment.Order;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.mine.adapter.OrderRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRecordActivity extends BaseActivity {

	private XListView listView;
	private OrderRecordAdapter adapter;

	/**
	 * 1-based page number sent with every receipts request; only onRefresh resets it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_cost_record);
		setTitle(getString(R.string.mine_cost_record));

		listView = (XListView) findViewById(R.id.lvRecord);
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {

				page = 1;
				initBaseLayout();
			}

			@Override
			public void onLoadMore() {

				page++;
				initBaseLayout();
			}
		});
		adapter = new OrderRecordAdapter(this, new ArrayList<Order>());
		listView.setAdapter(adapter);
		adapter.setCallBack(new OrderRecordAdapter.RefundCallback() {
			@Override
			public void refund(Order order) {
				startHttpRequest(HttpMethod.POST, ApiPaths.refundOrder(order.getId()), null);
			}
		});
		initBaseLayout();
	}

	/**
	 * Sends the receipts GET for the current page; all three triggers go through this method.
	 */
	private void initBaseLayout() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		startHttpRequest(HttpMethod.GET, "/p/receipts", params);
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		if (response.matchAPI(HttpMethod.GET, "/p/receipts")) {
			List<Order> result = response.parseListResult("receipts", Order.class);
			if (listView.isRefresh()) {
				// A null result during refresh empties the list instead of keeping stale records.
				adapter.setRecords(result != null ? result : new ArrayList<Order>());
				listView.stopRefresh();
			} else {
				if (result != null) {
					adapter.getRecords().addAll(result);
				}
				adapter.notifyDataSetChanged();
				if (listView.getLayoutAnimation() == null) {
					LayoutAnimationController controller = AnimationUtils
							.loadLayoutAnimation(getActivity(), R.anim.list_anim);
					listView.setLayoutAnimation(controller);
				}
				listView.stopLoadMore();
			}
			// Load more is turned on once a page returns at least one record; an empty or null
			// page leaves the setting as it was.
			if (result != null && result.size() > 0) {
				listView.setPullLoadEnable(true);
			}
		} else if (response.getMethod() == HttpMethod.POST.getValue()) {
			// Any successful POST, which here is a refund, makes the list view refresh itself so
			// the order states are fetched again.
			listView.autoRefresh();
		}
	}
}
