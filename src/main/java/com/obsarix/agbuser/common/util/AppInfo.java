package com.obsarix.agbuser.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.obsarix.agbuser.AGBApplication;

import java.util.UUID;

/**
 * 应用与设备信息
 */
public class AppInfo {

	/**
	 * A random id made on first use and kept in the app's preferences, so it stays the same for
	 * this installation and is never null.
	 */
	public static synchronized String getUDID() {
		SharedPreferences prefs = AGBApplication.getInstance().getSharedPreferences("app_info", Context.MODE_PRIVATE);
		String udid = prefs.getString("udid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			prefs.edit().putString("udid", udid).apply();
		}
		return udid;
	}

	/**
	 * The versionName, or "" when it cannot be read.
	 */
	public static String getVersion() {
		Context context = AGBApplication.getInstance();
		try {
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version != null ? version : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
