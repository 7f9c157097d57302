// Stand-in for the Baidu map SDK's Logger: writes to the Android log.
package com.baidu.mapapi.common;

import android.util.Log;

public class Logger {

    public static void logI(String tag, String message) {
        Log.i(tag, message);
    }
}
