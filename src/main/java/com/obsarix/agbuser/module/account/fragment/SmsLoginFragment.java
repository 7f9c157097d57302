/*
 * Runs the same session login as LoginFragment but with an SMS code, whose text is sent as the
 * third argument to buildLoginParams. The send-code button starts disabled. A TextWatcher enables
 * it only while the trimmed number passes Validator.isMobileNumber. Clicking it posts to "/p/sms",
 * and a successful reply starts a CountdownTimer that keeps the button disabled with a seconds
 * label, then re-enables it. Both replies come through requestDidSuccessful and are told apart
 * with matchAPI. After login the next screen opens and the host activity finishes.
 */
package com.obsarix.agbuser.module.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.ValidCodeType;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.util.CountdownTimer;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.util.Validator;
import com.obsarix.agbuser.module.MainActivityN;
import com.obsarix.agbuser.module.account.activity.UserInfoRegisterActivity;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.tencent.android.tpush.XGPushManager;

import java.util.Map;

public class SmsLoginFragment extends BaseFragment implements View.OnClickListener {
	public final static String TAG = "SmsLoginFragment";

	private EditText userNameInput;
	private EditText passwordInput;
	private Button alarmButton;
	/**
	 * Replaced with a new timer on each successful code request.
	 */
	private CountdownTimer alarmTimer;

	private View rootView3;

	private boolean viewCreated = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView3 = inflater.inflate(R.layout.account_fragment_sms_login, container, false);
		bindViews();
		viewCreated = true;
		fetchData();
		return rootView3;
	}

	@Override
	protected void fetchData() {
		if (userVisible && viewCreated) {
			User cachedUser = AGBApplication.getInstance().getCurrentUser();
			if (cachedUser != null) {
				userNameInput.setText(cachedUser.getUsername());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void bindViews() {
		userNameInput = (EditText) rootView3.findViewById(R.id.etUserName);
		passwordInput = (EditText) rootView3.findViewById(R.id.etPassword);
		alarmButton = (Button) rootView3.findViewById(R.id.btnAlarm);

		// The watcher is attached before fetchData runs, so a prefilled valid number fires
		// afterTextChanged and enables the button straight away.
		alarmButton.setEnabled(false);
		alarmButton.setOnClickListener(this);

		userNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field rather than s and trims it, so leading or trailing spaces do not
				// make a valid number fail the check.
				String userName = userNameInput.getText().toString().trim();
				if (Validator.isMobileNumber(userName)) {
					if (alarmButton != null) {
						alarmButton.setEnabled(true);
					}
				} else {
					if (alarmButton != null) {
						alarmButton.setEnabled(false);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		// The number is not rechecked here; whether this button can be clicked depends only on the
		// watcher and the countdown.
		if (v.equals(alarmButton)) {
			String userName = userNameInput.getText().toString().trim();
			Map<String, Object> map = AccountHelper.buildValidCodeParams(ValidCodeType.LOGIN, userName);
			startHttpRequest(HttpMethod.POST, "/p/sms", map);
		}
	}

	/**
	 * 登录
	 */
	public void login() {
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString();

		if (validateInput(userName, password)) {
			// Password slot is null and the typed SMS code is passed as the third argument.
			Map<String, Object> map = AccountHelper.buildLoginParams(userName, null, password);
			startHttpRequest(HttpMethod.POST, "/p/patient_sessions", map);
		}
	}


	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// Only a successful code request starts the countdown; a failed one leaves the button
		// enabled.
		if (response.matchAPI(HttpMethod.POST, "/p/sms")) {
			setAlarm();
		} else if (response.matchAPI(HttpMethod.POST, "/p/patient_sessions")) {
			User user = AccountHelper.loginSuccess(response);
			XGPushManager.registerPush(AGBApplication.getInstance(), user.getId());
			if (user.isPerfectInfo()) {
				startActivity(new Intent(getActivity(), MainActivityN.class));
				// Finishing the host activity keeps Back from returning to login; unlike
				// LoginFragment, no task flags are set.
				getActivity().finish();
			} else {
				startActivity(new Intent(getActivity(), UserInfoRegisterActivity.class));
				getActivity().finish();
			}
		}
	}


	/**
	 * Takes the already-trimmed number from login(). For example, " 138..." passes if the trimmed
	 * text is a valid mobile number, while an empty code field fails at the last check and focuses
	 * the code input.
	 */
	private boolean validateInput(String userName, String password) {
		if (userName.isEmpty()) {
			ToastUtil.showNewToast(getActivity(), "填写手机号");
			userNameInput.requestFocus();
			return false;
		}

		if (!Validator.isMobileNumber(userName)) {
			ToastUtil.showNewToast(getActivity(), "手机号码不正确");
			userNameInput.requestFocus();
			return false;
		}

		if (password.isEmpty()) {
			ToastUtil.showNewToast(getActivity(), "填写验证码");
			passwordInput.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * Both callbacks post to the button, so the label and enabled state change on the UI thread
	 * whichever thread the timer calls from.
	 */
	public void setAlarm() {
		alarmTimer = new CountdownTimer(new CountdownTimer.CountdownListener() {
			@Override
			public void onUpdate(final int seconds) {
				if (alarmButton != null) {
					alarmButton.post(new Runnable() {
						@Override
						public void run() {
							// With seconds = 42, the label shows the retry text followed by "(42)"
							// while the button stays disabled.
							alarmButton.setText("重新获取(" + seconds + ")");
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
							// Restores the original label and re-enables the button so another
							// code can be requested.
							alarmButton.setText("获取验证码");
							alarmButton.setEnabled(true);
						}
					});
				}
			}
		});

		alarmTimer.start();
	}

}
