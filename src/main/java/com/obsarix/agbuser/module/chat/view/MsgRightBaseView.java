/*
 * Base for outgoing chat rows. It inflates a right-side frame into the parent's content area,
 * holding the current user's avatar, a sending indicator, a send-failed button and an empty
 * container. Right subclasses inflate their bodies into that container. Each bind picks one of
 * three states for the message: failed, sent or still sending, with a 15-second limit on the last.
 * A tap on the failed button asks the item listener to retry.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.module.common.view.CircleImageView;

public class MsgRightBaseView extends MsgBaseView {
	private CircleImageView avatarView;
	private LinearLayout containerLayout;
	private ImageView sendingIndicator;
	private ImageView sendFailedView;

	public LinearLayout getLlContainer() {
		return containerLayout;
	}

	public MsgRightBaseView(Context context) {
		super(context);
		initView(context, null);
	}

	public MsgRightBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public MsgRightBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.chat_item_msg_right_base, getLlContent(),
				true);

		avatarView = (CircleImageView) findViewById(R.id.ivAvatar);
		sendingIndicator = (ImageView) findViewById(R.id.progressBar);
		sendFailedView = (ImageView) findViewById(R.id.ivSendFailed);
		sendFailedView.setVisibility(View.GONE);
		// 重发
		sendFailedView.setOnClickListener(new OnClickListener() { // 点击重新发送消息
					@Override
					public void onClick(View v) {
						if (itemListener != null) {
							itemListener.onItemRetryClick(position, message);
						}
					}
				});
		
		containerLayout = (LinearLayout) findViewById(R.id.llContainer);
		// Emptied so that layouts inflated by subclasses after this constructor are the
		// container's only children.
		containerLayout.removeAllViews();

	}

	@Override
	public void setMessage(final ADMessage msg, ADMessage preMsg) {
		super.setMessage(msg, preMsg);
		
		User user = AGBApplication.getInstance().getCurrentUser();
		// Outgoing rows show the current user's avatar, not one from the message.
		avatarView.loadImage(user.getAvatar());
		
		
		// Both markers are reset first so a view bound again does not keep the previous message's
		// state.
		sendFailedView.setVisibility(View.GONE);
		sendingIndicator.setVisibility(View.GONE);
		sendingIndicator.clearAnimation();
		// 发送消息成功或者失败的标记：
		if (msg.isSendFail()) {
			sendFailedView.setVisibility(View.VISIBLE);
			sendingIndicator.setVisibility(View.GONE);
			sendingIndicator.clearAnimation();
		} else {
			// A non-empty message id counts as sent, and no marker is shown.
			if (msg.getMessage_id() != null&&!msg.getMessage_id().equals("")) {
				sendingIndicator.setVisibility(View.GONE);
				sendingIndicator.clearAnimation();
			} else {
				long nowTime = System.currentTimeMillis();
				// 15 秒内仍显示发送中，超时则显示发送失败
				if ((nowTime - msg.getTimes().getTime()) / 1000 < 15) {
					sendingIndicator.setVisibility(View.VISIBLE);
					sendFailedView.setVisibility(View.GONE);
					Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
					LinearInterpolator lin = new LinearInterpolator();
					operatingAnim.setInterpolator(lin);
					if (operatingAnim != null) {
						sendingIndicator.startAnimation(operatingAnim);
					}
				} else {
					sendingIndicator.setVisibility(View.GONE);
					sendFailedView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
