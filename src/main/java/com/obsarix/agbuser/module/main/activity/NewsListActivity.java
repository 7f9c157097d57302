/*
 * Lists the latest news. Each onResume and each pull-to-refresh request "/p/latests". The success
 * callback replaces the adapter's list, adds a layout animation the first time and ends the list's
 * refresh and load-more states. Tapping a row opens NewsDetailActivity with that item's id.
 */
package com.obsarix.agbuser.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.main.LatestNews;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.main.adapter.NewsListAdapter;

import java.util.List;

public class NewsListActivity extends BaseActivity {
	/**
	 * Created once in initBaseLayout with no list. Each response refills it.
	 */
	private NewsListAdapter newsAdapter;
	private XListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBaseLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here, not in onCreate, reloads the list on the first start and again on every
		// return to this screen, such as coming back from a news detail.
		requestNews();
	}

	private void initBaseLayout() {
		setContentView(R.layout.main_activity_news_list);
		setTitle("最新资讯");

		listView = (XListView) findViewById(R.id.listview);
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				requestNews();
			}

			@Override
			public void onLoadMore() { }
		});

		newsAdapter = new NewsListAdapter(getActivity(), null);
		listView.setAdapter(newsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LatestNews news = (LatestNews) parent.getAdapter().getItem(position);
				// The id is only passed on when the row resolves to a news item.
				if (news != null) {
					NewsDetailActivity.startActivity(getActivity(), news.getId());
				}
			}
		});
	}

	private void requestNews() {
		startHttpRequest(HttpMethod.GET, "/p/latests", null);
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// Only the news list response is handled here. Other responses go no further than the base
		// class.
		if (response.matchAPI(HttpMethod.GET, "/p/latests")) {
			List<LatestNews> newsList = response.parseListResult("latests", LatestNews.class);
			// Every response replaces the whole list. A null list empties the adapter.
			newsAdapter.setList(newsList);

			// The null check attaches the animation only on the first response, so later refreshes
			// reuse the same controller.
			if (listView.getLayoutAnimation() == null) {
				LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.list_anim);
				listView.setLayoutAnimation(animation);
			}

			// Both states are ended because the response may finish either a pull-to-refresh or a
			// load-more gesture.
			listView.stopLoadMore();
			listView.stopRefresh();
		}
	}
}
