/*
 * Shows one news item. A caller starts it through startActivity with a news id. onCreate checks
 * that id and requests the item's detail from the server. The success callback then fills in the
 * title, the HTML body and the time. A missing or empty id closes the screen before any layout is
 * set or any request is made.
 */
package com.obsarix.agbuser.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.main.LatestNews;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.SimpleWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsDetailActivity extends BaseActivity {
	/**
	 * Intent extra key that carries the news id from startActivity to onCreate.
	 */
	private static final String EXTRA_DATA = "data";

	public static void startActivity(Context context, String newsId) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra(EXTRA_DATA, newsId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String newsId = getIntent().getStringExtra(EXTRA_DATA);
		// Finishing here skips setContentView and the request, so showNews never runs against
		// views that were never inflated.
		if (newsId == null || newsId.isEmpty()) {
			finish();
		} else {
			setContentView(R.layout.main_news_detail);
			setTitle("最新资讯");
			startHttpRequest(HttpMethod.GET, ApiPaths.getNewsDetail(newsId), null);
		}
	}

	private void showNews(LatestNews news) {
		if (news != null) {
			TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
			TextView tvTime = (TextView)findViewById(R.id.tvTime);
			tvTitle.setText(news.getTitle());
			SimpleWebView wvContent = (SimpleWebView)findViewById(R.id.wvContent);
			// The text size is set before the content loads, so the body is first drawn at the
			// largest size.
			wvContent.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			// The content is an HTML string rather than a URL, so it is loaded as data with
			// "about:blank" as its base.
			wvContent.loadDataWithBaseURL("about:blank", news.getContent(), "text/html", "utf-8", null);
			try {
				// Parsing and formatting use the same pattern, so the time is shown trimmed to
				// minutes. A value that doesn't start in this pattern throws ParseException and
				// leaves the time view unchanged.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				Date date = simpleDateFormat.parse(news.getCreatedAt());
				tvTime.setText(simpleDateFormat.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// The detail object sits under the "latest" key of the response. showNews ignores a null
		// result.
		LatestNews news = response.parseResult("latest", LatestNews.class);
		showNews(news);
	}
}
