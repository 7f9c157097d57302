/*
 * Shows the user's medical records from GET /p/medical_records in a pull-to-refresh list.
 * fetchData sends the request only once the view exists and the fragment is visible, and
 * pull-to-refresh sends the same request. On success the adapter's whole list is replaced. Both
 * the success and error handlers match that path and stop the refresh and load-more indicators.
 */
package com.obsarix.agbuser.module.dossier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.MedicalRecord;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.dossier.adapter.MedicalHistoryAdapter;

import java.util.List;

/**
 *	病史档案
 */
public class MedicalHistoryFragment extends BaseFragment {
	/**
	 * 病史列表
	 */
	private XListView recordListView;
	/**
	 * 医疗适配器
	 */
	private MedicalHistoryAdapter recordAdapter;
	/**
	 * 显示标记
	 */
	private boolean viewCreated = false;
	/**
	 * 加载标记
	 */
	private boolean dataLoaded = false;
	/**
	 * 显示病史档案
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dossier_medical_history_fragment,
				null);
		initViews(view);
		viewCreated = true;
		fetchData();
		return view;
	}

	private void initViews(View view) {
		recordListView = (XListView) view.findViewById(R.id.lvRecord);
		recordListView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				startHttpRequest(HttpMethod.GET,
						"/p/medical_records", null);
			}

			@Override
			public void onLoadMore() {
			}
		});
		// Starts with no records; requestDidSuccessful supplies the list.
		recordAdapter = new MedicalHistoryAdapter(getActivity(), null);
		recordListView.setAdapter(recordAdapter);
		recordListView.stopLoadMore();
	}

	@Override
	protected void fetchData() {
		if(userVisible && viewCreated ){
			startHttpRequest(HttpMethod.GET,
					"/p/medical_records", null);
		}
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// 病史列表
		if (response.matchAPI(HttpMethod.GET,
				"/p/medical_records")) {
			// No paging: each response replaces the whole list.
			List<MedicalRecord> list = response.parseListResult("medicalRecords", MedicalRecord.class);
			recordAdapter.setList(list);
			recordListView.stopLoadMore();
			recordListView.stopRefresh();
		}
	}

	@Override
	public void requestDidError(HttpResponse response) {
		super.requestDidError(response);
		// 病史列表
		if (response.matchAPI(HttpMethod.GET,
				"/p/medical_records")) {
			// On error the indicators stop so the list is not left spinning, and the records
			// already shown stay.
			recordListView.stopLoadMore();
			recordListView.stopRefresh();
		}
	}

}
