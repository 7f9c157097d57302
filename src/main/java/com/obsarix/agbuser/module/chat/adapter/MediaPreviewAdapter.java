/*
 * Previews a list of media messages as pages: the constructor builds one view per message and
 * hands that message's ADMedia to a MediaPreviewView. ViewPager attaches and detaches the prebuilt
 * views as it needs them, and checkMedia lets a caller start loadMedia for one page by index.
 */
package com.obsarix.agbuser.module.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.module.chat.view.MediaPreviewView;

import java.util.ArrayList;
import java.util.List;

public class MediaPreviewAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();

    public MediaPreviewAdapter(Context context, List<ADMessage> medias) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // Views are added in list order, so page i always shows the media of medias[i].
        int size = medias.size();
        for (int i = 0; i < size; i++) {

            ADMessage item = medias.get(i);
            ADMedia media = item.getMediaObject();
            View view = inflater.inflate(R.layout.chat_item_media_priview_page, null);
            MediaPreviewView imageView = (MediaPreviewView) view.findViewById(R.id.mediaPreviewView);
            imageView.setMedia(media);
            views.add(view);

        }

    }

    public List<View> getViewLists() {
        return views;
    }

    public void setViewLists(List<View> views) {
        this.views = views;
    }

    /**
     * Position must be within 0 to getCount() - 1; only that page's preview is asked to load its
     * media.
     */
    public void checkMedia(int position) {
        View v = views.get(position);
        MediaPreviewView m = (MediaPreviewView) v.findViewById(R.id.mediaPreviewView);
        m.loadMedia();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1));
    }

    /**
     * Adds the prebuilt page at child index 0 and returns the view itself as the key, matching the
     * identity test in isViewFromObject.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(views.get(arg1), 0);
        return views.get(arg1);
    }

}
