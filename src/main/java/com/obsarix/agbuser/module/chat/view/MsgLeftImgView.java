/*
 * Incoming image row: it inflates an image and a round progress indicator into the container of
 * MsgLeftBaseView. On each bind it sizes the image to fit within 320x480, shows the decoded media
 * bytes and requests the thumbnail. It shows progress only while a transfer is part way. Taps and
 * long presses on the image go to the inherited item listener with the current position and
 * message.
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

public class MsgLeftImgView extends MsgLeftBaseView {
	private IMImageView photoView;
	private RoundProgressView progressView;

	public MsgLeftImgView(Context context)
	{
		super(context);
		initView(context);
	}

	public MsgLeftImgView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public MsgLeftImgView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Private, so each class in the hierarchy runs its own initView from its own constructors;
	 * this one runs after the base frame and container exist.
	 */
	private void initView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.chat_item_msg_left_img, getLlContainer(), true);

		photoView = (IMImageView) findViewById(R.id.ivPhoto);
		progressView = (RoundProgressView) findViewById(R.id.progressWheel);
		progressView.setVisibility(View.GONE);

		photoView.setOnClickListener(new OnClickListener() { // 点击图片
					@Override
					public void onClick(View onclick)
					{
						if (itemListener != null)
						{
							itemListener.onItemClick(position, message);
						}
					}
				});
		photoView.setOnLongClickListener(new OnLongClickListener() {// 长按图片
					@Override
					public boolean onLongClick(View longclick)
					{
						if (itemListener != null)
						{
							itemListener.onItemLongClick(getLlContainer(), position, message);
						}
						// Returning true consumes the long press, so the click listener does not
						// also fire.
						return true;
					}
				});

	}

	@Override
	public void setMessage(ADMessage msg, ADMessage preMsg)
	{
		super.setMessage(msg, preMsg);

		ADMedia body = msg.getMediaObject();
		ViewGroup.LayoutParams thisSizeView = photoView.getLayoutParams();

		int originwidth = 0, originheight = 0;

		float scaleX = 0, scaleY = 0;
		originwidth = body.getWidth();
		originheight = body.getHeight();
		// 缩放到 320x480 以内
		if (originwidth > 320 || originheight > 480)
		{
			// The longer side sets the scale, unless the width alone needs a larger one.
			// 640x480 gives scale 2, which makes it 320x240.
			// 300x600 gives scale 1.25, which makes it 240x480.
			if (originwidth >= originheight)
			{
				scaleX = originwidth / 320f;
				scaleY = scaleX;
			}
			else
			{
				// A tall image that is also wide can be limited by width: 400x500 gives max(1.04,
				// 1.25) = 1.25, so 320x400.
				scaleY = Math.max(originheight / 480f, originwidth / 320f);
				scaleX = scaleY;
			}
		}
		else
		{
			scaleX = 1;
			scaleY = 1;
		}
		// The int cast truncates: 1000x701 gives scale 3.125 and a height of 224.32, cut to 224.
		thisSizeView.width = (int) (originwidth / scaleX);
		thisSizeView.height = (int) (originheight / scaleY);
		photoView.setLayoutParams(thisSizeView);

		Bitmap orgbitmap = BitmapUtil.Bytes2Bimap(body.getData());
		if (orgbitmap != null)
		{
			photoView.setSend(msg.isSend());
			photoView.setImageBitmap(orgbitmap);
		}
		// Runs whether or not the bytes decoded, after any decoded bitmap has been set.
		photoView.loadImage(msg.getMediaObject().getThumbnail());
		// Only 1 to 99 shows the indicator, as a 0 to 1 fraction, so 45 becomes 0.45; any other
		// value hides it.
		if (msg.getProgress() > 0 && msg.getProgress() < 100)
		{
			progressView.setVisibility(View.VISIBLE);
			progressView.setProgress(msg.getProgress() / 100.0F);
		}
		else
		{
			progressView.setVisibility(View.GONE);
		}

	}

}
