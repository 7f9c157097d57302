package com.obsarix.agbuser.common.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class PhotoUtil {

	/**
	 * Starts the system crop for src, writing a outWidth x outHeight JPEG to outPath; the result
	 * returns to activity with requestCode.
	 */
	public static void startPhotoZoomFromActivity(Uri src, String outPath, int outWidth, int outHeight,
			Activity activity, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(src, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", outWidth);
		intent.putExtra("aspectY", outHeight);
		intent.putExtra("outputX", outWidth);
		intent.putExtra("outputY", outHeight);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, requestCode);
	}
}
