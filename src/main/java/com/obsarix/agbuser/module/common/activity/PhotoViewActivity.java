/*
 * Displays one image from a URL in a zoomable view. openPhotoReview packs the "url" and "isReport"
 * extras, and onCreate reads them back. When isReport is true, the default title is swapped for a
 * report title.
 */
package com.obsarix.agbuser.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.chat.view.ZoomImageView;

public class PhotoViewActivity extends BaseActivity {
	private ZoomImageView photoView;
	/**
	 * 打开图片能放大缩小图片
	 */
	public static void openPhotoReview(Activity activity, String url, boolean isReport){
		Intent intent = new Intent(activity, PhotoViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("isReport", isReport);
	    activity.startActivity(intent);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		this.setTitle("影像图片");
		String url = getIntent().getStringExtra("url");
		// The flag defaults to false, so a caller that omits it keeps the image title.
		if (getIntent().getBooleanExtra("isReport", false)) {
			this.setTitle("报告");
		}
		photoView = (ZoomImageView)this.findViewById(R.id.ivPhoto);
		// A missing URL leaves the view empty instead of starting a load.
		if (null!=url) {
			photoView.loadImage(url);
		}
	}
}
