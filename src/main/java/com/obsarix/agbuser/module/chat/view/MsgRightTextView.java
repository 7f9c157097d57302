/*
 * Outgoing text row: it inflates a message text into the right container. On each bind it shows
 * the message content and lays a no-underline span in the link color over every URL span the
 * displayed text carries. Taps and long presses on the text go to the inherited item listener, and
 * send-state markers come from the base class.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.common.view.NoUnderLineSpan;

public class MsgRightTextView extends MsgRightBaseView {
	private TextView messageView;
	private NoUnderLineSpan linkSpan;
	/**
	 * Copy of the link color read in initView, used for each span created in setMessage.
	 */
	private int linkColor;

	public MsgRightTextView(Context context) {
		super(context);
		initView(context, null);
	}

	public MsgRightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public MsgRightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.chat_item_msg_right_text, getLlContainer(),true);

		messageView = (TextView) findViewById(R.id.tvMessage);

		int underlineColor;
		// getColor with a theme exists only from API 23; earlier versions fall back to the older
		// overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			underlineColor = getResources().getColor(R.color.link, getContext().getTheme());
		} else {
			underlineColor = getResources().getColor(R.color.link);
		}
		linkSpan = new NoUnderLineSpan(underlineColor); // 去下划线部分
		linkColor = underlineColor;
		
		messageView.setOnClickListener(new OnClickListener() { // 点击文字
			@Override
			public void onClick(View onclick) {
				if (itemListener != null) {
					itemListener.onItemClick(position, message);
				}
			}
		});
		messageView.setOnLongClickListener(new OnLongClickListener() {// 长按文字
			@Override
			public boolean onLongClick(View longclick) {
				if (itemListener != null) {
					itemListener.onItemLongClick(getLlContainer(), position, message);
				}
				// Returning true consumes the long press, so no click follows.
				return true;
			}
		});

	}

	@Override
	public void setMessage(final ADMessage msg, ADMessage preMsg) {
		super.setMessage(msg, preMsg);
		
		messageView.setText(new CharSequence() {
			@Override
			public CharSequence subSequence(int start, int end) {
				return "";
			}
			
			@Override
			public int length() {
				return 0;
			}
			
			@Override
			public char charAt(int index) {
				return 0;
			}
		});
		messageView.setText(msg.getContent());
		// Only Spannable text can carry URLSpans; plain text skips the loop.
		if (messageView.getText() instanceof Spannable) {
			// end starts as the full length for the span query and is then overwritten with each
			// span's end; the query has already run, so this does not narrow it.
			int end = messageView.getText().length();
			Spannable sp = (Spannable) messageView.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			for (int i = 0; i < urls.length; i++) {
				URLSpan us = urls[i];
				int start = sp.getSpanStart(us);
				end = sp.getSpanEnd(us);
				// Adds a no-underline span over each URL range. The URLSpans stay in place, so the links
				// remain clickable.
				sp.setSpan(new NoUnderLineSpan(linkColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}


	}

}
