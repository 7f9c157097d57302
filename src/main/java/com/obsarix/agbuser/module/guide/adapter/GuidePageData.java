/*
 * Builds the fixed three guide pages, in display order, from string and drawable resources; each
 * call makes new objects.
 */
package com.obsarix.agbuser.module.guide.adapter;

import android.content.Context;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.guide.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 指南页数据
 *
 */
public class GuidePageData {
    public static List<GuidePage> guidePagerData(Context context) {
        List<GuidePage> pages = new ArrayList<GuidePage>();

        GuidePage first = new GuidePage();
        first.setTitle(context.getString(R.string.guide_title1));
        first.setSubTitle(context.getString(R.string.guide_sub_title1));
        first.setPhoto(context.getResources().getDrawable(R.drawable.guide1));
        pages.add(first);

        GuidePage second = new GuidePage();
        second.setTitle(context.getString(R.string.guide_title2));
        second.setSubTitle(context.getString(R.string.guide_sub_title2));
        second.setPhoto(context.getResources().getDrawable(R.drawable.guide2));
        pages.add(second);

        GuidePage last = new GuidePage();
        // Only this page is flagged last, which is what makes GuideFragment show its enter button.
        // The list order must stay stable, since a restored fragment finds its page by index in a
        // fresh call.
        last.setLastPage(true);
        last.setTitle(context.getString(R.string.guide_title3));
        last.setSubTitle(context.getString(R.string.guide_sub_title3));
        last.setPhoto(context.getResources().getDrawable(R.drawable.guide3));
        pages.add(last);

        return pages;
    }
}
