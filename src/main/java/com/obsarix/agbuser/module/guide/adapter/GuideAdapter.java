/*
 * Supplies one GuideFragment per guide page to the pager; the page count is the list size.
 */
package com.obsarix.agbuser.module.guide.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsarix.agbuser.business.model.guide.GuidePage;
import com.obsarix.agbuser.module.guide.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 指南适配器
 *
 */
public class GuideAdapter extends FragmentStatePagerAdapter {

    private List<GuidePage> guides = new ArrayList<GuidePage>();

    public GuideAdapter(FragmentManager fm, List<GuidePage> guides) {
        super(fm);
        this.guides = guides;
    }

    @Override
    public Fragment getItem(int position) {
        GuideFragment fragment = new GuideFragment();
        // The guide is set directly on a fresh fragment. The position argument lets a fragment
        // that the framework restores without it look its page up again in the same order.
        fragment.setGuide(guides.get(position));
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return guides.size();
    }
}
