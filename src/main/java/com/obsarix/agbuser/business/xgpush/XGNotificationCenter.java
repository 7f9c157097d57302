/*
 * Relays local broadcasts to a single listener. start registers the receiver for the action below
 * and stop removes it. Between the two calls, the "PushMsg" extra of each matching intent is
 * passed to the listener.
 */
package com.obsarix.agbuser.business.xgpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Receives the push commands XGMessageReceiver broadcasts inside the app.
 */
public class XGNotificationCenter {

    /**
     * Only intents with exactly this action reach the receiver.
     */
    private static final String ACTION = "com.obsarix.agbuser.xg";

    public interface NotificationListener {
        void onReceiveXGMessage(PushMsg msg);
    }

    private final LocalBroadcastManager broadcastManager;
    private NotificationListener listener;

    /**
     * An intent without the extra is dropped silently, and so is any intent while no listener is
     * set. The listener is read on each receive, so it can be swapped at any time.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushMsg msg = (PushMsg) intent.getSerializableExtra("PushMsg");
            if (listener != null && msg != null) {
                listener.onReceiveXGMessage(msg);
            }
        }
    };

    public XGNotificationCenter(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void setNotificationListener(NotificationListener listener) {
        this.listener = listener;
    }

    public void start() {
        broadcastManager.registerReceiver(receiver, new IntentFilter(ACTION));
    }

    public void stop() {
        broadcastManager.unregisterReceiver(receiver);
    }
}
