/*
 * Collects a phone number and password, checks them locally, and posts them to
 * "/p/patient_sessions". On success it passes the response to AccountHelper.loginSuccess,
 * registers push under the returned user id, and opens either the main screen or the
 * profile-completion screen. The username is prefilled from the application's current user, but
 * only once the view exists and userVisible is true. Nothing in this class calls login(), so the
 * hosting screen must call it.
 */
package com.obsarix.agbuser.module.account.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.util.Validator;
import com.obsarix.agbuser.module.MainActivityN;
import com.obsarix.agbuser.module.account.activity.ForgetPasswordActivity;
import com.obsarix.agbuser.module.account.activity.UserInfoRegisterActivity;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.tencent.android.tpush.XGPushManager;

import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
	public final static String TAG = "LoginFragment";

	private EditText userNameInput;
	private EditText passwordInput;
	private Button forgetPasswordButton;

	private View rootView2;

	/**
	 * Set only after bindViews has run, so fetchData never reaches the input fields while they are
	 * still null.
	 */
	private boolean viewCreated = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView2 = inflater.inflate(R.layout.account_fragment_login, container, false);
		bindViews();
		// Must be set before the fetchData call below; otherwise the guard would skip the prefill
		// on first creation.
		viewCreated = true;
		fetchData();
		return rootView2;
	}

	@Override
	protected void fetchData() {
		// fetchData is a BaseFragment override, so it can run before onCreateView; both flags must
		// hold before views are touched.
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
		userNameInput = (EditText) rootView2.findViewById(R.id.etUserName);
		passwordInput = (EditText) rootView2.findViewById(R.id.etPassword);
		forgetPasswordButton = (Button) rootView2.findViewById(R.id.tvForgetPassword);

		forgetPasswordButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Only the forgot-password button is registered with this listener, so clicks from any
		// other view do nothing.
		if (v.equals(forgetPasswordButton)) {
			startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
		}
	}

	/**
	 * 登录
	 */
	public void login() {
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString();

		// validateInput re-reads both fields itself and stops at the first failure with a toast
		// and focus on the offending field.
		if (validateInput()) {
			showHeaderBar(true);
			// Password goes in the second argument and the third is null; the SMS fragment fills
			// these the other way round.
			Map<String, Object> map = AccountHelper.buildLoginParams(userName, password, null);
			startHttpRequest(HttpMethod.POST, "/p/patient_sessions", map);
		}
	}


	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// Responses from any other request reaching this callback are ignored.
		if (response.matchAPI(HttpMethod.POST, "/p/patient_sessions")) {
			User user = AccountHelper.loginSuccess(response);
			XGPushManager.registerPush(AGBApplication.getInstance(), user.getId());
			if (user.isPerfectInfo()) {
				Intent intent1 = new Intent(getActivity(), MainActivityN.class);
				// NEW_TASK with CLEAR_TASK removes the login screens from the back stack, so Back
				// cannot return here.
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent1);
			} else {
				Intent intent1 = new Intent(getActivity(), UserInfoRegisterActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent1);
			}
		}
	}


	/**
	 * Checks run in order: empty number, number format, empty password. For example, "" gives the
	 * required message and "123" gives the invalid message. The password is not trimmed, so a
	 * single space counts as filled.
	 */
	private boolean validateInput() {
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString();

		if (userName.isEmpty()) {
			ToastUtil.showNewToast(getActivity(), getString(R.string.login_err_phone_required));
			userNameInput.requestFocus();
			return false;
		}

		if (!Validator.isMobileNumber(userName)) {
			ToastUtil.showNewToast(getActivity(), getString(R.string.login_err_phone_invalid));
			userNameInput.requestFocus();
			return false;
		}

		if (password.isEmpty()) {
			ToastUtil.showNewToast(getActivity(), getString(R.string.login_err_pwd_required));
			passwordInput.requestFocus();
			return false;
		}

		return true;
	}
}
