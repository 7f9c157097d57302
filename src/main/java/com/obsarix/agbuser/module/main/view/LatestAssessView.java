/*
 * Home screen card showing three counts from HomeTopData: days to the next check, the score point
 * and medicine days. initView(), run by every constructor, inflates the layout and finds the three
 * text views. setHomeTopData() then fills them, so it has to be called after construction.
 */
package com.obsarix.agbuser.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.main.HomeTopData;

public class LatestAssessView extends LinearLayout {
	private TextView nextCheckDaysView;
	
	public void setHomeTopData(HomeTopData homeTopData){
		this.homeTopData = homeTopData;
		// Zero or negative counts show as "0": a value of -3 displays "0", and 12 displays "12".
		nextCheckDaysView.setText(homeTopData.getNextCheckDays()>0?String.valueOf(homeTopData.getNextCheckDays()):"0");
		// With no score object the score text is left as it was rather than reset.
		if (homeTopData.getScore() != null) {
			scoreView.setText(homeTopData.getScore().getPoint()>0?String.valueOf(homeTopData.getScore().getPoint()):"0");
		}
		medicineDaysView.setText(homeTopData.getMedicineDays()>0?String.valueOf(homeTopData.getMedicineDays()):"0");
	}

	private TextView scoreView;
	private TextView medicineDaysView;
	private HomeTopData homeTopData;
	
	public LatestAssessView(Context context) {
		super(context);
		initView();
	}

	public LatestAssessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LatestAssessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.home_latest_assess, this);
		nextCheckDaysView = (TextView) findViewById(R.id.tvNextCheckDays);
		scoreView = (TextView) findViewById(R.id.tvScore);
		
		medicineDaysView = (TextView) findViewById(R.id.tvMedicineDays);
	}
	
}
