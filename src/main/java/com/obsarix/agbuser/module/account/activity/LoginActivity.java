/*
 * Hosts two interchangeable login forms, password and SMS, in a single fragment slot. The shared
 * login button is routed to whichever form is showing. loginMode records the active form and must
 * stay in step with the fragment shown and the button labels, which onClick changes together. The
 * screen also offers registration and a support dialog that places a phone call. Each time it
 * resumes, it clears all notifications.
 */
package com.obsarix.agbuser.module.account.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.account.fragment.LoginFragment;
import com.obsarix.agbuser.module.account.fragment.SmsLoginFragment;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private LoginFragment loginFragment;
	private SmsLoginFragment smsLoginFragment;
	private Button switchModeButton,registerButton,contactButton,loginButton;
	private AGBDialog callDialog;
	/**
	 * Fetched in onCreate, which runs before onResume first uses it.
	 */
	private NotificationManager notificationManager;
	private int loginMode = 0; // 0为密码登录，1为短信登录
	/**
	 * NEW_TASK with CLEAR_TASK removes every activity in the task before this one starts, so back
	 * cannot return to screens used while signed in.
	 */
	public static void logout(Activity context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		notificationManager.cancelAll();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.app_bg);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		showHeaderBar(false);
		setContentView(R.layout.account_activity_login);
		setTitle(getResources().getString(R.string.account_login));
		
		contactButton=(Button)findViewById(R.id.btnContact);
		switchModeButton=(Button) findViewById(R.id.btnNote);
		registerButton=(Button) findViewById(R.id.btnRegister);
		
		registerButton.setOnClickListener(this);
		switchModeButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		// The password form is shown first, matching loginMode's initial value of 0.
		showFragment(0);
		
		loginButton=(Button)findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.equals(switchModeButton)){
			// Each switch replaces the fragment, relabels both buttons and then updates loginMode,
			// so a later tap on the login button reaches the visible form.
			switch (loginMode) {
			case 0:{  // 密码登录->短信登录
				showFragment(1);
				switchModeButton.setText("账号登录");
				loginButton.setText("快速登录");
				loginMode = 1;
			}break;
			case 1:{ // 短信登录->密码登录
				showFragment(0);
				switchModeButton.setText("短信登录");
				loginButton.setText("登录");
				loginMode=0;
			}break;
			default:
				break;
			}
			
		}else if(v.equals(registerButton)){
			startActivity(new Intent(this,RegisterActivity.class));
		}else if(v.equals(contactButton)){
			// Built on the first tap and reused afterwards; later taps only show it again.
			if(callDialog==null){
				callDialog= new AGBDialog(LoginActivity.this);
				callDialog.setTitle("联系客服");
				callDialog.setMessage(getString(R.string.login_call_customer_alter));
				ButtonsAndViewProvider adapter=new ButtonsAndViewProvider() {
					private List<Button> buttonList=new ArrayList<Button>();
					@Override
					public List getButtons() {
						return  buttonList;
					}
					@Override
					public View getView() {
						View view= LayoutInflater.from(getActivity()).inflate(R.layout.login_call_customer_dialog, null);
						buttonList.add((Button) view.findViewById(R.id.btnButton1));
						return view;
					}
				};
				callDialog.setAdapter(adapter);
				callDialog.setDialogListener(new AGBDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(int index) {
						callDialog.dismiss();
						callCustomerService();
					}
				});
			}
			callDialog.show();
		}else if(v.equals(loginButton)){
			// Delegates to the form fragment matching loginMode.
			if (loginMode == 0) {
				loginFragment.login();
			}else{
				smsLoginFragment.login();
			}
		}
	}
	
	/**
	 * 拨打客服电话
	 */
	private void callCustomerService(){
				Intent intent = new Intent();
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the call phone permission.
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse(getString(R.string.logint_customer_phone)));
				startActivity(intent);
	}
	
	/**
	 * Each form fragment is created once and reused, and replace keeps one form in the slot; an
	 * index other than 0 or 1 commits an empty transaction.
	 */
	protected void showFragment(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (index) {
		case 0:
			if (loginFragment == null) {
				loginFragment = new LoginFragment();
			}
			transaction.replace(R.id.fragment, loginFragment, "LoginFragment");
			break;
			
		case 1:
			if (smsLoginFragment == null) {
				smsLoginFragment = new SmsLoginFragment();
			}
			transaction.replace(R.id.fragment, smsLoginFragment, "SmsLoginFragment");
			break;
		}
		// commitAllowingStateLoss lets the switch happen even after the activity's state was
		// saved, though the change may then not be restored.
		transaction.commitAllowingStateLoss();
	}
	
	
	@Override
	public void onBackPressed() {
		// Calling finish after the default back handling ends this screen explicitly.
		super.onBackPressed();
		finish();
	}
}
