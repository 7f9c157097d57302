/*
 * Left-side (received) voice message row built on MsgLeftBaseView. initView inflates the audio
 * bubble into the parent's container. setMessage shows the duration, rebinds the click and
 * long-click handlers, and shows either an animated or a static voice icon depending on whether
 * the media is playing. Taps go to AudioEventListener with the row position, and long presses go
 * to the inherited itemListener.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMessage;

public class MsgLeftAudioView extends MsgLeftBaseView {
	private ImageView audioIcon;
	private TextView durationView;
	private View audioLayout;
	private AudioEventListener audioClickListener;
	
	public void setOnAudioClickListener(AudioEventListener audioClickListener) {
		this.audioClickListener = audioClickListener;
	}

	public MsgLeftAudioView(Context context) {
		super(context);
		initView(context,null);
	}

	public MsgLeftAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}
	
	public MsgLeftAudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}

	/**
	 * The super constructor has already run, so getLlContainer exists here. The views are then
	 * looked up across the whole row.
	 */
	private void initView(Context context,AttributeSet attrs){
		View.inflate(context, R.layout.chat_item_msg_left_audio, getLlContainer());
		durationView = (TextView)findViewById(R.id.tvAudioDuration);
		audioIcon = (ImageView)findViewById(R.id.ivAudio);
		audioLayout = findViewById(R.id.llAudio);
	}
	
	@Override
	public void setMessage(ADMessage message, ADMessage lastMessage) {
		// The base class handles the date header, checkbox and recalled state before the audio
		// parts are filled in.
		super.setMessage(message, lastMessage);
		ADMedia voice = message.getMediaObject();
		// The duration is shown with a trailing quote mark, for example 5 becomes 5".
		durationView.setText(voice.getDuration() + "\"");
		// The handlers are rebuilt on each bind and read position when clicked, so they follow the
		// row's current position.
		audioLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (audioClickListener != null) {
					audioClickListener.onAudioClick(position);
				}
			}
		});
		// Unlike the base row's long press, this one reports the container view rather than the
		// whole row.
		audioLayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(itemListener != null){
					itemListener.onItemLongClick(getLlContainer(), position, MsgLeftAudioView.this.message);
				}
				return true;
			}
		});
		// The playing state is re-applied on each bind. For a playing voice, the drawable is
		// expected to be an AnimationDrawable, and it is started so the icon animates.
		if(voice.isPlaying()){
			audioIcon.setImageResource(R.drawable.chat_msg_voice_left);
			AnimationDrawable drawable = (AnimationDrawable)audioIcon.getDrawable();
			drawable.start();
		}else{
			audioIcon.setImageResource(R.drawable.chat_msg_voice_left_normal);
		}
	}
}
