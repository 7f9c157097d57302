/*
 * Adds common device, app and session fields to a caller-supplied map in place, overwriting any
 * entries with the same keys.
 */
package com.obsarix.agbuser.business.http;

import android.content.Context;
import android.os.Build;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.util.AppInfo;

import java.util.Map;

public class CommonParams {
	public static void builderCommonParam(Context context, Map<String, Object> paramsMap) {
		paramsMap.put("udid", AppInfo.getUDID());
		paramsMap.put("platform", android.os.Build.MODEL);
		paramsMap.put("osType", "Android");
		paramsMap.put("os", "Android" + android.os.Build.VERSION.RELEASE);
		paramsMap.put("appVersion", AppInfo.getVersion());
		// Stored as a string of epoch milliseconds, captured at the moment of this call rather
		// than when the request is sent.
		paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
		paramsMap.put("bundleId", context.getPackageName());
		User user = AGBApplication.getInstance().getCurrentUser();
		// sessionToken is added only while a current user exists, so requests made with no user
		// carry no such key.
		if (user != null) {
			paramsMap.put("sessionToken", user.getSessionToken());
		}
	}
}
