/*
 * Turns incoming chat messages into system notifications. pushNotification builds an intent that
 * opens ChatActivity, creates a Notification with build using a fixed title and msg as text, and
 * posts it with notify unless the chat screen is current and the app status check returns 1.
 * buildContentFromImMessage gives a short preview text for a message. noReadMsgCount counts unread
 * messages for a session through the DAO classes.
 */
package com.obsarix.agbuser.business.service2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorDAO;
import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.dao.ADSessionDAO;
import com.obsarix.agbuser.business.persistent.po.ADApplicationType;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImApplicationObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMediaObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;
import com.obsarix.agbuser.common.util.AppStatusUtil;
import com.obsarix.agbuser.module.chat.activity.ChatActivity;

public class PushNotifierImpl implements PushNotifier {

	@Override
	public Notification build(Intent intent, Context context, String messageTitle, String messageContent) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setTicker("您收到一条新信息");
		builder.setContentTitle(messageTitle);
		builder.setContentText(messageContent);
		builder.setAutoCancel(true);
		builder.setSmallIcon(R.drawable.noticy_icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));

		// Request code 1 and flags 0 are the same on every call, so Android reuses an existing
		// matching PendingIntent instead of creating a new one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);
		builder.setContentIntent(pendingIntent);

		// DEFAULT_ALL turns on the default sound, vibration and lights; it is set on the builder
		// and again on the built object.
		builder.setDefaults(Notification.DEFAULT_ALL);

		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		return notification;
	}

	@Override
	public void notify(Context context, int id, Notification notification) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id already shown replaces that notification instead of adding another.
		nm.notify(id, notification);
	}

	@Override
	public String buildContentFromImMessage(ImMessage message) {
		StringBuilder sb = new StringBuilder();
		// TEXT messages show their content. MEDIA shows a tag for audio or image, and "[视频]" for
		// any other media type. Any other message type yields an empty string.
		if (message.getType() == GhImMessageObjects.ImMessageType.TEXT) {
			sb.append(message.getTextObject().getContent());
		} else if (message.getType() == GhImMessageObjects.ImMessageType.MEDIA) {
			ImMediaObject.ImMediaType mediaType = message.getMediaObject().getMediaType();
			if (mediaType == ImMediaObject.ImMediaType.AUDIO) {
				sb.append("[语音]");
			} else if (mediaType == ImMediaObject.ImMediaType.IMAGE) {
				sb.append("[图片]");
			} else {
				sb.append("[视频]");
			}
		} else if (message.getType() == ImMessageType.APPLICATION) {
			ImApplicationObject applicationObject = message.getApplicationObject();
			if (applicationObject != null) {
				int type = applicationObject.getType();
				// The message's integer is compared with ADApplicationType ordinals, so that
				// enum's order must match the numbers received; an unmatched type adds nothing.
				if (type == ADApplicationType.WEBPAGE.ordinal()) {
					sb.append("[网页]");
				} else if (type == ADApplicationType.INQUIRYFEE.ordinal()) {
					sb.append("[问诊费]");
				} else if (type == ADApplicationType.INQUIRYFORM.ordinal()) {
					sb.append("[问诊表]");
				} else if (type == ADApplicationType.TESTSHEET.ordinal()) {
					sb.append("[检测套餐]");
				}
			}
		}
		return sb.toString();
	}

	@Override
	public long noReadMsgCount(String messageSessionId) {
		AGBApplication app = AGBApplication.getInstance();
		// Requires a current user; with none, user.getId() throws NullPointerException.
		User user = app.getCurrentUser();
		ADSessionDAO sessionDao = new ADSessionDAO(app);
		ADSession session = sessionDao.findByFromId(user.getId(), messageSessionId);
		ADDoctorDAO doctorDAO = new ADDoctorDAO(app);
		doctorDAO.findByImId(messageSessionId, user.getId());

		long noReadCount = 0;
		// With no stored session for this user and id, the count stays 0; otherwise ADMessageDAO
		// counts the unread messages in that session.
		if (session != null) {
			int sessionId = session.getSessionId();
			ADMessageDAO messageDAO = new ADMessageDAO(app);
			noReadCount = messageDAO.notReadCount(sessionId, user.getId(), user.getImId());
		}

		return noReadCount;
	}

	@Override
	public void pushNotification(String toImId, String msg) {
		PushNotifier pushNotifier = new PushNotifierImpl();
		pushNotifier.noReadMsgCount(toImId);
		// A fixed id of 1 means each new notification replaces the previous one instead of
		// stacking.
		int msgId = 1;

		AGBApplication app = AGBApplication.getInstance();
		app.getCurrentUser().getDoctor();
		Intent chatIntent = null;
		chatIntent = new Intent(app, ChatActivity.class);
		// CLEAR_TOP clears any activities above an existing ChatActivity instead of stacking
		// another copy.
		chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		StringBuilder msgTitle = new StringBuilder();
		StringBuilder msgContent = new StringBuilder();
		msgTitle.append("您有新的消息");
		msgContent.append(msg);

		// The notification is skipped only when ChatActivity is current and getAppSatus returns 1.
		// For example, ChatActivity with status 2 still shows it, as does any other current
		// activity.
		if ((!(AGBApplication.getInstance().currentActivity instanceof ChatActivity))
				|| (AppStatusUtil.getAppSatus(app) != 1)) {
			Notification notification = pushNotifier.build(chatIntent, app, msgTitle.toString(), msgContent.toString());
			pushNotifier.notify(app, msgId, notification);
		}

	}
}
