/*
 * A lazily built singleton wraps one LocationClient and relays each fix to a replaceable listener.
 * initLocationService both sets that listener and starts the client.
 */
package com.obsarix.agbuser.common.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.obsarix.agbuser.business.service2.LocationHelper;

/**
 * Holds the app's one location client. Its fixes arrive on the main thread and go to the
 * listener of the latest initLocationService call.
 */
public class LocationUtil {

	private static LocationUtil instance;
	private final LocationClient mLocationClient;
	private LocationHelper.LocationListener listener;

	private LocationUtil(Context context) {
		// Uses the application context so the singleton does not hold on to the caller's Activity.
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Fixes that arrive while no listener is set are dropped.
				if (listener != null) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public static synchronized LocationUtil getInstance(Context context) {
		if (instance == null) {
			instance = new LocationUtil(context);
		}
		return instance;
	}

	/**
	 * Replaces any earlier listener, so only the latest caller gets fixes.
	 */
	public void initLocationService(LocationHelper.LocationListener listener) {
		this.listener = listener;
		mLocationClient.start();
	}

	/**
	 * Gives callers direct access to the client, for example to configure or stop it.
	 */
	public LocationClient getmLocationClient() {
		return mLocationClient;
	}
}
