/*
 * Drives a grid of photos being uploaded: one cell per UploadProgress plus a trailing add cell, so
 * three photos give four cells with the add button at position 3. Photo cells show a progress
 * wheel while the upload is under way and a thumbnail decoded from the local file. The add and
 * delete buttons report through OnPhotoActionListener. The adapter itself never changes the list;
 * it only reads it when binding.
 */
package com.obsarix.agbuser.module.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.UploadProgress;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.common.view.ProgressWheel;
import com.obsarix.agbuser.module.common.view.RoundedLocalImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private OnPhotoActionListener listener;

	private List<UploadProgress> photos = new ArrayList<UploadProgress>();

	public List<UploadProgress> getPhotos() {
		return photos;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list appear on
	 * the next bind.
	 */
	public void setPhotos(List<UploadProgress> photos) {
		this.photos = photos;
	}

	public void setListener(OnPhotoActionListener listener) {
		this.listener = listener;
	}

	public PhotoGridAdapter(Context context, List<UploadProgress> photos) {
		this.context = context;
		this.photos = photos;
		inflater = LayoutInflater.from(context);
	}

	// one extra cell for the "add photo" button
	@Override
	public int getCount() {
		// A null list still yields the single add cell.
		return photos == null ? 1 : photos.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The add cell is inflated fresh each time and never tagged. When it comes back as
		// convertView for a photo row, the tag check below inflates a new photo cell instead of
		// casting a missing holder.
		if (photos == null || position == photos.size()) {
			convertView = inflater.inflate(R.layout.common_upload_photo_add, null);
			ImageView addButton = (ImageView) convertView.findViewById(R.id.ivAdd);
			addButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.addImage();
					}
				}
			});
		} else {
			PhotoViewHolder viewHolder = null;
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (PhotoViewHolder) convertView.getTag();
			} else {
				viewHolder = new PhotoViewHolder();
				convertView = inflater.inflate(R.layout.common_upload_photo_item, null);
				viewHolder.image = (RoundedLocalImageView) convertView.findViewById(R.id.ivPhoto);
				// The corner radius comes from ScreenUtils.dip2px(context, 5), boxed into a Float.
				viewHolder.image.setCornerRadius(new Float(ScreenUtils.dip2px(context,5)));
				viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDelete);
				viewHolder.progress = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
				convertView.setTag(viewHolder);
			}

			// Here position is below photos.size(), because the equal case went to the add cell.
			final UploadProgress uploadProgress = photos.get(position);
			viewHolder.progress.setProgress(uploadProgress.getProgress());
			// A progress of 100 or -1 hides the wheel. Any other value, for example 40, leaves it
			// visible with that value set.
			if (uploadProgress.getProgress() == 100 || uploadProgress.getProgress() == -1) {
				viewHolder.progress.setVisibility(View.GONE);
			} else {
				viewHolder.progress.setVisibility(View.VISIBLE);
			}
			
			// Decoded on every bind at no more than 200x200. On null, the image is cleared so a
			// recycled cell does not show its previous photo.
			Bitmap bitmap = BitmapUtil.bitmapFromPath(uploadProgress.getLocalPhoto().getThumbnailPath(), 200, 200);
			if (bitmap != null) {
				viewHolder.image.setImageBitmap(bitmap);
			} else {
				viewHolder.image.setImageDrawable(null);
			}
			
			// The listener is replaced on every bind, so the captured position matches the row
			// this cell now shows, even when the cell is recycled.
			viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.deleteImage(position);
					}
				}
			});
		}
		
		// Cells are square: a third of the parent width minus ScreenUtils.dip2px(context, 12). If
		// dip2px returns 36, a 1080px parent gives 360 - 36 = 324px.
		int width = parent.getWidth() / 3 - ScreenUtils.dip2px(context, 12);
		convertView.setLayoutParams(new AbsListView.LayoutParams(width,width));
		return convertView;
	}

	static class PhotoViewHolder {
		public RoundedLocalImageView image;
		public ImageView deleteButton;
		public ProgressWheel progress;
	}

	/**
	 * deleteImage receives the index into the photos list of the tapped cell.
	 */
	public interface OnPhotoActionListener {
		public void addImage();

		public void deleteImage(int position);
	}
}
