package com.obsarix.agbuser.business.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the IM service and drives its connection. A connection that drops is opened
 * again while a URI is set; setUri(null) ends that.
 */
public class IMServiceManager {

	private static IMServiceManager instance;
	private final ADBinder binder = new ADBinder();
	private Context context;

	public static synchronized IMServiceManager getInstance() {
		if (instance == null) {
			instance = new IMServiceManager();
		}
		return instance;
	}

	ADBinder getBinder() {
		return binder;
	}

	public void startService(Context context) {
		this.context = context.getApplicationContext();
		this.context.startService(new Intent(this.context, IMService.class));
	}

	public void stopService() {
		binder.disconnect();
		if (context != null) {
			context.stopService(new Intent(context, IMService.class));
		}
	}

	/** uri: AGBApplication.getWebSocketUriString(), null when no user is held */
	public void connect(String uri) {
		if (uri != null) {
			binder.connect(uri);
		}
	}

	public void setUri(String uri) {
		binder.setUri(uri);
	}

	public void disconnect() {
		binder.disconnect();
	}

	public void setIMID(String imId) {
		binder.setIMID(imId);
	}
}
