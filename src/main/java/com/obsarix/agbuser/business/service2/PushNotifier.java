package com.obsarix.agbuser.business.service2;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;

/**
 * 构建推送消息，并显示在消息通知栏
 *
 */
public interface PushNotifier {
	
	/**
	 * 构建一个Notification
	 * 
	 * @param intent
	 *            确定点击通知栏后打开的Activity
	 * @param context
	 * @param messageTitle
	 * @param messageContent
	 * @return Notification
	 */
	public abstract Notification build(Intent intent, Context context, String messageTitle, String messageContent);

	/**
	 * 在消息通知栏显示通知消息
	 * 
	 * @param context
	 * 
	 * @param id
	 *            通知消息唯一标识
	 * @param notification
	 *            Notification对象
	 * 
	 */
	public abstract void notify(Context context, int id, Notification notification);

	/**
	 * 根据 ImMessage. 返回推送消息文本
	 * 
	 * @param message
	 * @return
	 */
	public abstract String buildContentFromImMessage(ImMessage message);

	/**
	 * 未读消息数量
	 * 
	 * @param messageSessionId
	 *            消息 session id
	 * @return
	 */
	public abstract long noReadMsgCount(String messageSessionId);

	/**
	 * Shows a notification carrying msg for the chat with toImId. PushNotifierImpl suppresses it
	 * while its chat screen is in front.
	 */
	public abstract void pushNotification(String toImId, String msg);
}
