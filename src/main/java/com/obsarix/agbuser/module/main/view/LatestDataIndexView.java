/*
 * Home screen card that lists the latest data index entries and hides itself when there are none.
 * initView() inflates the layout, attaches a LatestDataIndexAdapter to the list and makes the
 * title row open DataIndexActivity. setDataIndexList() hands the new list to that adapter and then
 * toggles visibility. The field starts as an empty list until data arrives.
 */
package com.obsarix.agbuser.module.main.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dossier.LatestDataIndex;
import com.obsarix.agbuser.module.common.view.CustomListView;
import com.obsarix.agbuser.module.dossier.activity.DataIndexActivity;
import com.obsarix.agbuser.module.main.adapter.LatestDataIndexAdapter;

import java.util.ArrayList;
import java.util.List;

public class LatestDataIndexView extends LinearLayout {
	private CustomListView listView;
	private LatestDataIndexAdapter adapter;
	private List<LatestDataIndex> dataIndexList = new ArrayList<LatestDataIndex>();
	private View titleView;

	public LatestDataIndexView(Context context) {
		super(context);
		initView();
	}

	public LatestDataIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LatestDataIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void setDataIndexList(List<LatestDataIndex> dataIndexList) {
		this.dataIndexList = dataIndexList;
		// The adapter receives the list even when it is null or empty; the card is hidden instead
		// of showing an empty list.
		adapter.setDataIndexList(dataIndexList);
		// A null list and a list of size 0 both count as empty and set the card to GONE.
		if (dataIndexList == null || dataIndexList.size() <= 0) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.home_latest_data_index, this);
		listView = (CustomListView) findViewById(R.id.lvDataIndex);
		adapter = new LatestDataIndexAdapter(getContext());
		listView.setAdapter(adapter);
		titleView = findViewById(R.id.llTitle);
		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started from this view's own context, with no extras passed to the activity.
				Intent intent = new Intent(getContext(), DataIndexActivity.class);
				getContext().startActivity(intent);
			}
		});
		
	}

}
