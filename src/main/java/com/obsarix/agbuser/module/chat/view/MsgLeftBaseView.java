/*
 * Base for incoming chat rows. It inflates a left-side frame, holding an avatar and an empty
 * container, into the area returned by the inherited getLlContent(). Each left subclass then
 * inflates its own body into that container through getLlContainer(). The superclass constructor
 * finishes this setup first, so the container already exists when a subclass constructor runs its
 * own initView.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.module.common.view.CircleImageView;

public class MsgLeftBaseView extends MsgBaseView{
	private CircleImageView avatarView;
	private LinearLayout containerLayout;
	
	public LinearLayout getLlContainer() {
		return containerLayout;
	}
	public MsgLeftBaseView(Context context) {
		super(context);
		initView(context,null);
	}
	public MsgLeftBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}
	public MsgLeftBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}
	private void initView(Context context,AttributeSet attrs){
	    LayoutInflater.from(context).inflate(R.layout.chat_item_msg_left_base, getLlContent(),true);
	    
	    avatarView=(CircleImageView) findViewById(R.id.ivAvatar);
	    containerLayout=(LinearLayout) findViewById(R.id.llContainer);
	    containerLayout.removeAllViews();
	}
	@Override
	public void setMessage(ADMessage msg,ADMessage preMsg) {
		super.setMessage(msg, preMsg);
		// Incoming rows take the avatar from the message itself.
		avatarView.loadImage(msg.getAvatar());
	}

	
}
