/*
 * Hosts the service-plan screen: a header, a three-tab horizontal bar, and a view pager whose
 * pages come from ServicePagerAdapter. Tab clicks move the pager, and page changes move the tab
 * highlight, so the two stay in step. When visible and set up, fetchData requests
 * /p/patient_diagnosis and marks the pager's current page visible. A successful response saves the
 * diagnosis for the current user and passes it to the pager adapter.
 */
package com.obsarix.agbuser.module.service.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.service.Diagnosis;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.service.adaper.ServicePagerAdapter;
import com.obsarix.agbuser.module.service.adaper.TabBarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：服务计划
 */
public class ServicePlanFragment extends BaseFragment {

    public static String TAG = "ServicePlanFragment";
    private TabBarAdapter tabBarAdapter;
    private ViewPager viewPager;
    private RecyclerView tabBar;
    private ServicePagerAdapter pagerAdapter;

    /**
     * Keeps fetchData from reaching pagerAdapter before initViews has created it.
     */
    private boolean initialized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root comes from the base class. initViews, run after setContentUI, looks up tabBar
        // and viewPager under this root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setContentUI(R.layout.service_plan_activity);

        initViews(rootView);
        initialized = true;
        fetchData();

        return rootView;
    }

    @Override
    protected void fetchData() {
        if (userVisible && initialized) {
            //获取诊疗内容
            startHttpRequest(HttpMethod.GET, "/p/patient_diagnosis", null);

            //设置当前项为活动性
            pagerAdapter.getCurrentFragment().setUserVisibleHint(true);
        }
    }

    private void initViews(View rootView) {
        //设置标题,不需要返回键
        headerBar.setVisibility(View.VISIBLE);
        headerBar.setMiddleText("服务计划");
        headerBar.setLeftAreaShow(false);

        //TabBar
        tabBar = (RecyclerView) rootView.findViewById(R.id.tabBar);
        // 创建LinearLayoutManager, 用以设置栏目导航每条的样式布局及布局方向
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // 设置布局方向为 横向
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置RecyclerView的LayoutManager为LinearLayoutManager
        tabBar.setLayoutManager(manager);

        // 设置RecyclerView的Adapter
        List<TabBarAdapter.TabBarItem> tabBarItems = new ArrayList<>();
        // Tab order must match page order, because a clicked tab's position is passed straight to
        // viewPager.setCurrentItem.
        TabBarAdapter.TabBarItem tabBarItem1 = new TabBarAdapter.TabBarItem();
        tabBarItem1.setTitle("总览");
        tabBarItems.add(tabBarItem1);
        TabBarAdapter.TabBarItem tabBarItem2 = new TabBarAdapter.TabBarItem();
        tabBarItem2.setTitle("费用对比");
        tabBarItems.add(tabBarItem2);
        TabBarAdapter.TabBarItem tabBarItem3 = new TabBarAdapter.TabBarItem();
        tabBarItem3.setTitle("服务流程");
        tabBarItems.add(tabBarItem3);

        tabBarAdapter = new TabBarAdapter(getContext(), tabBarItems);
        tabBar.setAdapter(tabBarAdapter);
        //设置选中
        tabBarAdapter.setServiceTabBarAdapterListener(new TabBarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // Highlights the first tab to match page 0, which the pager is set to below.
        tabBarAdapter.setCurrentItem(0);

        //ViewPage
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // Swiping updates the highlighted tab and scrolls it into view, the reverse of the
        // tab-click path.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                tabBarAdapter.setCurrentItem(arg0);
                tabBar.smoothScrollToPosition(arg0);


            }
        });
        pagerAdapter = new ServicePagerAdapter(getChildFragmentManager());
        // With three pages, a limit of 3 keeps every page's fragment alive once created, so
        // switching tabs does not discard their views or loaded content.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);//设置默认项
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void requestDidSuccessful(HttpResponse http) {
        super.requestDidSuccessful(http);

        if (http.matchAPI(HttpMethod.GET, "/p/patient_diagnosis")) {
            Diagnosis diagnosis = http.parseResult("diagnosis", Diagnosis.class);
            if (diagnosis != null) {
                //保存诊疗信息
                AGBPreferencesManager manager = new AGBPreferencesManager(getActivity().getApplicationContext());
                manager.saveDiagnosis(AGBApplication.getInstance().getCurrentUser(), diagnosis);
                pagerAdapter.setDiagnosis(diagnosis);
            }
        }
    }
}
