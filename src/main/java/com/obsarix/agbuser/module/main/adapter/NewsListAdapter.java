/*
 * Adapter for the news list screen. Each row shows a news title and its creation time, reformatted
 * to "yyyy-MM-dd HH:mm". The list can be replaced or cleared through setList. getItem returns the
 * LatestNews at a position, which NewsListActivity uses to open the detail screen.
 */
package com.obsarix.agbuser.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.main.LatestNews;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsListAdapter extends BaseAdapter {
	/**
	 * The inflater is built once from the context in the constructor and reused for every new row.
	 */
	private final LayoutInflater inflater;
	private Context context;

	private List<LatestNews> newsList = new ArrayList<>();

	public NewsListAdapter(Context context, List<LatestNews> newsList) {
		this.context = context;
		// With a null list the adapter keeps its own empty list, so getCount starts at 0.
		if (newsList != null) {
			this.newsList = newsList;
		}
		this.inflater = LayoutInflater.from(context);
	}

	public List<LatestNews> getList() {
		return newsList;
	}

	public void setList(List<LatestNews> newsList) {
		// Null clears the current list in place. A non-null list replaces the reference, so
		// afterwards the adapter works on the caller's list object.
		if (newsList == null) {
			this.newsList.clear();
		} else {
			this.newsList = newsList;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its position, so ids follow list order rather than news identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItemHolder holder;
		// A new row is inflated and gets a holder that looks up its views once. A recycled row
		// reuses the holder stored in its tag.
		if (convertView == null)  {
			convertView = inflater.inflate(R.layout.main_adapter_news_list_item, null);
			holder = new NewsItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NewsItemHolder)convertView.getTag();
		}

		LatestNews news = newsList.get(position);
		holder.titleView.setText(news.getTitle());
		try {
			// The time is parsed and reformatted with the same pattern, keeping only up to the
			// minutes. On a ParseException the stack trace is printed and the time view is not set
			// for this row.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			Date date = simpleDateFormat.parse(news.getCreatedAt());
			holder.timeView.setText(simpleDateFormat.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	static class NewsItemHolder {
		public TextView titleView;
		public TextView timeView;

		/**
		 * The title and time views are found once per inflated row. They are kept for every later
		 * bind of that row.
		 */
		NewsItemHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.tvTitle);
			timeView = (TextView) view.findViewById(R.id.tvTime);
		}
	}
}
