/*
 * Runnable that turns one received chat message into a push notification: run reads the sender id,
 * derives a short content string from the message type, and hands both to a new PushNotifierImpl.
 * The socket listener in ImConnectionHelper builds one per message and posts it to a Handler with
 * a one-second delay, so a newer message can cancel it before it runs.
 */
package com.obsarix.agbuser;

import android.content.Context;

import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMediaObject.ImMediaType;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;
import com.obsarix.agbuser.business.service2.PushNotifier;
import com.obsarix.agbuser.business.service2.PushNotifierImpl;

public class ChatNotificationTask implements Runnable {

    private String title;

    private ImMessage message;

    private Context context;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(ImMessage message) {
        this.message = message;
    }

    public ChatNotificationTask(Context context, String title, ImMessage message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {

        String from_id = message.getFromId();
        PushNotifier notifier = new PushNotifierImpl();
        String content = "";
        ImMessageType type = message.getType();
        // Media messages get a fixed bracketed label for audio, image or video; any other media
        // type leaves content empty, as does any message type other than MEDIA or TEXT.
        if(type == ImMessageType.MEDIA) {
            ImMediaType mediaType = message.getMediaObject().getMediaType();
            if(mediaType == ImMediaType.AUDIO) content = "[语音]";
            else if(mediaType == ImMediaType.IMAGE) content = "[图片]";
            else if(mediaType == ImMediaType.VIDEO) content = "[视频]";
        } else if(type == ImMessageType.TEXT) {
            content = message.getTextObject().getContent();
        }
        notifier.pushNotification(from_id, content);
    }


}
