/*
 * Screen that only shows the static mine_activity_enjoin layout under BaseActivity, with no data
 * loading or click handling.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.os.Bundle;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.activity.BaseActivity;

public class AdviceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_enjoin);
	}
}
