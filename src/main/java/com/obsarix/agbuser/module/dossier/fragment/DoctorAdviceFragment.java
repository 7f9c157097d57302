/*
 * Shows the current user's doctor advice from local storage and keeps that storage in step with
 * the server. Apart from the empty list given at creation, the list is filled only from AdviceDAO.
 * fetchData shows what is stored and then requests /p/instructions. Each successful answer is
 * saved through AdviceStore for the current user, and the list is then reloaded from the DAO.
 * Pull-to-refresh repeats the same request.
 */
package com.obsarix.agbuser.module.dossier.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.mine.AdviceStore;
import com.obsarix.agbuser.business.persistent.dao.AdviceDAO;
import com.obsarix.agbuser.business.persistent.po.Advice;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.dossier.adapter.AdviceAdapter;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdviceFragment extends BaseFragment {
    private XListView listView;
    private AdviceAdapter adapter;

    private boolean viewCreated = false,dataLoaded = false;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dossier_advice_fragment,container,false);
        initView(view);
        viewCreated = true;
        fetchData();
        return view;
    }

    private void initView(View view) {
        listView = (XListView) view.findViewById(R.id.lvAdvice);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override public void onRefresh() {
                // Refresh only asks the server; the list changes when requestDidSuccessful stores
                // the answer and reloads it.
                startHttpRequest(HttpMethod.GET, "/p/instructions", null);
            }

            @Override public void onLoadMore() {

            }
        });
        adapter = new AdviceAdapter(getActivity(), new ArrayList<Advice>());
        listView.setAdapter(adapter);
    }

      @Override protected void fetchData() {
        //页面未显示、未创建或已加载时不处理
        if(!userVisible || !viewCreated || dataLoaded){
            return;
        }
        // Set before the request starts, so fetchData never retries a failed request; only
        // pull-to-refresh asks again.
        dataLoaded = true;
        // Shows stored advice right away, so the page has content while the request is in flight.
        refreshAdviceList();
        startHttpRequest(HttpMethod.GET, "/p/instructions", null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        // Other responses delivered here are handled by the base class only.
        if (response.matchAPI(HttpMethod.GET, "/p/instructions")) {
            List<Advice> advices = response.parseListResult("instructions", Advice.class);
            User user = AGBApplication.getInstance().getCurrentUser();
            AdviceStore.saveAdviceList(getActivity(), user, advices);
            // Reloads from the DAO instead of showing advices directly, so the list shows whatever
            // the store kept for this user.
            refreshAdviceList();
        }
    }

    private void refreshAdviceList() {
        AdviceDAO dao = new AdviceDAO(getContext());
        List<Advice> allByUser = dao.findAllByUser(AGBApplication.getInstance().getCurrentUser());
        adapter.setAdviceList(allByUser);
        // Both loading states end on every reload, including the first local one when no refresh
        // is running.
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
