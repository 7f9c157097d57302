/*
 * Checks the messages tab against a doctor peer on the IM server. The doctor's row shows his name,
 * title and gender, then the last stored message: plain text for a text message and [语音] for a
 * voice. The list, the chat and the received messages must all share a single session for d_1. A
 * second test removes the first patient's doctorId in the backend before login, so the tab offers
 * binding instead of the doctor.
 */
package com.obsarix.agbuser.chat;

import android.widget.TextView;

import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.persistent.dao.ADSessionDAO;
import com.obsarix.agbuser.business.persistent.po.ADSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.ChatSteps;
import standin.host.Host;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job C1: the messages tab, and the doctor's session created once, when missing. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

	@Test
	public void messagesTabListsTheDoctorsSessionWithItsLastMessage() throws Exception {
		Host host = TestApp.loggedIn();
		ImServer.Peer doctor = ChatSteps.doctor("d_1");
		host.click("消息");
		assertTrue(host.shows("王医生") && host.shows("主任医师") && host.shows("女"));
		// With no message yet, the last-message view must be absent, not just empty.
		assertNull("no message yet", host.find("tvLastMsg"));
		// Taken before any message arrives, so the end of the test can check that the same session
		// id is still in use.
		ADSession session = ChatApp.session(host);

		doctor.sendText("p_1", "记得按时服药");
		assertTrue(host.until(() -> ChatApp.stored(host).size() == 1, 5000));
		// Leaving the tab and coming back reloads the list, so the new last message shows.
		host.click("首页");
		host.click("消息");
		assertEquals("记得按时服药", ((TextView) host.need("tvLastMsg")).getText().toString());

		doctor.send("p_1", ChatSteps.voice(2));
		assertTrue(host.until(() -> ChatApp.stored(host).size() == 2, 5000));
		host.click("王医生");
		host.back();
		host.click("首页");
		host.click("消息");
		assertEquals("[语音]", ((TextView) host.need("tvLastMsg")).getText().toString());
		// the list, the chat and the received messages all found the one session
		int sessions = 0;
		// Counts the stored sessions whose sender is d_1; a second session made by the chat or by
		// a received message would bring the count to 2.
		for (ADSession s : new ADSessionDAO(host.app).findAll()) {
			sessions += s.getFromId().equals("d_1") ? 1 : 0;
		}
		assertEquals(1, sessions);
		assertEquals(session.getSessionId(), ChatApp.session(host).getSessionId());
	}

	@Test
	public void withoutADoctorTheTabOffersBinding() {
		// This changes the backend record that login reads, so it has to come before loggedIn().
		Host.backend().db.getJSONArray("patients").getJSONObject(0).remove("doctorId");
		Host host = TestApp.loggedIn();
		host.click("消息");
		assertTrue(host.shows("您还没有绑定医生哦"));
		host.click("绑定医生");
		assertEquals("BundleDoctorActivity", host.topName());
	}
}
