/*
 * Vibrates the device for the given number of milliseconds when a vibrator is present.
 */
package com.obsarix.agbuser.common.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {
	public static void vibrate(Context mContext, long milliseconds){
		// Any exception from the service lookup or the vibrate call is swallowed, so a failure
		// just means no vibration.
		try {
			Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);  
	        if(null!=vib){
				if(vib.hasVibrator()){
					vib.vibrate(milliseconds); 
				}
			}
		} catch (Exception e) {
		}
		  
    }
}
