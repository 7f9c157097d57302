/*
 * Outgoing voice row: it inflates a duration label and a voice icon into the right container. Each
 * bind writes the duration and wires tap and long-press handlers. It also picks an animated or a
 * still icon from the media's playing flag. A tap reports to the item listener and then to the
 * separate audio listener set through setOnAudioClickListener.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMessage;

public class MsgRightAudioView extends MsgRightBaseView {
	private View audioLayout;
	private TextView durationView;
	private ImageView audioIconView;
	private AudioEventListener audioClickListener;
	
	public void setOnAudioClickListener(AudioEventListener listener) {
		this.audioClickListener = listener;
	}
	public MsgRightAudioView(Context context) {
		super(context);
		initView(context,null);
	}
	public MsgRightAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}
	public MsgRightAudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}
	
	private void initView(Context context,AttributeSet attrs){
	    LayoutInflater.from(context).inflate(R.layout.chat_item_msg_right_audio,getLlContainer() ,true);
	    durationView = (TextView) findViewById(R.id.tvAudioDuration);
	    audioIconView = (ImageView) findViewById(R.id.ivAudio);
	    audioLayout = findViewById(R.id.llAudio);
	   
	}
	
	@Override
	public void setMessage(final ADMessage msg, ADMessage preMsg) {
		super.setMessage(msg, preMsg);
		ADMedia body = msg.getMediaObject();
		// A duration of 12 is shown as 12 followed by a double quote mark.
		durationView.setText(body.getDuration() + "\"");

		audioLayout.setOnClickListener(new OnClickListener() { //点击语音消息
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemClick(position, msg);
					// Nested inside the item-listener check, so the audio listener is called only
					// when an item listener is also set.
					if (audioClickListener != null) {
						audioClickListener.onAudioClick(getPosition());
					}
				}
			}
		});
		audioLayout.setOnLongClickListener(new OnLongClickListener() {// 长按语音消息
			@Override
			public boolean onLongClick(View longclick) {
				if (itemListener != null) {
					itemListener.onItemLongClick(getLlContainer(), position, msg);
				}
				return true;
			}
		});

		if (body.isPlaying()) { //判断语音的播放状态
			audioIconView.setImageResource(R.drawable.chat_msg_voice_right);
			// The cast needs the drawable just set to be an animation resource; start runs on each
			// bind while the media is playing.
			AnimationDrawable frameAnimation = (AnimationDrawable)  audioIconView.getDrawable();
			frameAnimation.start();
		} else {
			audioIconView.setImageResource(R.drawable.chat_msg_voice_right_normal);
		}
	}
	

}
