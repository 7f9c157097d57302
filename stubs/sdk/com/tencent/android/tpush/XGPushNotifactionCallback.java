// Stand-in for the Tencent XG push SDK's XGPushNotifactionCallback: lets the app handle a
// notification push before it is shown.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notifaction);
}
