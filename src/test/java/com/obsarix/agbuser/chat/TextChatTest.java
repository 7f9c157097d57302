/*
 * Covers text chat with the doctor over the IM server. The first test sends two texts, checks the
 * doctor gets them in order from p_1, and checks each stored row holds the server's message id. It
 * then shows the doctor's reply and checks that a received row never turns failed. The second test
 * has the doctor send twenty texts before the chat opens, then checks the unread count, the pages
 * of fifteen and the end of the history.
 */
package com.obsarix.agbuser.chat;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.host.ChatSteps;
import standin.host.Host;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job C2: a text sent and confirmed, the doctor's reply, the history paged. */
@RunWith(RobolectricTestRunner.class)
public class TextChatTest {

	@Test
	public void textIsSentConfirmedAndTheDoctorsReplyAppears() throws Exception {
		Host host = ChatApp.openChat();
		ImServer.Peer doctor = ChatSteps.doctor("d_1");
		assertTrue("the title names the doctor", host.shows("王医生"));
		host.type("messageEditText", "医生您好");
		host.click("sendButton");
		host.type("messageEditText", "我想问一下");
		host.click("sendButton");
		// The doctor peer gets the texts in the order they were sent, so the first await is 医生您好.
		ImMessage first = doctor.await(ImMessageType.TEXT, 5000);
		ImMessage second = doctor.await(ImMessageType.TEXT, 5000);
		assertEquals("医生您好", first.getTextObject().getContent());
		assertEquals("p_1", first.getFromId());
		assertTrue(ChatApp.confirmed(host));
		// each row holds the message id the server confirmed for its custom id
		for (ImMessage got : new ImMessage[]{first, second}) {
			// Rows are stored under the custom id the app sent, so findById with it finds the row
			// the server confirmed.
			ADMessage row = new ADMessageDAO(host.app).findById(got.getCustomId());
			assertEquals(got.getMessageId(), row.getMessage_id());
			assertFalse(row.isSendFail());
		}
		assertNull("no failed mark", host.find("ivSendFailed"));

		doctor.sendText("p_1", "请讲");
		assertTrue(host.until(() -> host.shows("请讲"), 5000));
		assertEquals("请讲", ChatApp.last(ChatApp.shown(host)).getContent());
		// the received message was stored, and its timeout never marks it
		host.waitFor(11000);
		assertNull(host.find("ivSendFailed"));
	}

	@Test
	public void historyIsPagedFifteenAtATimeAndReceivedMessagesCountAsUnread() throws Exception {
		Host host = TestApp.loggedIn();
		ImServer.Peer doctor = ChatSteps.doctor("d_1");
		// The 5 ms pause between the twenty sends keeps their times apart, so the oldest-first
		// sort keeps their order.
		for (int k = 1; k <= 20; k++) {
			doctor.sendText("p_1", "第" + k + "条");
			Thread.sleep(5);
		}
		// The result is not checked here; the count assertion below fails if fewer than twenty
		// arrived.
		host.until(() -> ChatApp.session(host) != null && ChatApp.stored(host).size() == 20, 5000);
		User user = AGBApplication.getInstance().getCurrentUser();
		int sessionId = ChatApp.session(host).getSessionId();
		// All 20 arrived while no chat was open, and each counts as unread.
		assertEquals(20, new ADMessageDAO(host.app).notReadCount(sessionId, user.getId(), user.getImId()));

		host.click("消息");
		host.click("王医生");
		List<ADMessage> shown = ChatApp.shown(host);
		// The first page holds the newest 15, messages 6 to 20 (20 − 15 + 1 = 6).
		assertEquals(15, shown.size());
		assertEquals("第6条", shown.get(0).getContent());
		assertEquals("第20条", ChatApp.last(shown).getContent());
		// Swiping down at the top loads the older messages; the 5 left bring the list to 20,
		// starting at 第1条.
		host.swipe("messageListview", false);
		shown = ChatApp.shown(host);
		assertEquals(20, shown.size());
		assertEquals("第1条", shown.get(0).getContent());
		host.swipe("messageListview", false);
		assertEquals("nothing older", 20, ChatApp.shown(host).size());

		host.type("messageEditText", "收到");
		host.click("sendButton");
		// The count is still 20 after the chat was opened and a reply sent, so neither of them
		// changed it.
		assertEquals("a sent message is not unread", 20, new ADMessageDAO(host.app).notReadCount(sessionId, user.getId(), user.getImId()));
	}
}
