/*
 * Home screen card showing the summary of one LatestNews item. The card is hidden when no news is
 * given. initView() wires two click targets: the news layout opens the news list, and the summary
 * text opens the detail screen for the stored item. setNews() stores the item those clicks read
 * and shows its summary.
 */
package com.obsarix.agbuser.module.main.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.main.LatestNews;
import com.obsarix.agbuser.module.main.activity.NewsDetailActivity;
import com.obsarix.agbuser.module.main.activity.NewsListActivity;

public class LatestNewsView extends LinearLayout {
	private LinearLayout newsLayout;
	private TextView summaryView;
	private LatestNews news;

	

	public void setNews(LatestNews news) {
		if (news != null) {
			setVisibility(View.VISIBLE);
			// Kept so the summary click can look up the item's id later.
			this.news = news;
			summaryView.setText(news.getSummary());
		} else {
			// A null item hides the card but keeps any earlier item in the field.
			setVisibility(View.GONE);
		}
	}

	public LatestNewsView(Context context) {
		super(context);
		initView();
	}

	public LatestNewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LatestNewsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.home_latest_news_view, this);
		newsLayout = (LinearLayout) findViewById(R.id.llNews);
		newsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(), NewsListActivity.class));
			}
		});
		summaryView = (TextView) findViewById(R.id.tvSummary);
		summaryView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards clicks that come before setNews() has supplied an item.
				if (news != null) {
					NewsDetailActivity.startActivity(getContext(), news.getId());
				}

			}
		});
	}
}
