package com.obsarix.agbuser.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obsarix.agbuser.AGBApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * null for null, empty or undecodable data.
	 */
	public static Bitmap Bytes2Bimap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Decodes the file subsampled so it is not much larger than reqWidth x reqHeight; null when
	 * the file cannot be decoded.
	 */
	public static Bitmap bitmapFromPath(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Writes a JPEG copy of srcPath, scaled down to fit maxWidth x maxHeight, as name.jpg in the
	 * app's cache folder and returns it; null when the source cannot be decoded or written.
	 */
	public static File compressFile(String srcPath, String name, int maxWidth, int maxHeight) {
		Bitmap bitmap = bitmapFromPath(srcPath, maxWidth, maxHeight);
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		}
		File file = new File(AGBApplication.getInstance().getCacheDir(), name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
