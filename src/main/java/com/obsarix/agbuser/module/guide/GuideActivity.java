/*
 * Hosts the swipeable guide pages and a row of dot buttons, one per page, that marks the current
 * page. onCreate loads the page list, hands it to a state-saving fragment adapter, builds the dots
 * from the same list and selects the first. A page-change listener then moves the selection. The
 * dots list is shared by initBaseLayout and selectDot, and must be filled before any selectDot
 * call.
 */
package com.obsarix.agbuser.module.guide;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.guide.GuidePage;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.guide.adapter.GuideAdapter;
import com.obsarix.agbuser.module.guide.adapter.GuidePageData;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 指南
 *
 */
public class GuideActivity extends BaseActivity {
    private List<GuidePage> guides = new ArrayList<GuidePage>();
    private List<Button> dots = new ArrayList<Button>();
    private GuideAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        showHeaderBar(false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        guides = GuidePageData.guidePagerData(this);
        adapter = new GuideAdapter(fragmentManager, guides);
        viewPager.setAdapter(adapter);

        initBaseLayout();
        // Needs initBaseLayout first, because with dots still empty, get(0) would throw.
        selectDot(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void selectDot(int position) {
        // Clears every dot, then sets one, so exactly one is selected. position must be below the
        // page count.
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setSelected(false);
        }
        dots.get(position).setSelected(true);
    }

    private void initBaseLayout() {
        LinearLayout llController = (LinearLayout) findViewById(R.id.llPageController);
        for (int i = 0; i < guides.size(); i++) {
            Button btnController = new Button(this);
            // Each dot is square, with 10 dp converted by dip2px as its size and as its margin on
            // all four sides. With a result of 30 px, each dot takes 90 px of width in the row.
            int dotWidth = ScreenUtils.dip2px(this, 10);
            LinearLayout.LayoutParams ringParams = new LinearLayout.LayoutParams(
                    dotWidth, dotWidth);
            ringParams.setMargins(dotWidth, dotWidth, dotWidth, dotWidth);
            btnController.setLayoutParams(ringParams);
            btnController.setBackgroundResource(R.drawable.guide_pager_point);
            llController.addView(btnController);
            btnController.setSelected(false);
            dots.add(btnController);
        }
    }

}
