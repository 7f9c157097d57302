/*
 * Incoming video row: it inflates a video view, a first-frame image and a progress wheel into the
 * left container, with the video and wheel hidden at start. setMessage shows the decoded first
 * frame and shows the wheel while progress is part way. It also attaches tap and long-press
 * handlers to the frame. play() and stop() swap which of the frame and the video is visible, and
 * start or pause the video.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.agbuser.common.view.ProgressWheel;
import com.obsarix.common.views.ABOImageView;

public class MsgLeftVideoView extends MsgLeftBaseView {
	private final String TAG=MsgLeftVideoView.class.getSimpleName();
	private VideoView videoView;
	private ABOImageView firstFrameView;
	private ProgressWheel progressWheel;
	
	public MsgLeftVideoView(Context context) {
		super(context);
		initView(context,null);
	}
	public MsgLeftVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}
	public MsgLeftVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}
	
	private void initView(Context context,AttributeSet attrs){
		LayoutInflater.from(context).inflate(R.layout.chat_item_msg_left_video, getLlContainer(),true);

		videoView = (VideoView) findViewById(R.id.videoView);
		firstFrameView = (ABOImageView) findViewById(R.id.ivFirstFrame);
		progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
		progressWheel.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);

	}
	
	@Override
	public void setMessage(ADMessage msg, ADMessage preMsg) {
		super.setMessage(msg, preMsg);
		// Reads this.message rather than msg, so it depends on the super call having stored the
		// new message there.
		Bitmap bitmap=BitmapUtil.Bytes2Bimap(this.message.getMediaObject().getData());
		if(bitmap!=null){
			firstFrameView.setImageBitmap(bitmap);
		}
		firstFrameView.setVisibility(View.VISIBLE);
		if (this.message.getProgress() > 0 && this.message.getProgress() < 100){
			progressWheel.setVisibility(View.VISIBLE);
			// The wheel gets three times the message progress: 50 passes 150.
			progressWheel.setProgress(3*this.message.getProgress());
		} else {
			progressWheel.setVisibility(View.GONE);
		}
        
        // Listeners are set on every bind, each replacing the one from the previous bind.
        firstFrameView.setOnClickListener(new OnClickListener() { // 点击视频
			@Override
			public void onClick(View onclick) {
				if (itemListener != null) {
					itemListener.onItemClick(position, message);
				}
			}
		});
        firstFrameView.setOnLongClickListener(new OnLongClickListener() {// 长按视频
			@Override
			public boolean onLongClick(View longclick) {
				if (itemListener != null) {
					itemListener.onItemLongClick(getLlContainer(), position, message);
				}
				return true;
			}
		});
	}
	
	/**
	 * The frame is shown again before pausing, so the row shows the still image while stopped.
	 */
	public void stop(){  
		videoView.setVisibility(View.GONE);
		firstFrameView.setVisibility(View.VISIBLE);
        videoView.pause();  
    }  
      
    public void play(){  
		videoView.setVisibility(View.VISIBLE);
		firstFrameView.setVisibility(View.GONE);
        videoView.start();  
    }  

}
