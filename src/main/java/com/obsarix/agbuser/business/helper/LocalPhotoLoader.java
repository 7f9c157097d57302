/*
 * Reads images from the MediaStore external store and turns each row into a LocalPhoto with ids,
 * paths, size and a rotation read from the file's EXIF data. loadPhoto lists every image whose
 * file exists, newest first. findByUri reads a single row for a given URI. Both use the same
 * projection and bitmapDegree.
 */
package com.obsarix.agbuser.business.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.obsarix.agbuser.business.model.common.LocalPhoto;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoLoader {

	/**
	 * Columns are read by position: 0 is the id, 1 the path, 5 the width and 6 the height. Columns
	 * 3 and 4 repeat the id and path and fill the thumbnail fields, so the thumbnail id and path
	 * equal the original ones.
	 */
	public static final String[] PHOTO_PROJECTION = new String[]{
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.ORIENTATION,
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.WIDTH,
			MediaStore.Images.Media.HEIGHT
	};


	public static List<LocalPhoto> loadPhoto(Context activity) {
		List<LocalPhoto> photoList = new ArrayList<>();
		ContentResolver resolver = activity.getContentResolver();
		// Rows come sorted by date taken, newest first; a null cursor yields an empty list.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PHOTO_PROJECTION,
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int originalId = cursor.getInt(0);
				String originalPath = cursor.getString(1);
				int thumbnailId = cursor.getInt(3);
				String thumbnailPath = cursor.getString(4);
				int width = cursor.getInt(5);
				int height = cursor.getInt(6);
				// Rows whose file no longer exists on disk are skipped.
				if (new File(originalPath).exists()) {
					LocalPhoto photo = new LocalPhoto();
					// Each content URI is the external images URI with the id appended as its last
					// path segment.
					Uri originalUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(originalId));
					Uri thumbnailUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(thumbnailId));
					photo.setOriginalId(originalId);
					photo.setThumbnailId(thumbnailId);
					photo.setWidth(width);
					photo.setHeight(height);
					photo.setOriginalPath(originalPath);
					photo.setThumbnailPath(thumbnailPath);
					photo.setOrientation(bitmapDegree(thumbnailPath));
					photoList.add(photo);
				}
			}
			cursor.close();
		}
		return photoList;
	}

	/**
	 * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
	 * ROTATE_270 gives 270. Any other value, including flips and a missing tag, gives 0.
	 */
	public static int bitmapDegree(String path) {
		int degree = 0;
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// unreadable file: treat as not rotated
		if (exifInterface == null) return degree;
		int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
		}
		return degree;
	}


	/**
	 * Reads only the first row of the query, so the URI should name a single image. Unlike
	 * loadPhoto, it does not check that the file exists.
	 */
	public static LocalPhoto findByUri(Context context, Uri uri) {

		LocalPhoto photo = new LocalPhoto();

		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(uri, PHOTO_PROJECTION,
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		cursor.moveToFirst();
		int originalId = cursor.getInt(0);
		String originalPath = cursor.getString(1);
		int thumbnailId = cursor.getInt(3);
		String thumbnailPath = cursor.getString(4);
		int width = cursor.getInt(5);
		int height = cursor.getInt(6);
		cursor.close();
		photo.setOriginalId(originalId);
		photo.setThumbnailId(thumbnailId);
		photo.setWidth(width);
		photo.setHeight(height);
		photo.setOriginalPath(originalPath);
		photo.setThumbnailPath(thumbnailPath);
		photo.setOrientation(bitmapDegree(thumbnailPath));
		return photo;

	}
}
