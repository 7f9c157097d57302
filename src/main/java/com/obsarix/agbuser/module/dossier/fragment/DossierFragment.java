/*
 * Hosts the dossier screen: a horizontal tab strip built from the dossier_options string array,
 * above a ViewPager of six child fragments, with the two kept in step. A tap on a tab only moves
 * the pager; onPageSelected then records currentPosition and redraws the tab marks, so swipes and
 * taps share one path. currentPosition and the fragments list outlive a re-created view, so that
 * view reopens the same page with the same child fragments. Activity results reaching this
 * fragment are passed on to every page.
 */
package com.obsarix.agbuser.module.dossier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.MainPagerAdapter;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.common.view.TabItem;
import com.obsarix.agbuser.module.dossier.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

public class DossierFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public static String TAG = "DossierFragment";
    //tab
    private RecyclerView tabRecyclerView;
    private TabAdapter tabAdapter;
    private List<TabItem> tabItems = new ArrayList<TabItem>();
    /**
     * Index of both the shown page and the checked tab; updateTabSelection relies on it staying
     * below the number of tab items.
     */
    private int currentPosition = 0;

    //viewpager
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private MainPagerAdapter pagerAdapter;
    private EventFragment eventFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs before initTabList, which configures headerBar.
        setContentUI(R.layout.dossier_activity);

        buildTabItems();
        initTabList(rootView);

        initViewPager(rootView);
        return rootView;
    }

    @Override
    protected void fetchData() {

    }

    /**
     * 初始化档案Tab
     * @param rootView
     */
    private void initTabList(View rootView) {
        headerBar.setVisibility(View.VISIBLE);
        headerBar.setLeftAreaShow(false);
        headerBar.setMiddleText("专属病历");

        tabRecyclerView = (RecyclerView) rootView.findViewById(R.id.tab_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(layoutManager);
        tabAdapter = new TabAdapter(getActivity(), tabItems);
        tabRecyclerView.setAdapter(tabAdapter);

        tabAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabItem item = (TabItem) v.getTag();
                if (item != null) {
                    // Tapping the tab already shown does nothing; otherwise the pager move
                    // triggers onPageSelected, which updates the marks.
                    if (currentPosition != item.position) {
                        viewPager.setCurrentItem(item.position);
                    }
                }
            }
        });
    }

    // 根据资源的定义。构建Tab数据。
    private void buildTabItems() {
        String[] items = getResources().getStringArray(R.array.dossier_options);
       // Cleared first because onCreateView runs again for a re-created view and would otherwise
       // append a second set of tabs.
       this.tabItems.clear();
        for (int i = 0; i < items.length; i++) {
            TabItem tabItem = new TabItem();
            tabItem.name = items[i];
            tabItem.position = i;
            // Only the tab at currentPosition starts checked, so a re-created view marks the page
            // it reopens.
            tabItem.check = (i == this.currentPosition);
            this.tabItems.add(tabItem);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < this.tabItems.size(); i++) {
            this.tabItems.get(i).check = false;
        }
        // Throws if currentPosition reaches the tab count, so dossier_options needs an entry for
        // every page.
        this.tabItems.get(this.currentPosition).check = true;
        tabAdapter.notifyDataSetChanged();
        // Scrolls the strip so the checked tab is in view when the tabs are wider than the screen.
        tabRecyclerView.smoothScrollToPosition(this.currentPosition);
    }

    private void initViewPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The order added here sets each page's index and must follow the order of
        // dossier_options. A re-created view keeps the pages of the first one.
        if (this.fragments.isEmpty()) {
            eventFragment = new EventFragment();
            this.fragments.add(eventFragment);
            this.fragments.add(new DataIndexCategoryFragment());
            this.fragments.add(new DoctorAdviceFragment());
            this.fragments.add(new MedicalHistoryFragment());
            this.fragments.add(new ResultListFragment());
            this.fragments.add(new UploadListFragment());
        }

        // A new adapter is made for each view, but it wraps the same fragment instances through
        // the child fragment manager.
        this.pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), this.fragments);
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // 预加载
        viewPager.setOffscreenPageLimit(this.fragments.size());

        // 设置当前显示页
        viewPager.setCurrentItem(this.currentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // After creation, currentPosition changes only here; tab taps reach this point too.
        this.currentPosition = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给各子页面
        for (Fragment fragment : fragments) {
            // Each page gets every result, whatever its requestCode, and has to ignore the ones it
            // did not ask for.
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
