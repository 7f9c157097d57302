/*
 * Feeds a grid of report photos, showing each ImagesEntity's URL in a rounded image view inside a
 * square cell about a third of the parent's width. getView reuses recycled cells through
 * PhotoViewHolder, so inflation and corner setup run once per cell, while image loading and sizing
 * run on every bind.
 */
package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dossier.ReportImage;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.module.common.view.RoundedLocalImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoUploadAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<ReportImage.ImagesEntity> photos = new ArrayList<ReportImage.ImagesEntity>();

    public PhotoUploadAdapter(Context context, List<ReportImage.ImagesEntity> photos) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    public List<ReportImage.ImagesEntity> getPhotos() {
        return photos;
    }

    /**
     * Only swaps the list reference; the grid shows the new photos after the caller invokes
     * notifyDataSetChanged.
     */
    public void setPhotos(List<ReportImage.ImagesEntity> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = inflater.inflate(R.layout.common_upload_detail_item, null);

            holder.image = (RoundedLocalImageView) convertView.findViewById(R.id.ivPhoto);
            // Set only at inflation, because the holder and its view are reused for later
            // positions.
            holder.image.setCornerRadius(new Float(ScreenUtils.dip2px(context, 5)));
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        /** Set Data **/
        ReportImage.ImagesEntity photo = photos.get(position);
        holder.image.loadImage(photo.getUrl());

        // Side length of the square cell: for a parent 1080 pixels wide and a dip2px result of 36,
        // the side is 360 - 36 = 324 pixels.
        int gridWidth = (parent.getWidth() / 3) - ScreenUtils.dip2px(context, 12);
        // Applied on every bind, including recycled views; the layout was inflated with a null
        // parent, so these params set its size in the grid.
        convertView.setLayoutParams(new AbsListView.LayoutParams(gridWidth, gridWidth));

        return convertView;
    }

    static class PhotoViewHolder {
        public RoundedLocalImageView image;
    }
}
