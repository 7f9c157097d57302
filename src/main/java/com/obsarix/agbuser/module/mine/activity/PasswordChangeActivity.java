/*
 * Lets the user change their password. The submit button runs the form checks in initBaseLayout,
 * and only when all of them pass is a PATCH with the old and new passwords sent for the current
 * user. A successful reply for that same path shows a toast and logs the user out, so the next
 * sign-in uses the new password.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.ProfileParams;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.common.activity.BaseActivity;

import java.util.Map;

public class PasswordChangeActivity extends BaseActivity {

	private Button submitButton;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;

	/**
	 * Reacts only to the submit button; clicks from any other view are ignored.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(submitButton))
				initBaseLayout();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_password_change);
		setTitle(getString(R.string.mine_change_password));

		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(clickListener);
		oldPasswordEdit = (EditText) findViewById(R.id.password_ev);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_ev);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_ev);

	}

	private void initBaseLayout() {
		// All three values are trimmed, so surrounding spaces are dropped and a field of only
		// spaces counts as empty.
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();

		// Checks run in order and stop at the first failure, which focuses that field and shows a
		// toast; for example, a new password "abc12" (5 chars) fails the length check even when
		// the confirmation matches.
		if (oldPassword.isEmpty()) {
			oldPasswordEdit.requestFocus();
			ToastUtil.showNewToast(getActivity(), "请输入旧密码");
		} else if (newPassword.isEmpty()) {
			newPasswordEdit.requestFocus();
			ToastUtil.showNewToast(getActivity(), "请输入新密码");
		} else if (newPassword.length() < 6) {
			newPasswordEdit.requestFocus();
			ToastUtil.showNewToast(getActivity(), "密码至少6位以上");
		} else if (!confirmPassword.equals(newPassword)) {
			confirmPasswordEdit.requestFocus();
			ToastUtil.showNewToast(getActivity(), "请核对密码");
		} else {
			Map<String, Object> params = ProfileParams.buildModifyParams(oldPassword,
					newPassword);
			startHttpRequest(HttpMethod.PATCH,
					ApiPaths.modifyPassword(AGBApplication.getInstance().getCurrentUser().getId()),
					params);
		}
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// The path is rebuilt from the current user's id and must equal the one the request used
		// for this branch to match.
		if (response.matchAPI(HttpMethod.PATCH,
				ApiPaths.modifyPassword(AGBApplication.getInstance().getCurrentUser().getId()))) {
			ToastUtil.showNewToast(getActivity(), "修改成功,请使用新密码重新登录！");
			AGBApplication.getInstance().logout();
		}
	}

}
