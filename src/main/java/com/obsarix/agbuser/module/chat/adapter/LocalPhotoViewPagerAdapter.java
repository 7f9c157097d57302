/*
 * Pages through local photos for preview: the constructor inflates one page per photo up front and
 * loads each thumbnail into a zoomable image. When ViewPager asks for a page, the prebuilt view is
 * attached and its two checkboxes, select and original, are tied to that photo's flags. Tapping
 * the layout around a box toggles it, and a change to the select box also notifies the
 * LocalPhotoSelectListener. Pages and photos share indexes, since getCount counts views while
 * instantiateItem indexes photos.
 */
package com.obsarix.agbuser.module.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.LocalPhoto;
import com.obsarix.agbuser.common.view.SmoothCheckBox;
import com.obsarix.agbuser.module.chat.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoViewPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();
    private Context context;
    private LocalPhotoSelectListener listener;

    /**
     * The photos field, declared further down, is set here before it is read; the views list is
     * built at its declaration, so pages exist before the first getCount.
     */
    public LocalPhotoViewPagerAdapter(Context context, ArrayList<LocalPhoto> photos, LocalPhotoSelectListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
        int size = this.photos.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.chat_item_local_photo_priview_page, null);
            ZoomImageView imageView = (ZoomImageView) view.findViewById(R.id.touchImageView);

            LocalPhoto item = photos.get(i);
            imageView.loadImage(item.getThumbnailPath());
            views.add(view);
        }
        System.out.println("---------------------------LocalPhotoViewPagerAdapter------------------------------");
    }

    public ArrayList<LocalPhoto> getLocalPhotos() {
        return photos;
    }

    private ArrayList<LocalPhoto> photos;

    public List<View> getViewLists() {
        return views;
    }

    public void setViewLists(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // The count comes from views, not photos, so a list passed to setViewLists has to line up
        // index for index with photos.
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
     * Adds the prebuilt page at child index 0 and returns the view itself as the page key, which
     * isViewFromObject checks by identity.
     */
    @Override
    public Object instantiateItem(View arg0, final int position) {
        // The listeners below capture position and write back to photos at that index, so the
        // change lands on the list returned by getLocalPhotos.
        final LocalPhoto item = photos.get(position);
        ((ViewPager) arg0).addView(views.get(position), 0);
        View layoutIsOriginal = views.get(position).findViewById(R.id.IsOriginalLayout);
        View layoutIsSelect = views.get(position).findViewById(R.id.IsSelectLayout);
        final SmoothCheckBox IsSelectBox = (SmoothCheckBox) views.get(position).findViewById(R.id.IsSelect);
        final SmoothCheckBox IsOriginalBox = (SmoothCheckBox) views.get(position).findViewById(R.id.IsOriginal);

        // Each attach reads the photo's flags again, so a page that was destroyed and added back
        // shows the current select and original state.
        IsSelectBox.setChecked(item.isSelected());
        IsOriginalBox.setChecked(item.isOriginal());
        IsSelectBox.setOnCheckedChangeListener(new SmoothCheckBox.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                photos.get(position).setSelected(isChecked);
                if (listener != null) {
                    listener.onSelect();
                }

            }
        });

        IsOriginalBox.setOnCheckedChangeListener(new SmoothCheckBox.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                photos.get(position).setOriginal(isChecked);
            }
        });

        // The whole layout row is the tap target for its checkbox, not only the box itself.
        layoutIsOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsOriginalBox.toggle(true);
            }
        });

        layoutIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsSelectBox.toggle(true);
            }
        });
        return views.get(position);
    }

    /**
     * Takes no arguments; the receiver reads the current choices through getLocalPhotos.
     */
    public interface LocalPhotoSelectListener {
        void onSelect();
    }

}
