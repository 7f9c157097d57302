/*
 * Receives pushes from the XG push service and routes them by the type field of their JSON custom
 * content. Type 01 is a command: it is rebroadcast in-process, then cmd 0003 triggers a forced
 * logout, while any other command shows a notification titled from cmdTitles that opens
 * MainActivityN. Type 02 is a chat push, notified only when app status is 2 and debounced through
 * a delayed PushImTask. On successful registration the token is stored, the IM socket reconnected
 * and the token posted to the /p/devices endpoint.
 */
package com.obsarix.agbuser;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.obsarix.agbuser.business.http.HttpRequest;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.service2.PushNotifier;
import com.obsarix.agbuser.business.service2.PushNotifierImpl;
import com.obsarix.agbuser.business.xgpush.PushMsg;
import com.obsarix.agbuser.common.util.AppStatusUtil;
import com.obsarix.agbuser.common.util.JsonUtils;
import com.obsarix.agbuser.module.MainActivityN;
import com.obsarix.agbuser.module.account.activity.LoginActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.HashMap;
import java.util.Map;

public class XGMessageReceiver extends XGPushBaseReceiver {

    public static final String	TAG			= "TPushReceiver";
    private LocalBroadcastManager broadcastManager;
    private Handler				handler;
    private PushImTask			pendingTask;
    /**
     * Maps command codes to notification titles; a code not listed yields a null title.
     */
    private static Map<String, String> cmdTitles = new HashMap<String, String>();
    private static String CLASS_TAG = "XGMessageReceiver";
    static {
        cmdTitles.put("0001", "系统通知");
        cmdTitles.put("0002", "系统错误");
        cmdTitles.put("0003", "账号退出");
        cmdTitles.put("0004", "新增事件");
        cmdTitles.put("0005", "事件状态改变");
        cmdTitles.put("0006", "吃药提醒");
        cmdTitles.put("0009", "血检服务状态改变");
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {

        Log.d(CLASS_TAG, "收到消息:" + message.toString());
        // The custom content must parse to a non-null PushMsg with a type, and type 01 pushes also
        // need a cmd, since these are dereferenced without checks.
        PushMsg msg = JsonUtils.jsonToObject(message.getCustomContent(), PushMsg.class);
        // The visible push text is copied into the PushMsg so the in-process broadcast and
        // PushImTask both see it.
        msg.setContent(message.getContent());
        if (msg.getType().equals("01")) {
            // Every command, including the logout command, is broadcast before it is acted on.
            broadcastPushMsg(context, msg);
            String title = cmdTitles.get(msg.getCmd());

            //账号退出
            if(msg.getCmd().equals("0003")) {
                // Status is read before the kick flag and the logout or logoff call, then read
                // again below, so the toast-or-notification choice reflects the status after
                // logging out.
                int viewNum = AppStatusUtil.getAppSatus(context);
                AGBApplication.getInstance().setKick(true);

                // Status 1 leads to logout; any other status leads to logoff.
                if(viewNum == 1) {
                    AGBApplication.getInstance().logout();
                } else {
                    AGBApplication.getInstance().logoff();
                }

                if(AppStatusUtil.getAppSatus(context) == 1) {
                    Toast.makeText(context, "您的账号在其它设备上登录",
                            Toast.LENGTH_LONG).show();
                } else {
                    // The notification opens LoginActivity and shows fixed text instead of the
                    // push content.
                    showNotification(context, title,"您的新的消息", LoginActivity.class);
                }
            } else {
                showNotification(context, title, message.getContent(), MainActivityN.class);
            }
        } else if (msg.getType().equals("02")) {
            // Chat pushes are dropped unless app status is 2.
            if(AppStatusUtil.getAppSatus(context) != 2) return;
            // Same debounce as the socket listener: a task still pending from an earlier chat push
            // is cancelled, so pushes arriving less than a second apart give one notification for
            // the last one.
            if(handler != null && pendingTask != null) handler.removeCallbacks(pendingTask);

            //延迟一秒推送通知
            handler = new Handler();
            pendingTask = new PushImTask(msg);
            handler.postDelayed(pendingTask, 1000);
        }
    }

    /**
     * Every call passes id 1 to the notifier. NEW_TASK is required to start an activity from a
     * non-activity context, and CLEAR_TOP clears activities above an existing instance of the
     * target.
     */
    private void showNotification(Context context, String title, String content, Class<?> targetActivity) {
        PushNotifier notifier = new PushNotifierImpl();
        Intent intent = new Intent(context, targetActivity);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notifier.notify(context, 1, notifier.build(intent, context, title, content));
    }
    /**
     * 在应用内广播推送消息
     */
    private void broadcastPushMsg(Context context, PushMsg msg) {
        // The manager is created lazily here because onTextMessage can run before onRegisterResult
        // has set it.
        if(broadcastManager == null) broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.putExtra("PushMsg", msg);
        // LocalBroadcastManager delivers only within this process, so only receivers registered
        // for this action string get the PushMsg extra.
        intent.setAction("com.obsarix.agbuser.xg");

        broadcastManager.sendBroadcast(intent);
    }





    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        broadcastManager = LocalBroadcastManager.getInstance(context);

        if (context == null || message == null)
        {
            return;
        }

        String text = "";
        // Error code 0 means registration succeeded; any other code is only logged.
        if (errorCode == 0) {
            text = message + "注册成功";
            final String token = message.getToken();
            Log.d("PushRegisterSuccess","token is " + token);
            //保存持久化
            AGBApplication.getInstance().updatePushToken(token);
            //重新连接
            AGBApplication.getInstance().getApplicationHelper().connect();
            // The upload outcome is only logged on success; errors are ignored and the upload is
            // not retried here.
            HttpRequest request = new HttpRequest(context, "/p/devices");
            request.addParam("token",token);
            request.setHttpEventListener(new HttpRequest.HttpEventListener() {
                @Override
                public void requestDidStart() {

                }

                @Override
                public void requestDidSuccessful(HttpResponse response) {
                    Log.d("PushRegisterSuccess","token is success upload");
                }

                @Override
                public void requestDidError(HttpResponse response) {

                }
            });
            request.startPostRequest();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        String text = "";
        // Only logs the outcome; error code 0 again means success.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }
}
