/*
 * Lets the signed-in user link to a doctor, either by typing an invitation code into a dialog or
 * by scanning one with the capture activity. Both paths send the same POST, built from the code.
 * requestDidSuccessful stores the returned doctor locally, removing any earlier row for the same
 * doctor and user first. It then attaches the doctor to the current user and returns to the main
 * screen with the back stack cleared. The entry type passed in the intent only decides where
 * skipping leads: new users continue to the diagnosis step, and any other type just closes this
 * screen.
 */
package com.obsarix.agbuser.module.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorDAO;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.MainActivityN;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.google.zxing.activity.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料
 * 
 */
public class BundleDoctorActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Entry type values read from EXTRA_TYPE; only the skip button behaves differently between
	 * them.
	 */
	public static final int TYPE_NEW_USER = 1;
	public static final int TYPE_EXISTING_USER = 2;
	
	public static final String EXTRA_TYPE = "type";

	private TextView bindCodeText, bindArText; // 邀请码、AR绑定
	private View skipButton; // 跳过按钮
	private int entryType;
	private AGBDialog dialog;
	private EditText codeEditText;

	/**
	 * Starts this screen with the given entry type; any value other than TYPE_NEW_USER is treated
	 * like an existing user when skipping.
	 */
	public static void startActivity(Context context, int type) {
		Intent intent = new Intent(context, BundleDoctorActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to TYPE_NEW_USER, so skipping then moves on to
		// PerfectDiagnosisActivity.
		entryType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_NEW_USER);
		initBaseLayout();
	}

	private void initBaseLayout() {
		setContentView(R.layout.account_activity_perfect_info1);
		setTitle("绑定医生");
		bindCodeText = (TextView) findViewById(R.id.tvBindForCode);
		bindArText = (TextView) findViewById(R.id.tvBindForAr);
		skipButton = findViewById(R.id.btnSkip);

		bindCodeText.setOnClickListener(this);
		bindArText.setOnClickListener(this);
		skipButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.equals(bindArText)) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			// Request code 16 is matched in onActivityResult to read the scanned text.
			startActivityForResult(intent, 16);
			getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
		} else if (v.equals(skipButton)) { // 跳过按钮
			if (entryType == TYPE_NEW_USER) {
				// New users continue the setup flow while this screen stays on the stack
				// underneath.
				startActivity(new Intent(this, PerfectDiagnosisActivity.class));
			} else {
				finish();
			}
		} else if (v.equals(bindCodeText)) { // 邀请码
			// Clears the entry left from an earlier dialog; the field is reassigned whenever the
			// new dialog's getView inflates a fresh layout.
			if (codeEditText != null) {
				codeEditText.setText("");
			}
			showCodeDialog();
		}
	}

	private void showCodeDialog() {
		// A new dialog is built on every click and kept in the field so the button listener can
		// dismiss it.
		dialog = new AGBDialog(getActivity());
		dialog.setTitle("请输入您收到的邀请码");
		dialog.showMessage(false);
		dialog.setAdapter(new ButtonsAndViewProvider() {
			List<View> buttonList = new ArrayList<View>();

			@Override
			public List<View> getButtons() {
				return buttonList;
			}

			@Override
			public View getView() {
				// Clearing first means repeated getView calls leave a single bind button in the
				// list rather than one per call.
				buttonList.clear();
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.account_bind_code, null);
				codeEditText = (EditText) view.findViewById(R.id.etCode);
				buttonList.add(view.findViewById(R.id.btnBind));
				return view;
			}
		});

		dialog.setDialogListener(new AGBDialog.ButtonClickListener() {
			@Override
			public void onButtonClick(int index) {
				// Reads whichever field the latest getView inflated; surrounding spaces are
				// trimmed, so input of only spaces counts as empty.
				String code = codeEditText.getText().toString().trim();
				if (code.isEmpty()) {
					ToastUtil.showNewToast(getActivity(), "请先输入邀请码");
				} else {
					dialog.dismiss();
					// The code becomes part of the request path, and no body is sent.
					startHttpRequest(HttpMethod.POST, ApiPaths.postHostDoctorUrl(code), null);
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed scans are ignored without any message.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 16: // AR绑定
				// The scanner's text arrives under the "result" extra and is posted exactly like a
				// typed invitation code.
				String code = data.getStringExtra("result");
				startHttpRequest(HttpMethod.POST, ApiPaths.postHostDoctorUrl(code), null);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		User user = AGBApplication.getInstance().getCurrentUser();
		// A response without a doctor entry leaves the screen open and changes nothing stored.
		ADDoctor doctor = response.parseResult("doctor", ADDoctor.class); // 获取服务器返回的医生数据
		if (doctor != null) {
			doctor.setUser(user);
			// 删除原有的医生数据(可能已经存在)
			ADDoctorDAO adDoctoDao = new ADDoctorDAO(getActivity());
			// Looks up any earlier row for this doctor and user pair so a repeated binding is
			// removed before the new record is saved.
			ADDoctor oldADDoctor = adDoctoDao.findByDoctorIdUserId(doctor.getId(), user.getId());
			adDoctoDao.delete(oldADDoctor);
			// 保存医生数据
			adDoctoDao.saveOrUpdate(doctor);

			// 关联用户数据
			UserDAO userDao = new UserDAO(getActivity());
			// The user record is pointed at the newly saved doctor and persisted as well.
			user.setDoctor(doctor);
			userDao.saveOrUpdate(user);

			ToastUtil.showNewToast(getActivity(), "绑定成功！");
			// Opens the main screen with the back stack cleared, then closes this screen too.
			MainActivityN.startActivityForClearTop(getActivity());
			finish();
		}
	}
}
