// Stand-in for the Tencent XG push SDK's XGPushManager. Registration hands the app's receiver a
// token derived from the account, as a FEEDBACK broadcast (see XGPushBaseReceiver).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XGPushManager {

    static XGPushNotifactionCallback notifactionCallback;

    public static void registerPush(Context context, String account) {
        Intent intent = feedback(context, "register");
        intent.putExtra("account", account);
        intent.putExtra("token", token(account));
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        context.sendBroadcast(feedback(context, "unregister"));
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    private static Intent feedback(Context context, String operation) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra("operation", operation);
    }

    /** The same account always gets the same token, different accounts different ones. */
    private static String token(String account) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(String.valueOf(account).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
