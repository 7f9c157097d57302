/*
 * Exercises message states in the open chat against the IM server and a doctor peer. One test
 * stops the server so that two texts fail. The first is delivered by tapping its failed mark and
 * the second by reopening the chat, and the doctor must get each of them only once. The other test
 * recalls a confirmed text, ages a row past the recall window by rewriting its time in the DAO,
 * then copies it, deletes it and deletes several rows at once. It ends with the doctor recalling a
 * message of his own.
 */
package com.obsarix.agbuser.chat;

import android.content.ClipboardManager;
import android.content.Context;

import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;
import com.obsarix.agbuser.module.chat.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import standin.host.ChatSteps;
import standin.host.Host;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job C6: failed messages (timeout, retry, resend on open), recall within two minutes, copy, delete, multi-delete. */
@RunWith(RobolectricTestRunner.class)
public class FailedAndOldMessagesTest {

	@Test
	public void unconfirmedMessagesTurnFailedAndAreDeliveredByRetryAndOnOpen() throws Exception {
		Host host = ChatApp.openChat();
		// With the server down no confirmation can come back; settle lets the app notice the lost
		// connection before the first send.
		Host.im.stop();
		host.settle();
		host.type("messageEditText", "第一条");
		host.click("sendButton");
		// Right after the send the row shows the spinner and no failed mark, because the timeout
		// has not passed yet.
		assertTrue("sending until the timeout", host.find("progressBar") != null && host.find("ivSendFailed") == null);
		host.type("messageEditText", "第二条");
		host.click("sendButton");
		// The server stays down through this wait, so both texts go past the send timeout before
		// it comes back.
		host.waitFor(6000);
		ChatSteps.startIm();
		host.waitFor(3000);
		assertTrue("connected again", host.until(() -> Host.im.isOnline("p_1"), 5000));
		host.waitFor(1500);
		// stored is sorted oldest first, so index 1 is 第二条 and index 0 is 第一条.
		assertTrue("failed after the timeout", ChatApp.stored(host).get(1).isSendFail());
		assertTrue(ChatApp.stored(host).get(0).isSendFail() && ChatApp.shown(host).get(1).isSendFail());
		ImServer.Peer doctor = ChatSteps.doctor("d_1");

		// Tapping the failed mark resends that row only; the doctor receives 第一条, and 第二条 stays
		// failed until the chat is opened again.
		host.click("ivSendFailed");
		assertEquals("retried", "第一条", doctor.await(ImMessageType.TEXT, 5000).getTextObject().getContent());
		host.back();
		host.click("王医生");
		assertEquals("sent again on open", "第二条", doctor.await(ImMessageType.TEXT, 5000).getTextObject().getContent());
		assertTrue(ChatApp.confirmed(host));
		for (ADMessage row : ChatApp.stored(host)) {
			assertTrue(!row.isSendFail());
		}
		assertNull(host.find("ivSendFailed"));
		// Nothing more within 1000 shows that neither text was delivered twice by the retry and
		// the resend on open.
		assertNull("each once", doctor.await(ImMessageType.TEXT, 1000));
	}

	@Test
	public void recallWithinTwoMinutesCopyDeleteAndMultiDelete() throws Exception {
		Host host = ChatApp.openChat();
		ImServer.Peer doctor = ChatSteps.doctor("d_1");
		for (String text : new String[]{"早上的消息", "说错了", "第三条", "第四条"}) {
			host.type("messageEditText", text);
			host.click("sendButton");
		}
		ImMessage wrong = null;
		// The loop reads all four texts the doctor receives and keeps the one whose content is
		// 说错了; its server id is what the recall must carry.
		for (int k = 0; k < 4; k++) {
			ImMessage m = doctor.await(ImMessageType.TEXT, 5000);
			wrong = m.getTextObject().getContent().equals("说错了") ? m : wrong;
		}
		// The recall menu works on confirmed rows, so the test waits until every row has its
		// server message id.
		assertTrue(ChatApp.confirmed(host));
		ChatSteps.press(host, "说错了");
		host.click("撤回");
		assertEquals(wrong.getMessageId(), doctor.await(ImMessageType.REPEAL, 5000).getMessageId());
		assertTrue(host.shows("您撤销了一条消息") && !host.shows("说错了"));

		// two minutes later: no recall, but copy and delete
		ADMessage morning = ChatApp.stored(host).get(0);
		// 150000 ms is two and a half minutes before now, past the two-minute recall window. The
		// row is saved back and the chat reopened, so the menu reads the stored time.
		morning.setTimes(new Date(System.currentTimeMillis() - 150000));
		new ADMessageDAO(host.app).update(morning);
		host.back();
		host.click("王医生");
		ChatSteps.press(host, "早上的消息");
		assertNull(host.find("撤回"));
		host.click("复制");
		assertEquals("早上的消息", ((ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		ChatSteps.press(host, "早上的消息");
		host.click("删除");
		// The recalled row stays in storage as a recall notice, so deleting one of the four stored
		// rows leaves 3.
		assertTrue(!host.shows("早上的消息") && ChatApp.stored(host).size() == 3);

		// Back closes the long-press menu first, then leaves select mode, and stays in the chat
		ChatSteps.press(host, "第三条");
		host.back();
		assertTrue(host.find("更多") == null && host.top() instanceof ChatActivity);
		ChatSteps.press(host, "第三条");
		host.click("更多");
		assertNull("the input is hidden", host.find("messageEditText"));
		host.back();
		assertTrue(host.find("messageEditText") != null && host.top() instanceof ChatActivity);
		ChatSteps.press(host, "第三条");
		host.click("更多");
		host.click("第三条");
		host.click("第四条");
		// The header bar's right icon starts deleting the selected rows, and 删除 confirms it.
		host.click(((ChatActivity) host.top()).getHeaderBarView().getRightIconView());
		host.click("删除");
		// Of 3 rows, 第三条 and 第四条 are deleted, leaving only the recall notice.
		assertEquals(1, ChatApp.stored(host).size());
		assertTrue(ChatApp.stored(host).get(0).isRepeal());

		// the doctor recalls a message of his
		doctor.sendText("p_1", "发错了");
		// The app confirms the doctor's message, and the id in that confirmation is the id his
		// recall must name.
		String id = doctor.await(ImMessageType.CONFIRM, 5000).getMessageId();
		assertTrue(host.until(() -> host.shows("发错了"), 5000));
		doctor.send("p_1", ImRequestMessage.newBuilder().setType(ImMessageType.REPEAL).setMessageId(id));
		assertTrue(host.until(() -> host.shows("消息被撤销") && !host.shows("发错了"), 5000));
	}
}
