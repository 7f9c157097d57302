/*
 * Pages through the current user's reports from GET /p/reports. fetchData and pull-to-refresh
 * reset page to FIRST_PAGE, while load-more advances it before the request. requestDidSuccessful
 * replaces the list on a refresh or first page and appends otherwise. Load-more stays enabled only
 * while the last page returned items. Tapping a report opens its detail screen.
 */
package com.obsarix.agbuser.module.dossier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.mine.ReportParams;
import com.obsarix.agbuser.business.model.report.Report;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.dossier.adapter.ReportAdapter;
import com.obsarix.agbuser.module.mine.activity.ReportDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报告单列表
 */
public class ResultListFragment extends BaseFragment {
	/**
	 * Also serves as the request code passed to ReportDetailActivity.
	 */
	private static final int FIRST_PAGE = 1;
	private XListView reportListView;
	/**
	 * 报告
	 */
	private ReportAdapter reportAdapter;
	/**
	 * Replaced by the parsed page on a refresh and appended to on load-more; setRecords gives the
	 * adapter the current list each time.
	 */
	private List reports = new ArrayList();
	private int page = FIRST_PAGE;
	private boolean viewCreated = false;

	/**
	 * 显示报告单列表
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dossier_result_list_fragment,
				null);
		initViews(view);

		viewCreated = true;
		fetchData();
		return view;
	}

	private void initViews(View view) {
		reportListView = (XListView) view.findViewById(R.id.lvReport);
		reportListView.getHeaderViewNoData().setMessage("暂时还没有报告单");
		reportListView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				page = FIRST_PAGE;
				requestReports();
			}

			@Override
			public void onLoadMore() {
				// The page number goes up before the request, so the response handler sees the
				// page that was asked for.
				page++;
				requestReports();
			}
		});
		reportAdapter = new ReportAdapter(getActivity(), reports);
		reportAdapter
				.setOnItemClickListener(new ReportAdapter.OnReportClickListener() {
					@Override
					public void onItemClick(Report report) {
						if (report != null) {
							ReportDetailActivity.startActivityForResult(
									getActivity(), report, FIRST_PAGE);
						}
					}
				});
		reportListView.setAdapter(reportAdapter);
	}
	@Override
	protected void fetchData() {
		if(userVisible && viewCreated ){
			page = FIRST_PAGE;
			requestReports();
		}
	}
	private void requestReports() {
		// Needs a signed-in user, since getCurrentUser().getId() is read to build the query.
		Map<String, Object> params = ReportParams.buildGetReportParams(AGBApplication
				.getInstance().getCurrentUser().getId());
		params.put("page", page);
		startHttpRequest(HttpMethod.GET, "/p/reports", params);
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		if (response.matchAPI(HttpMethod.GET, "/p/reports")) {
			List result = response.parseListResult("reports", Report.class);
			// A refresh or a first page replaces the list with this page; a load-more appends the
			// page to the list already shown.
			if (reportListView.isRefresh() || page == FIRST_PAGE) {
				reports = result;
				reportAdapter.setRecords(reports);
			} else {
				reports.addAll(result);
				reportAdapter.setRecords(reports);
			}
			// An empty page turns load-more off; for example, if page 3 comes back empty, no
			// request for page 4 is sent until a refresh or fetchData resets to page 1.
			if (result != null && result.size() > 0) {
				reportListView.setPullLoadEnable(true);
			} else {
				reportListView.setPullLoadEnable(false);
			}
			reportListView.stopRefresh();
			reportListView.stopLoadMore();
		}
	}
}
