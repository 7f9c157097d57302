// Stand-in for the Tencent XG push SDK's XGPushBaseReceiver. Pushes and feedback arrive as
// broadcasts to the app's subclass (declared in the manifest for both actions):
// - ACTION_PUSH_MESSAGE, extras "title", "content", "custom_content" (String): a text message,
//   or, with boolean extra "notification" true, a notification (shown through the callback set
//   with XGPushManager.setNotifactionCallback, else by XGNotifaction.doNotify).
// - ACTION_FEEDBACK, extra "operation": "register" (extras "token", "account"), "unregister",
//   "settag"/"deltag" (extra "tagName"), "clicked"; int extra "errorCode" (default 0).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String customContent = intent.getStringExtra("custom_content");
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            if (intent.getBooleanExtra("notification", false)) {
                XGNotifaction notifaction = new XGNotifaction(context, title, content, customContent);
                if (XGPushManager.notifactionCallback != null) {
                    XGPushManager.notifactionCallback.handleNotify(notifaction);
                } else {
                    notifaction.doNotify();
                }
                onNotifactionShowedResult(context, new XGPushShowedResult());
            } else {
                onTextMessage(context, new XGPushTextMessage(title, content, customContent));
            }
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) return;
        int errorCode = intent.getIntExtra("errorCode", 0);
        String operation = String.valueOf(intent.getStringExtra("operation"));
        switch (operation) {
            case "register":
                onRegisterResult(context, errorCode, new XGPushRegisterResult(
                        intent.getStringExtra("token"), intent.getStringExtra("account")));
                break;
            case "unregister":
                onUnregisterResult(context, errorCode);
                break;
            case "settag":
                onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
                break;
            case "deltag":
                onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
                break;
            case "clicked":
                onNotifactionClickedResult(context, new XGPushClickedResult());
                break;
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
