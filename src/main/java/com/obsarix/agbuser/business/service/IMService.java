package com.obsarix.agbuser.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's long-lived IM service, in the app's own process. The connection itself lives in the
 * binder, which IMServiceManager holds.
 */
public class IMService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return IMServiceManager.getInstance().getBinder();
	}
}
