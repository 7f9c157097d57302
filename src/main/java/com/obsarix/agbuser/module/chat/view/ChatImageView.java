/*
 * Image chat bubble that stacks an IMImageView photo and a progress wheel in a FrameLayout.
 * initView inflates the layout and hides the wheel; callers reach the wheel through
 * getProgressWheel to show upload or download progress. setSend passes the direction to the photo,
 * which uses it to pick the bubble mask the next time a bitmap is set, so call it before
 * loadImage.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.view.ProgressWheel;
import com.obsarix.common.views.ABOImageView;

public class ChatImageView extends FrameLayout{
	private ProgressWheel progressWheel;
	private IMImageView photoView;
	private boolean send;
	
	public ProgressWheel getProgressWheel() {
		return progressWheel;
	}

	public void setProgressWheel(ProgressWheel progressWheel) {
		this.progressWheel = progressWheel;
	}

	/**
	 * The field holds an IMImageView, but it is returned as its ABOImageView parent type.
	 */
	public ABOImageView getIvPhoto() {
		return photoView;
	}

	/**
	 * Replacing the reference does not change the view tree. Only later setSend and loadImage
	 * calls use the new view.
	 */
	public void setIvPhoto(IMImageView ivPhoto) {
		this.photoView = ivPhoto;
	}

	public boolean isSend() {
		return send;
	}

	public void setSend(boolean send) {
		this.send = send;
		photoView.setSend(send);
	}

	public ChatImageView(Context context) {
		super(context);
		initView(context);
	}

	public ChatImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public ChatImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.chat_view_image, this);
		photoView = (IMImageView) findViewById(R.id.ivPhoto);
		progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
		progressWheel.setVisibility(View.GONE);
	}
	
	/**
	 * The load is delegated to IMImageView, which resizes itself and masks the result when loading
	 * finishes.
	 */
	public void loadImage(String url){
		photoView.loadImage(url);
	}
}
