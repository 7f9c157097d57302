/*
 * Incoming text row: it inflates a message text and an advice icon into the left container. It
 * strips a fixed flag from the front of the content and shows the icon when that flag is present.
 * It then restyles any URL spans in the displayed text with the link color. Taps and long presses
 * on the text go to the inherited item listener.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.common.view.NoUnderLineSpan;

public class MsgLeftTextView extends MsgLeftBaseView {
	private ImageView adviceView;
	private TextView messageView;

	private NoUnderLineSpan linkSpan;
	/**
	 * Link color read once in initView and given to each span added in setMessage.
	 */
	private int underlineColor;

	public MsgLeftTextView(Context context)
	{
		super(context);
		initView(context, null);
	}

	public MsgLeftTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context, attrs);
	}

	public MsgLeftTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs)
	{
		LayoutInflater.from(context).inflate(R.layout.chat_item_msg_left_text, getLlContainer(), true);

		messageView = (TextView) findViewById(R.id.tvMessage);
		adviceView = (ImageView) findViewById(R.id.ivAdvice);

		// The getColor overload that takes a theme exists only from API 23; older versions use the
		// overload without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			underlineColor = getResources().getColor(R.color.link, getContext().getTheme());
		}
		else
		{
			underlineColor = getResources().getColor(R.color.link);
		}
		linkSpan = new NoUnderLineSpan(underlineColor);

		messageView.setOnClickListener(new OnClickListener() { // 点击文字
					@Override
					public void onClick(View onclick)
					{
						if (itemListener != null)
						{
							itemListener.onItemClick(position, message);
						}
					}
				});
		messageView.setOnLongClickListener(new OnLongClickListener() {// 长按文字
					@Override
					public boolean onLongClick(View longclick)
					{
						if (itemListener != null)
						{
							itemListener.onItemLongClick(getLlContainer(), position, message);
						}
						return true;
					}
				});
	}

	@Override
	public void setMessage(ADMessage msg, ADMessage preMsg)
	{
		super.setMessage(msg, preMsg);

		String content = msg.getContent();

		int adviceIndex = -1;
		String adviceFlag = "[医嘱]";
		adviceIndex = content.indexOf(adviceFlag, 0);

		// Hidden first so a view bound again does not keep the icon from an earlier message.
		adviceView.setVisibility(View.GONE);

		// Only a flag at the very start counts; one later in the text stays in the content, and
		// the icon stays hidden.
		if (adviceIndex == 0)
		{
			content = content.substring(adviceFlag.length(), content.length());

			adviceView.setVisibility(View.VISIBLE);
		}

		messageView.setText(new CharSequence() {
			@Override
			public CharSequence subSequence(int start, int end)
			{
				return "";
			}

			@Override
			public int length()
			{
				return 0;
			}

			@Override
			public char charAt(int index)
			{

				return 0;
			}
		});
		messageView.setText(content);
		// Only a Spannable text can hold URLSpans; if the view holds a plain string, the restyling
		// is skipped.
		if (messageView.getText() instanceof Spannable)
		{
			// end first bounds the span query to the whole text; it is then reused for each span's
			// end, after the query has already run.
			int end = messageView.getText().length();
			Spannable sp = (Spannable) messageView.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			for (int i = 0; i < urls.length; i++)
			{
				URLSpan us = urls[i];
				int start = sp.getSpanStart(us);
				end = sp.getSpanEnd(us);
				// Adds a separate no-underline span over each URL range. The URLSpans stay in place, so the links
				// remain clickable.
				sp.setSpan(new NoUnderLineSpan(underlineColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

	}

}
