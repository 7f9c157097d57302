/*
 * Drops a click when it comes within 500 ms of the last accepted click; the timestamp is static,
 * so all instances share it.
 */
package com.obsarix.agbuser.module.common.view;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    private static long lastClickTime;

    /**
     * 是否连续点击
     */
    public synchronized static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks update the timestamp: clicks at 0, 300 and 600 ms give accept,
        // drop, accept.
        if (currentTime - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        if (!isFastClick()) {
            onClickOnce(view);
        }
    }

    public abstract void onClickOnce(View v);
}
