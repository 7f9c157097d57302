/*
 * Video chat bubble that shows a still first frame under a mask drawable and switches to an
 * embedded VideoView for playback. setMessage puts the message's media data on the still image,
 * setSend picks the send or receive mask, and setVideoViewUri gives the video its source. play and
 * stop toggle which of the two views is visible, so the still covers the video whenever it is not
 * playing.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.agbuser.common.view.ProgressWheel;
import com.obsarix.common.views.ABOImageView;

public class ChatVideoView extends FrameLayout {
	private ProgressWheel progressWheel;
	private VideoView videoView;
	private ABOImageView firstFrameView;
	private ImageView maskView;
	private boolean send;
	private ADMessage message;

	public ProgressWheel getProgressWheel() {
		return progressWheel;
	}

	public void setProgressWheel(ProgressWheel progressWheel) {
		this.progressWheel = progressWheel;
	}

	public ADMessage getMessage() {
		return message;
	}

	public void setMessage(ADMessage message) {
		this.message = message;
		// The message and its media object must be non-null. If the helper returns null, the
		// previous frame stays, so a reused view can still show an earlier message's frame.
		Bitmap bitmap = BitmapUtil.Bytes2Bimap(message.getMediaObject().getData());
		if(bitmap != null){
			this.firstFrameView.setImageBitmap(bitmap);
		}
	}

	public boolean isSend() {
		return send;
	}

	/**
	 * The mask is applied at once as the overlay's background, unlike IMImageView, where the
	 * direction only takes effect on the next bitmap.
	 */
	public void setSend(boolean send) {
		this.send = send;
		if (send) {
			maskView.setBackgroundResource(R.drawable.chat_img_mask_send);
		} else {
			maskView.setBackgroundResource(R.drawable.chat_img_mask_receive);
		}
	}

	public ChatVideoView(Context context) {
		super(context);
		initView(context);
	}

	public ChatVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.chat_view_video, this);
		videoView = (VideoView) findViewById(R.id.videoView);
		maskView = (ImageView) findViewById(R.id.ivMask);
		firstFrameView = (ABOImageView)findViewById(R.id.ivFirstFrame);
		// The video stays hidden until play() so the still image is what the user sees first.
		videoView.setVisibility(View.GONE);
		progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
		progressWheel.setVisibility(View.GONE);
	}
	
	public void setVideoViewUri(Uri uri){
		// A null uri is ignored. Setting the URI does not start playback; play() must be called.
		if(uri != null){
			firstFrameView.setVisibility(View.VISIBLE);
			videoView.setVideoURI(uri);
			if(uri.getPath() != null){
			}
		}
	}
	
	/**
	 * The video is hidden and the still shown before pausing. VideoView.pause keeps the playback
	 * position.
	 */
	public void stop(){
		videoView.setVisibility(View.GONE);
		firstFrameView.setVisibility(View.VISIBLE);
		videoView.pause();
	}

	/**
	 * The video is made visible before start so playback is not drawn under the still image.
	 */
	public void play() {
		videoView.setVisibility(View.VISIBLE);
		firstFrameView.setVisibility(View.GONE);
		videoView.start();
	}
}
