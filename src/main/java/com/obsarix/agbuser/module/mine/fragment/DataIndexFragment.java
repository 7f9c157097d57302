/*
 * Shows a list of DataIndex items and opens a detail screen for the one tapped. Items come from
 * the fragment arguments under ITEMS_KEY, from saved instance state or from setDataIndexItems.
 * They are put into a fresh adapter only once the view exists and the fragment is user-visible.
 * FLOAT and INT items open the N detail activity and BOOL items the B one, while other value types
 * do nothing.
 */
package com.obsarix.agbuser.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.business.model.dataindex.ValueType;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.dossier.activity.DataIndexDetailBActivity;
import com.obsarix.agbuser.module.dossier.activity.DataIndexDetailNActivity;
import com.obsarix.agbuser.module.dossier.adapter.DataIndexAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataIndexFragment extends BaseFragment {

	/**
	 * Key shared by the arguments bundle and the saved instance state.
	 */
	public static final String ITEMS_KEY = "dataIndexItems";
	private View rootView;
	public DataIndexAdapter adapter;
	private ListView listView;

    private List<DataIndex> dataIndexItems = new ArrayList<>();

	private boolean viewCreated = false;

	public DataIndexFragment() {
		Bundle bundle = getArguments();
		if(bundle!=null){
			dataIndexItems = (List<DataIndex>) bundle.getSerializable(ITEMS_KEY);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(ITEMS_KEY)) {
			dataIndexItems = (List<DataIndex>) savedInstanceState.getSerializable(ITEMS_KEY);
		}
		rootView = inflater.inflate(R.layout.mine_data_index_fragment, container, false);
		initViews(rootView);
		viewCreated = true;
		fetchData();
		return rootView;
	}

	@Override
	protected void fetchData() {
		if(userVisible && viewCreated) {
			Bundle bundle = getArguments();
			if (bundle != null) {
				// Arguments, when present, replace the held list here, including a list restored
				// from saved state or set through setDataIndexItems.
				dataIndexItems = (List<DataIndex>) bundle.getSerializable(ITEMS_KEY);
			}
			// A new adapter is built on each pass, so the list shows the items held at that
			// moment.
			adapter = new DataIndexAdapter(getActivity());
			adapter.setItems(dataIndexItems);
			listView.setAdapter(adapter);
		}
	}

	public List<DataIndex> getDataIndexItems() {
		return dataIndexItems;
	}

	/**
	 * Does not refresh the list. The new items show on the next fetchData that passes the gate and
	 * finds no arguments.
	 */
	public void setDataIndexItems(List<DataIndex> dataIndexItems) {
		this.dataIndexItems = dataIndexItems;
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.lvDataIndex);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item is sent to the detail activity under the extra key DataIndex.
				DataIndex dataIndex = (DataIndex) adapter.getItem(position);
				ValueType valueType = dataIndex.getItem().getValueType();
				if (valueType == ValueType.FLOAT || valueType == ValueType.INT) {
					Intent intent = new Intent(getContext(), DataIndexDetailNActivity.class);
					intent.putExtra("DataIndex", dataIndex);
					startActivity(intent);
				} else if (valueType == ValueType.BOOL) {
					Intent intent = new Intent(getContext(), DataIndexDetailBActivity.class);
					intent.putExtra("DataIndex", dataIndex);
					startActivity(intent);
				}
			}
		});
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast requires the held list to be Serializable, which ArrayList is.
		outState.putSerializable(ITEMS_KEY, (Serializable) dataIndexItems);
	}
}
