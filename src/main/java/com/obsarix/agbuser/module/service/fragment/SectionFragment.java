/*
 * Shows one treatment package's sections as a horizontal tab strip, with the chosen section's
 * events listed below. setTreatmentPackage and onCreateView both call updateSections. That method
 * builds tabs and list only when the package, its pack, its non-empty sections and the root view
 * all exist, so package and view may arrive in either order. selectedIndex is the shared state: it
 * marks the checked tab and picks the section shown. A tab click changes it, the tab checks and
 * the event list together.
 */
package com.obsarix.agbuser.module.service.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.Pack;
import com.obsarix.agbuser.business.model.common.TreatmentPackage;
import com.obsarix.agbuser.business.model.service.PackSection;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.common.view.TabItem;
import com.obsarix.agbuser.module.service.adaper.TabAdapter;
import com.obsarix.agbuser.module.service.adaper.TreatmentEventAdapter;

import java.util.ArrayList;

/**
 * 功能：单个Section容器
 */
public class SectionFragment extends BaseFragment {

    private ArrayList<TabItem> tabItems;

    private View rootView;
    private RecyclerView tabList;
    private ListView listView;

    private TabAdapter tabAdapter;
    private TreatmentEventAdapter sectionAdapter;

    private TreatmentPackage treatmentPackage;
    /**
     * Index into the pack's sections; kept across a new package unless out of range, e.g. index 3
     * with only 2 sections falls back to 0.
     */
    private int selectedIndex = 0;

    public void setTreatmentPackage(TreatmentPackage treatmentPackage) {
        this.treatmentPackage = treatmentPackage;
        updateSections();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mine_fragment_section, container, false);

        listView = (ListView) rootView.findViewById(R.id.lvEvent);

        updateSections();

        return rootView;
    }

    private void updateSections() {
        // A missing package, pack or sections, or no root view yet, returns early and leaves the
        // current views as they are.
        if (treatmentPackage == null) return;
        Pack pack = treatmentPackage.getPack();
        if (pack == null) return;
        ArrayList<PackSection> sections = pack.getSections();
        if (rootView != null && sections != null && sections.size() > 0) {
            if (selectedIndex >= sections.size()) selectedIndex = 0;
            initTabs(rootView);

            // The event list shows the selected section.
            sectionAdapter = new TreatmentEventAdapter(getActivity(), sections.get(selectedIndex));
            listView.setAdapter(sectionAdapter);
        }
    }

    @Override
    protected void fetchData() {

    }


    private void initTabs(View rootView) {
        ArrayList<PackSection> sections = treatmentPackage.getPack().getSections();
        // 获取栏目导航的RecyclerView
        tabList = (RecyclerView) rootView.findViewById(R.id.tab_list);
        // 创建LinearLayoutManager, 用以设置栏目导航每条的样式布局及布局方向
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // 设置布局方向为 横向
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置RecyclerView的LayoutManager为LinearLayoutManager
        tabList.setLayoutManager(manager);

        // 设置RecyclerView的Adapter
        tabItems = new ArrayList<>();
        for (int i = 0; i < sections.size(); ++i) {
            TabItem item = new TabItem();
            if (sections.get(i).getDesc() != null && !sections.get(i).getDesc().isEmpty())
                item.name = sections.get(i).getDesc();
            else
                item.name = "第" + sections.get(i).getPeriod() + "周";
            item.position = i;
            item.check = (i == selectedIndex) ? true : false;
            tabItems.add(item);
        }
        tabAdapter = new TabAdapter(getActivity(), tabItems);
        tabList.setAdapter(tabAdapter);

        // 设置 OnItemClickListene 用来处理RecyclerView中栏目的单击动作
        tabAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab view carries its TabItem as the tag. Its position equals the section
                // index because items are built in section order.
                TabItem item = (TabItem) v.getTag();
                // 如果不是同一个栏目则处理栏目切换事件
                if (item != null && selectedIndex != item.position) {
                    selectedIndex = item.position;
                    updateTabSelection();

                    sectionAdapter = new TreatmentEventAdapter(getActivity(), treatmentPackage.getPack().getSections().get(selectedIndex));
                    listView.setAdapter(sectionAdapter);
                }
            }
        });
    }

    /**
     * 更新栏目的选中状态
     */
    private void updateTabSelection() {
        for (int i = 0; i < tabItems.size(); i++)
            tabItems.get(i).check = false;
        // Clearing every check first leaves exactly one checked tab, the one at selectedIndex.
        tabItems.get(selectedIndex).check = true;
        tabAdapter.notifyDataSetChanged();

        // Scrolls the strip so the newly selected tab is in view.
        tabList.smoothScrollToPosition(selectedIndex);
    }
}
