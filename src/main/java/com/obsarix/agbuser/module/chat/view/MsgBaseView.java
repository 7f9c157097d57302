/*
 * Base chat row that every message view extends. It shows an optional date header, a selection
 * checkbox, the message body, and a system notice that replaces the body when a message was
 * recalled. setMessage decides the header by comparing this message's time with the previous
 * message's: it shows the full date and time on the first row or on a new day, and only the time
 * for a gap of two minutes or more on the same day. Subclasses fill getLlContent or their own
 * container, and they report taps through MessageItemListener, which the host sets.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MsgBaseView extends LinearLayout {
	protected MessageItemListener itemListener;
	protected int position;
	protected ADMessage message;
	
	/**
	 * Callbacks receive the row position stored by setPosition and the bound message, so both must
	 * be set before the row can be tapped.
	 */
	public interface MessageItemListener{
		public void onItemRetryClick(int index, ADMessage message);
		public void onItemClick(int index, ADMessage message);
		public void onItemLongClick(View view, int index, ADMessage message);
	}
	
	private TextView sendDateView;
	private TextView sysInfoView;
	private LinearLayout contentLayout;
	private ImageView checkboxView;
	private View bodyView;
	/**
	 * When true, setMessage shows the checkbox on every bind.
	 */
	private boolean selectMode;
	
	public void setMessageItemListener(MessageItemListener itemListener){
		this.itemListener = itemListener;
	}
	
	public View getLlMessageBody() {
		return bodyView;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public ADMessage getMessage() {
		return message;
	}

	public LinearLayout getLlContent() {
		return contentLayout;
	}

	public MsgBaseView(Context context) {
		super(context);
		// The one-argument constructor passes null attrs through the same init path.
		initView(context,null);
	}

	public MsgBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}
	
	public MsgBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}
	
	private void initView(Context context,AttributeSet attrs){
		View.inflate(context, R.layout.chat_item_msg_base, this);
		sendDateView = (TextView) findViewById(R.id.tvSendDate);
		sysInfoView = (TextView) findViewById(R.id.tvSysInfo);
		checkboxView = (ImageView)findViewById(R.id.ivCheckbox);
		bodyView = findViewById(R.id.llMessageBody);
		
		sendDateView.setVisibility(View.GONE);
		sysInfoView.setVisibility(View.GONE);
		checkboxView.setVisibility(View.GONE);
		
		contentLayout = (LinearLayout) findViewById(R.id.llContent);
		// A long press anywhere on the row is forwarded with the row view itself. Returning true
		// consumes it even when no listener is set.
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(itemListener != null){
					itemListener.onItemLongClick(v, position, message);
				}
				return true;
			}
		});
	}
	
	/**
	 * The header is hidden first so a reused row does not keep an old date.
	 */
	public void setMessage(ADMessage message, ADMessage lastMessage) {
		this.message = message;
		sendDateView.setVisibility(View.GONE);

		// Any failure, such as a null lastMessage or a missing time, is swallowed and leaves the
		// header hidden.
		try {
			Date lastDate = lastMessage.getTimes();
			Date sendDate = message.getTimes();
			String last = DateFormat.format("yyyy-MM-dd HH:mm", sendDate).toString();
			// A message compared with itself is treated as the first row and always gets the full
			// date and time.
			if(lastMessage.equals(message)){
				sendDateView.setVisibility(View.VISIBLE);
				sendDateView.setText(last);
			}else{
				if(inSameDay(lastDate, sendDate)){
					last = "";
					// The integer division truncates the gap. A message 1 min 59 s after the
					// previous one gives 1 and shows no header; at exactly 2 minutes it shows
					// "HH:mm".
					long minute = (sendDate.getTime() - lastDate.getTime()) / 1000 / 60;
					if (minute >= 2) {
						last = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.getTimes());
						sendDateView.setVisibility(View.VISIBLE);
						sendDateView.setText(last);
					}
				}else{
					sendDateView.setVisibility(View.VISIBLE);
					sendDateView.setText(last);
				}
			}
		} catch (Exception e) {}
		
		// This only turns the checkbox on. Turning it off happens in setSelectModel(false).
		if(selectMode){
			checkboxView.setVisibility(View.VISIBLE);
		}
		checkboxView.setSelected(message.isSelected());
		
		bodyView.setVisibility(View.VISIBLE);
		sysInfoView.setVisibility(View.GONE);
		// A recalled message hides the body and shows one of two fixed notices, chosen by whether
		// this side sent it.
		if(message.isRepeal()){
			bodyView.setVisibility(View.GONE);
			sysInfoView.setVisibility(View.VISIBLE);
			if(message.isSend()){
				sysInfoView.setText("您撤销了一条消息");
			}else{
				sysInfoView.setText("消息被撤销");
			}
		}
	}

	/**
	 * This reads the bound message's selected flag, so it must be called after setMessage.
	 */
	public void setSelectModel(boolean showCheckbox){
		this.selectMode = showCheckbox;
		if(showCheckbox){
			checkboxView.setVisibility(View.VISIBLE);
		}else{
			checkboxView.setVisibility(View.GONE);
		}
		checkboxView.setSelected(message.isSelected());
	}
	
	/**
	 * Dates are compared by year and day-of-year in the default time zone, so Dec 31 and Jan 1 of
	 * the next year count as different days even though they are adjacent.
	 */
	public static boolean inSameDay(Date date1, Date date2) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);
		int year1 = calendar.get(Calendar.YEAR);
		int month1 = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.setTime(date2);
		int year2 = calendar.get(Calendar.YEAR);
		int month2 = calendar.get(Calendar.DAY_OF_YEAR);
		return year1 == year2 && month1 == month2;
	}
}
