package com.obsarix.agbuser.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用运行状态
 */
public class AppStatusUtil {

	/**
	 * 1 = the app's process runs in the foreground, 2 = it runs in the background, 3 = it is not
	 * among the running processes.
	 */
	public static int getAppSatus(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (context.getPackageName().equals(info.processName)) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
				}
			}
		}
		return 3;
	}
}
