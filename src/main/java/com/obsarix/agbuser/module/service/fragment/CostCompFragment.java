/*
 * Shows the diagnosis's fee-comparison HTML in a web view with pull-to-refresh. The diagnosis
 * comes from one of two places. Either it is pushed in through setDiagnosis, or fetchData reads
 * the one saved for the current user from preferences. fetchData does this only while visible,
 * after onCreateView has set the loaded flag, and only if no diagnosis is held yet.
 */
package com.obsarix.agbuser.module.service.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.service.Diagnosis;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.common.view.SimpleWebView;

/**
 * 功能：费用对比
 */
public class CostCompFragment extends BaseFragment {

    private View rootView;
    private SimpleWebView webView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Set at the end of view setup; fetchData waits for this as well as for the base class's
     * userVisible flag before touching the web view.
     */
    private boolean loaded;

    private Diagnosis diagnosis; // 诊疗信息对象

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.service_cost_comp_fragment, null);

        webView = (SimpleWebView) rootView.findViewById(R.id.wvContent);
        webView.getSettings().setBuiltInZoomControls(false);
        //支持下拉刷新
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing reloads the diagnosis already held into the page rather than fetching
                // anew, then ends the spinner straight away.
                setDiagnosis(diagnosis);
                refreshLayout.setRefreshing(false);
            }
        });

        loaded = true;
        fetchData();

        return rootView;
    }

    @Override
    protected void fetchData() {
        if (userVisible && loaded) {
            if (diagnosis == null) setDiagnosis(new AGBPreferencesManager(getActivity().getApplicationContext()).getDiagnosis(AGBApplication.getInstance().getCurrentUser()));
        }
    }

    public void setDiagnosis(Diagnosis diagnosis) {
        this.diagnosis = diagnosis;
        // A null diagnosis or an empty or missing description leaves whatever the web view last
        // showed in place.
        if (diagnosis != null && diagnosis.getFeeCompareDesc() != null && !diagnosis.getFeeCompareDesc().isEmpty())
            webView.loadDataWithBaseURL("about:blank", diagnosis.getFeeCompareDesc(), "text/html", "utf-8", null);
    }
}
