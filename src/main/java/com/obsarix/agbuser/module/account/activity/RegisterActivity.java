/*
 * First registration step: it reads a phone number, checks the trimmed text with
 * Validator.isMobileNumber, and either opens Register1Activity with that number or shows a toast.
 */
package com.obsarix.agbuser.module.account.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.Validator;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.common.activity.BaseActivity;

public class RegisterActivity extends BaseActivity {

	private EditText userNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.app_bg);
		setContentView(R.layout.account_activity_register);
		setTitle(getString(R.string.account_register));
		setRightText(getString(R.string.common_next));
		window.setBackgroundDrawableResource(R.drawable.app_bg);
		userNameEdit = (EditText) findViewById(R.id.etUserName);
	}
	
	@Override
	public void onClickNavBarRightText() {
		if (this.validatePhone()) {
			// The same trimmed text that passed validatePhone is passed on, so the next screen
			// gets exactly the checked number.
			Register1Activity.actionAct(this, userNameEdit.getText().toString().trim());
		} else {
			ToastUtil.showNewToast(getActivity(), "手机号码不正确");
		}
	}
	
	private boolean validatePhone() {
		return Validator.isMobileNumber(userNameEdit.getText().toString().trim());
	}
}
