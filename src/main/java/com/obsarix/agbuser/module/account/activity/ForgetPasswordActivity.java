/*
 * Resets a forgotten password by phone using two requests. The send-code button posts an SMS
 * request for the typed number, and the navigation bar's right text sends a PATCH with the new
 * password and the received code to a path built from the phone. The send-code button is enabled
 * only while the phone field passes Validator.isMobileNumber. A successful SMS request starts a
 * countdown that keeps the button disabled until it ends. A successful reset is treated as a
 * login, leading to the main screen or to profile completion, and resetPhone records the number
 * sent so the reply can be matched.
 */
package com.obsarix.agbuser.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.ValidCodeType;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.common.util.Validator;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.util.CountdownTimer;
import com.obsarix.agbuser.module.MainActivityN;
import com.obsarix.agbuser.module.common.activity.BaseActivity;

import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEditText, passwordEditText, codeEditText;
	private Button sendCodeButton;
	/**
	 * Created anew for each successful SMS request; its callbacks change the button through post
	 * so the updates run on the UI thread.
	 */
	private CountdownTimer countdownTimer;
	/**
	 * Phone number used for the last reset request; null until one is sent.
	 */
	private String resetPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.app_bg);
		setContentView(R.layout.account_activity_forget_password);
		setTitle(getResources().getString(R.string.account_reset_password));
		setRightText("完成");

		phoneEditText = (EditText) findViewById(R.id.etUserName);
		passwordEditText = (EditText) findViewById(R.id.etPassword);
		codeEditText = (EditText) findViewById(R.id.etCode);
		sendCodeButton = (Button) findViewById(R.id.btnAlarm);
		// Starts disabled because the phone field starts empty; the watcher below updates it after
		// each edit.
		sendCodeButton.setEnabled(false);
		sendCodeButton.setOnClickListener(this);
		phoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Enables the button for a valid number and disables it again for an invalid one.
				if (Validator.isMobileNumber(phoneEditText.getText().toString())) {
					sendCodeButton.setEnabled(true);
				} else {
					sendCodeButton.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClickNavBarRightText() {
		super.onClickNavBarRightText();
		String phone = phoneEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();
		String code = codeEditText.getText().toString().trim();

		// Checks run in a fixed order and stop at the first problem, so one message appears per
		// tap; the length rule counts characters after trimming, e.g. "12345 " becomes five
		// characters and is rejected.
		if (phone.isEmpty()) {
			ToastUtil.showNewToast(getActivity(), "请先填写电话号码");
		} else if(code.isEmpty()){
			ToastUtil.showNewToast(getActivity(), "请先填写验证码");
		} else if(password.isEmpty()) {
			ToastUtil.showNewToast(getActivity(), "请先设置密码");
		}else if (password.length() < 6) {
			ToastUtil.showNewToast(getActivity(), "请设置6位数字、字母或字符的密码！");
			passwordEditText.requestFocus();
		} else {
			Map<String, Object> params = AccountHelper.buildForgetParams(password,code);
			// Stored before sending so the success handler rebuilds the same path even if the
			// field is edited meanwhile.
			resetPhone = phone;
			startHttpRequest(HttpMethod.PATCH, ApiPaths.forgetPassword(phone), params); 
		}
	}

	@Override
	public void requestDidSuccessful(HttpResponse result) {
		super.requestDidSuccessful(result);
		// The PATCH path is rebuilt from the phone that was sent with the reset request.
		String uphone = resetPhone != null ? resetPhone : phoneEditText.getText().toString().trim();
		// The SMS path is compared as the same literal string that onClick posts to.
		if (result.matchAPI(HttpMethod.POST, "/p/sms")) {
			setAlarm();
		} else if(result.matchAPI(HttpMethod.PATCH, ApiPaths.forgetPassword(uphone))){
			try{
				// loginSuccess turns the reset response into a logged-in user; any exception while
				// doing so shows a generic failure toast and keeps this screen open.
				if(AccountHelper.loginSuccess(result).isPerfectInfo()){		
						startActivity(new Intent(getActivity(),MainActivityN.class));
						getActivity().finish();
				}else{
					startActivity(new Intent(getActivity(),UserInfoRegisterActivity.class));
					getActivity().finish();
				}
			}catch(Exception e){
				ToastUtil.showNewToast(getActivity(), "请求失败");
			}
		} 
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEditText.getText().toString().trim();
		if(v.equals(sendCodeButton)){
			// The code type and phone go into the body of the SMS request.
			Map<String, Object> params = AccountHelper.buildValidCodeParams(ValidCodeType.CHANGE_PASSWORD, phone);
			startHttpRequest(HttpMethod.POST, "/p/sms", params);
		}
	}

	/**
	 * Each update shows the remaining seconds on the button, e.g. 30 becomes "30s", and keeps it
	 * disabled; when done, the original label returns and the button is enabled.
	 */
	public void  setAlarm(){
		countdownTimer = new CountdownTimer(new CountdownTimer.CountdownListener() {
			@Override
			public void onUpdate(final int seconds) {
				if (sendCodeButton != null) {
					sendCodeButton.post(new Runnable() {
						@Override
						public void run() {
							sendCodeButton.setText(String.valueOf(seconds) + "s");
							sendCodeButton.setEnabled(false);
						}
					});
				}
			}
			@Override
			public void onDoneTask() {
				if (sendCodeButton != null) {
					sendCodeButton.post(new Runnable() {
						@Override
						public void run() {
							sendCodeButton.setText("获取验证码");
							sendCodeButton.setEnabled(true);
						}
					});
				}
			}
		});
		
		countdownTimer.start();
	}

}
