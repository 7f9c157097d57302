/*
 * Checks the notifications the app posts for incoming messages, read back from Robolectric's
 * shadow of NotificationManager. A message that arrives while the user is on another screen is
 * notified, and opening the notification shows the chat. While the chat is open no notification is
 * posted. A recall received on another screen posts none either. Each check waits 1500 first,
 * giving the app time to post.
 */
package com.obsarix.agbuser.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.host.ChatSteps;
import standin.host.StatusBar;
import standin.host.Host;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job C7: a new-message notification on another screen opens the chat (through push in the background: PushTest). */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/**
	 * Returns "title: text" of the newest recorded notification, or an empty string when there is
	 * none, which is what the tests compare with after a cancel or when nothing was posted.
	 */
	private static String notified(Host host) {
		List<Notification> shown = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		if (shown.isEmpty()) {
			return "";
		}
		Notification n = shown.get(shown.size() - 1);
		return n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void aMessageOnAnotherScreenIsNotifiedAndOpensTheChat() throws Exception {
		Host host = TestApp.loggedIn();
		ChatSteps.doctor("d_1").sendText("p_1", "您好");
		assertTrue(host.until(() -> ChatApp.session(host) != null && ChatApp.stored(host).size() == 1, 5000));
		host.waitFor(1500);
		assertEquals("您有新的消息: 您好", notified(host));
		// Opens the posted notification; tapping it must lead to the chat that shows the message.
		StatusBar.open(host, "");
		assertEquals("ChatActivity", host.topName());
		assertTrue(host.shows("您好"));

		ChatSteps.doctor("d_1").sendText("p_1", "在看消息吗");
		assertTrue(host.until(() -> host.shows("在看消息吗"), 5000));
		host.waitFor(1500);
		assertEquals("not while the chat is open (the tapped one is gone)", "", notified(host));

		// a receipt or a recall on another screen is no new message
		ImServer.Peer doctor = ChatSteps.doctor("d_1");
		// The app confirms every received message in order. The first confirmation is for 您好 and
		// the second for 在看消息吗, whose id the recall names.
		doctor.await(ImMessageType.CONFIRM, 5000);
		String id = doctor.await(ImMessageType.CONFIRM, 5000).getMessageId();
		// Leaving the chat puts the app on a screen where a new message would be notified.
		host.back();
		doctor.send("p_1", ImRequestMessage.newBuilder().setType(ImMessageType.REPEAL).setMessageId(id));
		// Waits until the stored row carries the recall flag, so the check that follows comes
		// after the recall was handled.
		assertTrue(host.until(() -> ChatApp.stored(host).stream().anyMatch(m -> m.isRepeal()), 5000));
		host.waitFor(1500);
		assertEquals("", notified(host));
	}
}
