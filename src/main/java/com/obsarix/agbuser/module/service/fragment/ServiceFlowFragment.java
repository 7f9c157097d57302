/*
 * Shows the fixed service-flow layout; it loads no data, so fetchData does nothing.
 */
package com.obsarix.agbuser.module.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;

/**
 * 功能：服务流程
 */
public class ServiceFlowFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.service_flow_fragment, null);
    }

    @Override
    protected void fetchData() {

    }
}
