/*
 * Shows the splash layout for one second, then routes onward: to GuideActivity when isInstalled is
 * false, otherwise to the main screen, profile completion or login depending on login state. The
 * delayed jump is posted on a static handler and removed in onDestroy, and every branch finishes
 * the splash.
 */
package com.obsarix.agbuser.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.module.account.activity.LoginActivity;
import com.obsarix.agbuser.module.account.activity.UserInfoRegisterActivity;
import com.obsarix.agbuser.module.guide.GuideActivity;
import com.tencent.android.tpush.XGPushManager;

/**
 * 欢迎界面
 */
public class SplashActivity extends Activity {

	private final static int SPLASH_DELAY_MS = 1000;

	private static Handler handler = new Handler();
	private Runnable jumpRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		getWindow().setBackgroundDrawableResource(R.drawable.app_bg);

		jumpRunnable = new Runnable() {
			@Override
			public void run() {
				AGBPreferencesManager cachePrefs = new AGBPreferencesManager(SplashActivity.this.getApplication());
				if (cachePrefs.isInstalled()) {
					jumpToNextPage();
				} else {
					startActivity(new Intent(SplashActivity.this, GuideActivity.class));
				}
				finish();
			}

		};

		handler.postDelayed(jumpRunnable, SPLASH_DELAY_MS);
	}

	/**
	 * 跳转到下一页
	 */
	private void jumpToNextPage() {
		AGBApplication app = AGBApplication.getInstance();

		User user;
		// Without a live session, AccountHelper.checkLogin supplies the user; a non-null result
		// marks the app logged in and registers push under the user's id.
		if (app.isLogined()) {
			user = app.getCurrentUser();
		} else {
			user = AccountHelper.checkLogin();
		}

		if (user != null) {// 已经登录
			app.login();
			XGPushManager.registerPush(app, user.getId());
			if (user.isPerfectInfo()) {
				startActivity(new Intent(SplashActivity.this, MainActivityN.class));
			} else {
				startActivity(new Intent(SplashActivity.this, UserInfoRegisterActivity.class));
			}
		} else {
			startActivity(new Intent(SplashActivity.this, LoginActivity.class));
		}

	}

	@Override
	protected void onDestroy() {
		// Removing the callback keeps a splash closed early from launching the next screen later.
		handler.removeCallbacks(jumpRunnable);
		jumpRunnable = null;
		super.onDestroy();
	}
}
