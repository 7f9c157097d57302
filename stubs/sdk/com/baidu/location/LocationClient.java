// Stand-in for the Baidu location SDK's LocationClient, in place of the device's positioning.
// Each start() gives one fix, on the main thread, read from the system properties
// standin.location.province / .city / .district / .street / .streetNumber
// (defaults 广东省 / 深圳市 / 南山区 / 科技南路 / 18).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    System.getProperty("standin.location.province", "广东省"),
                    System.getProperty("standin.location.city", "深圳市"),
                    System.getProperty("standin.location.district", "南山区"),
                    new Address(System.getProperty("standin.location.street", "科技南路"),
                            System.getProperty("standin.location.streetNumber", "18")));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }
}
