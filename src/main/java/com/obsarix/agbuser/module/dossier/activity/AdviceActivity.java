/*
 * Hosts the doctor's-advice screen by setting the layout, setting the title and placing a single
 * DoctorAdviceFragment into the layout's container.
 */
package com.obsarix.agbuser.module.dossier.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.dossier.fragment.DoctorAdviceFragment;

/**
 * 医嘱界面
 *
 */
public class AdviceActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dossier_activity_advice);
        setTitle("医嘱");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        DoctorAdviceFragment doctorAdviceFragment = new DoctorAdviceFragment();
        ft.replace(R.id.dossier_activity_advice, doctorAdviceFragment);
        // The fragment sits straight in the layout, with no pager to set this hint for it, so it
        // is marked visible here, before the commit.
        doctorAdviceFragment.setUserVisibleHint(true);
        ft.commit();

    }


}
