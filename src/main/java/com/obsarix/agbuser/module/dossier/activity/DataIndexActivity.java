/*
 * Hosts the data-indicator screen by setting the layout, setting the title and placing a
 * DataIndexCategoryFragment into its container.
 */
package com.obsarix.agbuser.module.dossier.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.dossier.fragment.DataIndexCategoryFragment;

/**
 * 数据指标
 */
public class DataIndexActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dossier_activity_data_index);
        setTitle("数据指标");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        DataIndexCategoryFragment doctorAdviceFragment = new DataIndexCategoryFragment();
        ft.replace(R.id.container, doctorAdviceFragment);
        // The fragment sits straight in the layout with no pager, so it is marked visible here,
        // before the commit.
        doctorAdviceFragment.setUserVisibleHint(true);
        ft.commit();
    }
}
