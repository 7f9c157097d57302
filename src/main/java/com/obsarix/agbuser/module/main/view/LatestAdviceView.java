/*
 * Home screen card that shows the current user's latest advice text and their plan compliance as a
 * round progress. Every constructor calls initView(), which inflates the layout, looks up the
 * views, loads data once through updateData() and wires the title click. updateData() can be
 * called again later to reload from AdviceDAO. A click on the title goes to the listener set
 * through setLatestAdviceViewListener, if any.
 */
package com.obsarix.agbuser.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.dao.AdviceDAO;
import com.obsarix.agbuser.business.persistent.po.Advice;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.module.common.view.RoundProgressView;

public class LatestAdviceView extends LinearLayout {
	private AdviceClickListener listener;
	public void setLatestAdviceViewListener(AdviceClickListener listener){
		this.listener = listener;
	}
	private TextView adviceText;
	private RoundProgressView complianceView;
	public LatestAdviceView(Context context) {
		super(context);
		initView();
	}

	public LatestAdviceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LatestAdviceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.home_latest_advice_view, this);
		adviceText = (TextView) findViewById(R.id.tvAdvice);
		complianceView = (RoundProgressView) findViewById(R.id.compliance);
		// Must run after adviceText and complianceView are looked up, since updateData() writes to
		// both.
		updateData();
		findViewById(R.id.tvTitle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is normally set after construction, so a click may come before one
				// exists.
				if (listener != null){
					listener.onAdviceClick();
				}

			}
		});
	}

	/**
	 * Loads the newest advice for the application's current user. When there is none, a fixed
	 * placeholder text is shown instead.
	 */
	public void updateData(){
		User user = AGBApplication.getInstance().getCurrentUser();
		Advice advice = new AdviceDAO(getContext()).findLetestAdvice(user);
		if (advice != null) {
			adviceText.setText(advice.getContent());
		} else {
			adviceText.setText("暂无医嘱");
		}
		// With no plan the ring keeps its last value. Compliance is read as a 0–100 value and
		// scaled to a fraction, so 80 becomes 0.8.
		if (user.getPlan() != null) {
			complianceView.setProgress(((float)user.getPlan().getCompliance())/100f,true);
		}
	}

	public interface AdviceClickListener{
		public void onAdviceClick();
	}

}
