/*
 * Lists the data indexes of the category passed in the intent and opens a detail screen chosen by
 * each item's value type. On create and on every pull-to-refresh, loadDataIndexes requests
 * /p/category_item_datas for the category id. requestDidSuccessful then replaces the adapter's
 * items and ends the refresh state. Tapping a row opens the numeric screen for INT or FLOAT and
 * DataIndexDetailBActivity for BOOL. Tapping an image inside a row opens the image detail screen
 * for that value.
 */
package com.obsarix.agbuser.module.dossier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;
import com.obsarix.agbuser.business.model.dataindex.ValueType;
import com.obsarix.agbuser.business.model.mine.DataIndexCategory;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.dossier.adapter.DataIndexAdapter;
import com.obsarix.agbuser.module.mine.view.DataMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataIndexListActivity extends BaseActivity {
	private DataIndexCategory category;
	private XListView listView;
	private DataIndexAdapter adapter;
	/**
	 * Replaced as a whole by each successful load, never appended to.
	 */
	private List<DataIndex> items = new ArrayList<DataIndex>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_chart);

		category = (DataIndexCategory) getIntent().getSerializableExtra(
				"category");
		setTitle(category.getName());

		listView = (XListView) findViewById(R.id.lvDataIndex);
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				loadDataIndexes();
			}

			// Loading more does nothing, since each request fetches all items of the category at
			// once.
			@Override
			public void onLoadMore() {

			}
		});

		adapter = new DataIndexAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.setDataMapViewListener(new DataMapView.ImageClickListener() {
			@Override
			public void onImageClick(DataIndex dataIndex, int index) {
				// index selects which of the data index's values was tapped. The value and its
				// owning DataIndex both go to the detail screen, which takes its title from the
				// DataIndex.
				DataIndexValue indexValue = (DataIndexValue) dataIndex.getValues().get(index);

				Intent intent = new Intent(getActivity(),
						DataIndexDetailMActivity.class);
				intent.putExtra("DataIndexValue", indexValue);
				intent.putExtra("DataIndex", dataIndex);
				startActivity(intent);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read through the parent's adapter so the position matches the rows
				// the list shows; a null item opens nothing.
				DataIndex dataIndex = (DataIndex) parent.getAdapter().getItem(
						position);
				if (dataIndex != null) {
					ValueType valueType = dataIndex.getItem().getValueType();
					if (valueType == ValueType.FLOAT
							|| valueType == ValueType.INT) {
						Intent intent = new Intent(getActivity(),
								DataIndexDetailNActivity.class);
						intent.putExtra("DataIndex", dataIndex);
						startActivity(intent);
					}else if (valueType == ValueType.BOOL) {
						Intent intent = new Intent(getActivity(),
								DataIndexDetailBActivity.class);
						intent.putExtra("DataIndex", dataIndex);
						startActivity(intent);
					}
				}

			}
		});

		loadDataIndexes();
	}

	private void loadDataIndexes() {
		if (category != null) {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("categoryId", category.getId());
			startHttpRequest(HttpMethod.GET, "/p/category_item_datas",
					parameters);
		}
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);

		// Responses to other requests that reach this shared callback are ignored.
		if (response.matchAPI(HttpMethod.GET,
				"/p/category_item_datas")) {
			items = response.parseListResult("items", DataIndex.class);

			adapter.setItems(items);
			// Ends the refresh state started by onRefresh; it is also called after the first load
			// from onCreate.
			listView.stopRefresh();
		}
	}
}
