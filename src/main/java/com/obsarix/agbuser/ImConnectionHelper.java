/*
 * Connects the app to the instant-messaging socket for one user and reacts to incoming messages.
 * startMessageMonitor binds the user into the MessageManager singleton, opens the socket, creates
 * an IMManager and installs a listener. onMessage then marks recalled messages, updates the stored
 * copy of a sent message when the peer confirms it, or stores a received text or media message and
 * sends back a confirm. For message types other than REPEAL and CONFIRM, and only when app status
 * is 1 and the current activity is not a ChatActivity, a ChatNotificationTask is posted one second
 * later.
 */
package com.obsarix.agbuser;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.mapapi.common.Logger;
import com.obsarix.agbuser.business.helper.MessageManager;
import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.ADMessageType;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.MessageType;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;
import com.obsarix.agbuser.business.service.IMManager;
import com.obsarix.agbuser.business.service.IMServiceManager;
import com.obsarix.agbuser.business.service.MessageListener;
import com.obsarix.agbuser.common.util.AppStatusUtil;
import com.obsarix.agbuser.module.chat.activity.ChatActivity;

import java.util.Date;

public class ImConnectionHelper {

    private static final String TAG = "AGBApplicationHelper";
    private String appIdentifier = "";

    private Context context;
    private User user;

    private IMServiceManager connectionManager;
    private IMManager imManager;

    public ImConnectionHelper(Context context, User user) {
        this.context = context;
        this.user = user;
        this.appIdentifier = AGBApplication.imHost;
        this.connectionManager = IMServiceManager.getInstance();
    }

    /**
     * Asks the shared IMServiceManager to connect to the URI that AGBApplication builds;
     * XGMessageReceiver also calls this after a push token is registered.
     */
    public void connect() {
        connectionManager.connect(AGBApplication.getInstance().getWebSocketUriString());
    }

    public void startMessageMonitor() {
        // Rebinds the shared MessageManager to this user before connecting, so the listener's
        // saves run against this user.
        MessageManager.getInstance(context, user).setUser(user);
        connect();
        // Each call creates a new IMManager and replaces the field, so stopChatMonitor reaches
        // only the most recent one.
        imManager = new IMManager(context);
        imManager.setMessageListener(new MessageListener() {

            /**
             * 延迟任务
             */
            public Handler handler;

            /**
             * 聊天通知任务，用于延迟发送
             */
            public ChatNotificationTask pendingNotification;

            @Override
            public void onTimeout(String message) {
            }
            // Reads the IM payload before checking the outer type; the notification step sits
            // inside the IM branch, so APP messages never notify.
            @Override
            public void onMessage(GhWsResponseMessage message) {
                MessageManager mgr = MessageManager.getInstance(context, user);

                ImMessage immessage = message.getImMessage();
                if(message.getType() == MessageType.APP) {
                    //APP消息

                } else {//IM消息
                    ImMessageType type = immessage.getType();
                    // A recall from the peer looks up the stored copy by server message id and
                    // flags it as repealed; if none is stored, nothing changes.
                    if(type == ImMessageType.REPEAL) {//对方撤销消息
                        Logger.logI("App", "-------消息被撤销");
                        ADMessageDAO adMessageDAO = new ADMessageDAO(context);
                        ADMessage adMessage = adMessageDAO.findByMessageId(immessage.getMessageId());
                        if(adMessage != null) {
                            adMessage.setRepeal(true);
                            adMessageDAO.update(adMessage);
                        }
                    } else if(type == ImMessageType.CONFIRM) {//对方收到消息
                        if(immessage == null) {

                        } else {
                            ADMessageDAO adMessageDAO = new ADMessageDAO(context);
                            // The confirm carries the local id this client sent as custom id; the
                            // stored row then gets the server message id, the server time and its
                            // send-failure flag cleared.
                            ADMessage adMessage = adMessageDAO.findById(immessage.getCustomId());//找到之前发送的消息
                            if(adMessage != null) {
                                adMessage.setMessage_id(immessage.getMessageId());
                                adMessage.setTimes(new Date(message.getTime()));
                                adMessage.setSendFail(false);
                                mgr.saveSendMessage(adMessage);
                            }
                        }
                    } else {
                        //其它消息
                        if(type == ImMessageType.TEXT) {
                            Logger.logI("App", "-------消息类型：TEXT");
                        } else if(type == ImMessageType.MEDIA) {
                            Logger.logI("App", "-------消息类型：MEDIA");
                        } else if(type == ImMessageType.APPLICATION) {
                            Logger.logI("App", "-------消息类型：APPLICATION");
                        } else if(type == ImMessageType.SYSTEM) {
                            Logger.logI("App", "-------消息类型：SYSTEM");
                        } else {
                            Log.d(TAG, "其它:" + type.getNumber());
                        }

                        //保存消息
                        ADMessage adMessage = mgr.bytesToADMessage(immessage);
                        // Only TEXT and MEDIA messages are saved and acknowledged; APPLICATION,
                        // SYSTEM and other types are only logged, and a null result from
                        // bytesToADMessage skips both steps.
                        if(adMessage != null && (type == ImMessageType.TEXT || type == ImMessageType.MEDIA)){
                            adMessage.setTimes(new Date(message.getTime()));
                            mgr.saveSendMessage(adMessage);

                            //发送confirm消息
                            adMessage.setTo_id(immessage.getFromId());
                            // Sender and receiver are swapped and the type changed only after
                            // saveSendMessage, so the save sees the message with its received
                            // direction before the object is reused as the confirm.
                            adMessage.setFrom_id(immessage.getToId());
                            adMessage.setMessageType(ADMessageType.CONFIRM);
                            imManager.send(mgr.messageToByte(adMessage));
                        }
                    }

                    //应用状态为1且当前不在聊天界面时，延迟发送通知
                    if(type != ImMessageType.REPEAL && type != ImMessageType.CONFIRM
                            && AppStatusUtil.getAppSatus(context) == 1 && !(AGBApplication.getInstance().currentActivity instanceof ChatActivity)) {

                        // Cancels the notification still waiting from an earlier message; for
                        // example, three messages 300 ms apart yield a single notification for the
                        // third, one second after it arrives.
                        if(handler != null && pendingNotification != null) handler.removeCallbacks(pendingNotification);

                        // new Handler() binds to the calling thread's Looper, so onMessage must
                        // run on a thread that has one.
                        handler = new Handler();
                        pendingNotification = new ChatNotificationTask(context, "您的新的消息", immessage);
                        handler.postDelayed(pendingNotification, 1000);
                    }
                }
            }
        });
    }

    /**
     * Does nothing if startMessageMonitor was never called; only the IMManager is told to stop.
     */
    public void stopChatMonitor() {
        if(imManager != null) imManager.stopMonitor();//关闭消息触发

    }

}
