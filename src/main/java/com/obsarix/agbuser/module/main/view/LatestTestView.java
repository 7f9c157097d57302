/*
 * Home screen card showing one Event: its blood state description, name and schedule time.
 * initView(), run by every constructor, only looks up the three text views. setEvent() fills them,
 * or hides the card when the event is null.
 */
package com.obsarix.agbuser.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.event.Event;

public class LatestTestView extends LinearLayout {
	private TextView stateView;
	private TextView titleView;
	private TextView dateView;
	private Event event;

	public void setEvent(Event event) {
		if (event != null) {
			setVisibility(View.VISIBLE);
			this.event = event;
			// Reads getBlood() without a check, so the event is expected to carry a blood object.
			stateView.setText(event.getBlood().getStateDesc());
			titleView.setText(event.getName());
			// A null schedule time leaves the date text from any earlier event.
			if (event.getScheduleTime() != null){
				// Only the first 10 characters are kept: a 16-character schedule time shows
				// characters 0 to 9. Shorter values are shown as is.
				if (event.getScheduleTime().length() > 10){
					dateView.setText(event.getScheduleTime().substring(0, 10));
				} else {
					dateView.setText(event.getScheduleTime());
				}
			}
		} else{
			setVisibility(View.GONE);
		}
	}

	public LatestTestView(Context context) {
		super(context);
		initView();
	}

	public LatestTestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LatestTestView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.home_latest_test_view, this);
		stateView = (TextView) findViewById(R.id.tvState);
		titleView = (TextView) findViewById(R.id.tvTitle);
		dateView = (TextView) findViewById(R.id.tvDate);

	}

}
