/*
 * Outgoing image row: it inflates an image and a round progress indicator into the container of
 * MsgRightBaseView. Each bind sizes the image to fit within 320x480, shows the decoded media bytes
 * and shows progress only while a transfer is part way. Taps and long presses on the image go to
 * the inherited item listener, and the send-state markers come from the base class.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.agbuser.module.common.view.RoundProgressView;

public class MsgRightImgView extends MsgRightBaseView {

	private IMImageView photoView;
	private RoundProgressView progressView;

	
	public IMImageView getIvPhoto() {
		return photoView;
	}

	/**
	 * Replaces only the field that setMessage sizes and fills; the inflated image and its
	 * listeners stay as they are.
	 */
	public void setIvPhoto(IMImageView ivPhoto) {
		this.photoView = ivPhoto;
	}

	public MsgRightImgView(Context context) {
		super(context);
		initView(context, null);
	}

	public MsgRightImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public MsgRightImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.chat_item_msg_right_img, getLlContainer(),true);

		photoView = (IMImageView) findViewById(R.id.ivPhoto);
		progressView= (RoundProgressView) findViewById(R.id.progressWheel);
		progressView.setVisibility(View.GONE);
		photoView.setOnClickListener(new OnClickListener() { // 点击图片
			@Override
			public void onClick(View onclick) {
				if (itemListener != null) {
					itemListener.onItemClick(position, message);
				}
			}
		});
		photoView.setOnLongClickListener(new OnLongClickListener() {// 长按图片
			@Override
			public boolean onLongClick(View longclick) {
				if (itemListener != null) {
					itemListener.onItemLongClick(getLlContainer(), position, message);
				}
				return true;
			}
		});

	}

	@Override
	public void setMessage(final ADMessage msg, ADMessage preMsg) {
		super.setMessage(msg, preMsg);
		
		ADMedia body = msg.getMediaObject();
		ViewGroup.LayoutParams thisSizeView = photoView.getLayoutParams();

		int originwidth = 0, originheight = 0;

		float scaleX = 0, scaleY = 0;
		originwidth = body.getWidth();
		originheight = body.getHeight();
		// 缩放到 320x480 以内
		if (originwidth > 320 || originheight > 480) {
			// The side furthest over its bound sets the scale. 640x480 gives scale 2, which makes it 320x240.
			// 300x600 gives scale 1.25, which makes it 240x480.
			if (originwidth >= originheight) {
				// When width is at least height and a bound is passed, width alone sets the scale,
				// and the height then fits too: 800x600 gives 2.5 and 320x240.
				scaleX = originwidth / 320f;
				scaleY = scaleX;
			} else {
				// Width can still decide in this branch: 400x500 gives max(1.04, 1.25) = 1.25, so
				// 320x400.
				scaleY = Math.max(originheight / 480f, originwidth / 320f);
				scaleX = scaleY;
			}
		} else {
			scaleX = 1;
			scaleY = 1;
		}
		thisSizeView.width = (int) (originwidth / scaleX);
		thisSizeView.height = (int) (originheight / scaleY);
		photoView.setLayoutParams(thisSizeView);
		
		photoView.setLayoutParams(thisSizeView);
		
		Bitmap orgbitmap = BitmapUtil.Bytes2Bimap(body.getData());
		if (orgbitmap != null) {
			// setSend is applied only when the bytes decode to a bitmap.
			photoView.setSend(msg.isSend());
			photoView.setImageBitmap(orgbitmap);
		}
		// 1 to 99 shows the indicator as a fraction, with 30 becoming 0.3; the next check hides it
		// for 0 and for 100 or more.
		if(msg.getProgress()>0&&msg.getProgress()<100){
			progressView.setVisibility(View.VISIBLE);
			progressView.setProgress(msg.getProgress()/100.0F);
		}
		if(msg.getProgress()>=100||msg.getProgress()==0){
			progressView.setVisibility(View.GONE);
		}

	}

}
