/*
 * Renders a sent video message: setMessage decodes the message's media bytes into the first-frame
 * image and shows the progress wheel only while the upload is part way. Click and long click on
 * the frame go to itemListener along with the row's position and message.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.agbuser.common.view.ProgressWheel;
import com.obsarix.common.views.ABOImageView;

/**
 * Sent video message: its first frame, with the upload progress while it uploads.
 */
public class MsgRightVideoView extends MsgRightBaseView {
	private ABOImageView firstFrameView;
	private ProgressWheel progressWheel;

	public MsgRightVideoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.chat_item_msg_right_video, getLlContainer(), true);

		firstFrameView = (ABOImageView) findViewById(R.id.ivFirstFrame);
		progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
		progressWheel.setVisibility(View.GONE);
		firstFrameView.setOnClickListener(new OnClickListener() { // 点击视频
			@Override
			public void onClick(View v) {
				// position and message are read when the tap happens, not when this listener is
				// made.
				if (itemListener != null) {
					itemListener.onItemClick(position, message);
				}
			}
		});
		firstFrameView.setOnLongClickListener(new OnLongClickListener() {// 长按视频
			@Override
			public boolean onLongClick(View v) {
				if (itemListener != null) {
					itemListener.onItemLongClick(getLlContainer(), position, message);
				}
				// Returning true consumes the long press, so no click follows it, even with no
				// listener set.
				return true;
			}
		});
	}

	@Override
	public void setMessage(ADMessage msg, ADMessage preMsg) {
		super.setMessage(msg, preMsg);
		Bitmap bitmap = BitmapUtil.Bytes2Bimap(msg.getMediaObject().getData());
		// If decoding fails the view keeps whatever image it showed before.
		if (bitmap != null) {
			firstFrameView.setImageBitmap(bitmap);
		}
		// 0 and 100 both hide the wheel; values between are scaled by three, so 40 is passed as
		// 120.
		if (msg.getProgress() > 0 && msg.getProgress() < 100) {
			progressWheel.setVisibility(View.VISIBLE);
			progressWheel.setProgress(3 * msg.getProgress());
		} else {
			progressWheel.setVisibility(View.GONE);
		}
	}
}
