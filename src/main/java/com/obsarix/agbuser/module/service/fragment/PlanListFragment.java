/*
 * Lists the user's service plans fetched from /p/plan_sections and routes each plan action to the
 * matching screen. onCreateView builds the views, shows the saved diagnosis's plan remark, then
 * calls fetchData. fetchData loads only when the base class's userVisible flag is set and the
 * views exist. Pull-to-refresh repeats the same request. requestDidSuccessful fills the adapter
 * with the parsed list and stops the refresh indicator.
 */
package com.obsarix.agbuser.module.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.service.Diagnosis;
import com.obsarix.agbuser.business.model.service.ServicePlan;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.activity.UploadActivity;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.dossier.activity.BookActivity;
import com.obsarix.agbuser.module.service.activity.BloodTestDetailActivity;
import com.obsarix.agbuser.module.service.activity.PagePlanDetailActivity;
import com.obsarix.agbuser.module.service.activity.SinglePeriodDetailActivity;
import com.obsarix.agbuser.module.service.adaper.PlanAdapter;
import com.obsarix.agbuser.module.service.view.PlanActionListener;

import java.util.List;

/**
 * 功能：所有服务列表
 */
public class PlanListFragment extends BaseFragment {

    private View rootView;
    private XListView listView;
    private PlanAdapter adapter;
    private TextView descView;

    private Diagnosis diagnosis;

    /**
     * Keeps fetchData from issuing the request before listView and adapter have been created.
     */
    private boolean initialized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mine_fragment_treatment_info, null);

        initViews();
        initialized = true;
        fetchData();

        return rootView;
    }

    private void initViews() {
        descView = (TextView) rootView.findViewById(R.id.tvDesc);
        listView = (XListView) rootView.findViewById(R.id.llPlan);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadPlanSections();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Starts with a null list; rows appear only once the plan_sections response is parsed.
        adapter = new PlanAdapter(getContext(), null);
        listView.setAdapter(adapter);
        adapter.setPlanActionListener(new PlanActionListener() {
            @Override
            public void onUploadImage(ServicePlan plan) {
                UploadActivity.startActivity(getContext(), plan);
            }

            @Override
            public void onBook(ServicePlan plan) {
                BookActivity.startActivity(getActivity(), plan);
            }

            @Override
            public void onDisplayDetail(ServicePlan plan) {
                // State 0 opens the detail screen expanded. Type picks the screen: 1 for
                // PagePlanDetailActivity, 2 for SinglePeriodDetailActivity, 3 for
                // BloodTestDetailActivity, and any other type does nothing.
                boolean isExpand = (plan.getState() == 0);
                if (plan.getType() == 1) {
                    PagePlanDetailActivity.startActivity(getContext(), plan.getId(), isExpand);
                } else if (plan.getType() == 2) {
                    SinglePeriodDetailActivity.startActivity(getContext(), plan.getId(), isExpand);
                } else if (plan.getType() == 3) {
                    BloodTestDetailActivity.startActivity(getContext(), plan.getId(), isExpand);
                }

            }

            @Override
            public void onStartServicePlan(ServicePlan plan) {
                // Starting a plan opens the same booking screen as onBook.
                BookActivity.startActivity(getActivity(), plan);
            }
        });

        // Seeds the remark from the diagnosis saved for the current user; rootView is already
        // assigned at this point, so the remark can be shown.
        setDiagnosis(new AGBPreferencesManager(getActivity().getApplicationContext()).getDiagnosis(AGBApplication.getInstance().getCurrentUser()));
    }

    public void setDiagnosis(Diagnosis diagnosis) {
        this.diagnosis = diagnosis;
        // The description view is made visible only here, when a non-empty remark exists;
        // otherwise its visibility and text are left unchanged.
        if (rootView != null && diagnosis != null && diagnosis.getServicePlanRemark() != null && !diagnosis.getServicePlanRemark().isEmpty()) {
            TextView descView = (TextView) rootView.findViewById(R.id.tvDesc);
            descView.setVisibility(View.VISIBLE);
            descView.setText(diagnosis.getServicePlanRemark());
        }
    }


    @Override
    protected void fetchData() {
        if (userVisible && initialized) loadPlanSections();
    }

    /**
     * 获取服务计划的所有服务接口
     */
    private void loadPlanSections() {
        startHttpRequest(HttpMethod.GET, "/p/plan_sections", null);
    }

    @Override
    public void requestDidSuccessful(HttpResponse http) {
        super.requestDidSuccessful(http);

        if (http.matchAPI(HttpMethod.GET, "/p/plan_sections")) {
            // Parses the planSections array of the response into ServicePlan objects and replaces
            // the adapter's whole list.
            List<ServicePlan> plans = http.parseListResult("planSections", ServicePlan.class);
            if (adapter != null) adapter.setList(plans);
            listView.stopRefresh();
        }
    }
}
