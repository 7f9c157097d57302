/*
 * Helpers for chat media files: stripping a known extension from a path, taking a scaled video
 * frame, reading image bounds and reading media duration. The two retriever-based methods share
 * one pattern: open a MediaMetadataRetriever, turn any runtime error into a logged null or zero,
 * and release it through release() in a finally block.
 */
package com.obsarix.agbuser.im.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.Log;

/**
 * 媒体文件工具：文件名前缀、视频缩略图、图片尺寸、时长
 */
public class MediaUtils {
	private static final String TAG = "MediaUtils";

	/**
	 * 去掉文件名末尾的扩展名，如 "/v/a.mp4" 得到 "/v/a"；没有该扩展名时返回 null
	 */
	public static String getFilePrefix(String fileName, String extension) {
		if (fileName == null || !fileName.endsWith(extension)) {
			return null;
		}
		return fileName.substring(0, fileName.length() - extension.length());
	}

	/**
	 * 取视频的一帧并缩放到 width x height，失败时返回 null
	 */
	public static Bitmap createVideoThumbnailNew(String videoPath, int width, int height) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			// With no time given the retriever picks a representative frame; extractThumbnail then
			// centre-crops it to exactly width by height.
			Bitmap frame = retriever.getFrameAtTime();
			return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
		} catch (RuntimeException e) {
			Log.e(TAG, "视频缩略图创建失败: " + videoPath, e);
			return null;
		} finally {
			release(retriever);
		}
	}

	public static Bitmap decodeThumbBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 图片的宽高（x 宽，y 高），无法解析时为 -1
	 */
	public static Point getImageFileSize(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read, so no pixels are allocated and decodeFile returns null; the
		// sizes come back through options.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		return new Point(options.outWidth, options.outHeight);
	}

	/**
	 * 媒体时长（秒），无法读取时为 0
	 */
	public static int getMediaDuration(String mediaPath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(mediaPath);
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// Duration metadata is in milliseconds and the division truncates, so "2999" gives 2
			// and "500" gives 0.
			return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
		} catch (RuntimeException e) {
			Log.e(TAG, "无法读取时长: " + mediaPath, e);
			return 0;
		} finally {
			release(retriever);
		}
	}

	/**
	 * Errors are only logged, because an exception thrown from a caller's finally block would
	 * replace the value it is returning.
	 */
	private static void release(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}
}
