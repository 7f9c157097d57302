/*
 * Second registration step: it shows the phone number passed in through the intent, requests an
 * SMS code for it, and checks the code and the two password fields before it posts the
 * registration. Responses are told apart by HTTP method and path in requestDidSuccessful. A
 * successful "/p/sms" call shows the tip and starts a countdown that disables the code button. A
 * successful "/p/patients" call passes the response to AccountHelper and opens
 * UserInfoRegisterActivity in a fresh task. The screen should be opened through actionAct so that
 * the phone extra is present.
 */
package com.obsarix.agbuser.module.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.ValidCodeType;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.util.CountdownTimer;
import com.obsarix.agbuser.module.common.activity.BaseActivity;

import java.util.Map;

public class Register1Activity extends BaseActivity {
	
	/**
	 * Puts the phone under PHONE_KEY, which onCreate reads back; an intent without this extra
	 * leaves phone null.
	 */
	public static void actionAct(Context activity, String phone) {
		Intent intent = new Intent(activity, Register1Activity.class);
		intent.putExtra(PHONE_KEY, phone);
		activity.startActivity(intent);
	}
	
	private static final String PHONE_KEY = "phone";
	
	private String phone;
	
	private TextView phoneText;
	private EditText codeEdit, passwordEdit, confirmPasswordEdit;
	private Button alarmButton;
	private View tipLayout;
	
	private CountdownTimer countDownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setBackgroundDrawableResource(R.drawable.app_bg);
		
		// Read before initBaseLayout, because the layout copies phone into phoneText.
		phone = getIntent().getStringExtra(PHONE_KEY);
		initBaseLayout();
	}
	
	private void initBaseLayout() {
		setContentView(R.layout.account_activity_register1);
		setTitle("注册");
		setRightText(getString(R.string.common_next));
		
		tipLayout = findViewById(R.id.llTip);
		
		phoneText = (TextView)findViewById(R.id.tvPhone);
		phoneText.setText(phone);
		
		codeEdit = (EditText)findViewById(R.id.etCode);
		passwordEdit = (EditText)findViewById(R.id.etPassword);
		confirmPasswordEdit = (EditText)findViewById(R.id.etResetPassword);
		
		alarmButton = (Button)findViewById(R.id.btnAlarm);
		// The button starts enabled; only the countdown in setAlarm disables it again.
		alarmButton.setEnabled(true);
		alarmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestValidCode();
			}
		});
	}
	
	@Override
	public void onClickNavBarRightText() {
		super.onClickNavBarRightText();
		
		// The registration request is sent only when every field check passes.
		if (this.validateInput()) {
			submitRegister();
		}
	}
	
	/**
	 * Checks the fields in a fixed order, and the first failure shows its toast and focuses that
	 * field. Lengths are measured after trim. Example: code "1234", password "abc12" and the same
	 * confirmation fails at the length check, since 5 < 6.
	 */
	private boolean validateInput() {
		String code = codeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		
		boolean valid = false;
		
		if (code.isEmpty()) {
			ToastUtil.showNewToast(getActivity(), "请填写验证码");
			codeEdit.requestFocus();
		} else if (password.isEmpty()) {
			ToastUtil.showNewToast(getActivity(), "请设置密码");
			passwordEdit.requestFocus();
		} else if (password.length() < 6) {
			ToastUtil.showNewToast(getActivity(), "请设置6位数字、字母或字符的密码！");
			passwordEdit.requestFocus();
		} else if (confirmPassword.isEmpty()) {
			ToastUtil.showNewToast(getActivity(), "请确认密码");
			confirmPasswordEdit.requestFocus();
		} else if (!confirmPassword.equals(password)) {
			ToastUtil.showNewToast(getActivity(), "两次填写的密码不一致");
			confirmPasswordEdit.requestFocus();
		} else {
			valid = true;
		}
		
		return valid;
	}
	
	private void submitRegister() {
		// The fields are re-read with the same trim, so the request carries exactly the values
		// that passed validateInput.
		String password = passwordEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		
		Map<String, Object> params = AccountHelper.buildRegisterParams(phone, password, code);
		
		this.startHttpRequest(HttpMethod.POST, "/p/patients", params);
	}
	
	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		
		if (response.matchAPI(HttpMethod.POST, "/p/sms")) {
			tipLayout.setVisibility(View.VISIBLE);
			setAlarm();
		} else if (response.matchAPI(HttpMethod.POST, "/p/patients")) {
			AccountHelper.registerSuccess(response);
			Intent intent = new Intent(getActivity(), UserInfoRegisterActivity.class);
			// NEW_TASK plus CLEAR_TASK empties the back stack, so Back cannot return to the
			// registration screens.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}
	
	@Override
	public void requestDidError(HttpResponse response) {
		super.requestDidError(response);
		
		// Only registration errors show the server message here; an SMS request error is handled
		// only by the base class.
		if (response.matchAPI(HttpMethod.POST, "/p/patients")) {
			ToastUtil.showNewToast(getActivity(), response.getMsg());
		}
	}
	
	private void requestValidCode() {
		Map<String, Object> params = AccountHelper.buildValidCodeParams(ValidCodeType.REGISTER, phone);
		this.startHttpRequest(HttpMethod.POST, "/p/sms", params);
	}
	
	/**
	 * Each call builds and starts a new timer. The callbacks post their work to the button so the
	 * view is changed from its own thread. onUpdate shows the remaining seconds, for example
	 * "(42)", and keeps the button disabled. onDoneTask restores the label and enables the button
	 * again.
	 */
	public void setAlarm() {
		countDownTimer = new CountdownTimer(new CountdownTimer.CountdownListener() {
			
			@Override
			public void onUpdate(final int seconds) {
				if (alarmButton != null) {
					alarmButton.post(new Runnable() {
						
						@Override
						public void run() {
							alarmButton.setText("重新获取("+seconds+")");
							alarmButton.setEnabled(false);
							
						}
					});
				}
				
			}
			
			@Override
			public void onDoneTask() {
				if (alarmButton != null) {
					alarmButton.post(new Runnable() {
						
						@Override
						public void run() {
							alarmButton.setText("获取验证码");
							alarmButton.setEnabled(true);
						}
					});
				}
			}
		});
		countDownTimer.start();
	}
}
