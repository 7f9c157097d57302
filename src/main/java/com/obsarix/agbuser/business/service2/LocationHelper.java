/*
 * Starts and stops location updates through LocationUtil.getInstance, with LocationListener
 * receiving BDLocation results.
 */
package com.obsarix.agbuser.business.service2;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.obsarix.agbuser.common.util.LocationUtil;

public class LocationHelper {
	public static void statrtBdLocation(Context context, LocationListener listener) {
		LocationUtil instance = LocationUtil.getInstance(context);
		instance.initLocationService(listener);
	}

	public static void stopBdLocation(Context context) {
		// Stops the client only when it exists and is running, so calling this before starting, or
		// twice, does nothing.
		if (LocationUtil.getInstance(context).getmLocationClient() != null
				&& LocationUtil.getInstance(context).getmLocationClient().isStarted()) {
			LocationUtil.getInstance(context).getmLocationClient().stop();
		}
	}

	public interface LocationListener {
		public void onReceiveLocation(BDLocation location);
	}
}
