/*
 * Checks how the chat addresses outgoing messages when the session's doctor group has two members.
 * A second doctor is saved into the session's group in the local database, and the IM server is
 * told to fan that group out to d_1, d_2 and the sender. A voice message must then reach both
 * doctors with the group id and an empty to id. A text afterwards must go to d_1 alone. The
 * finally block resets the server's groups and closes the second peer, so later tests see neither.
 */
package com.obsarix.agbuser.chat;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorDAO;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorGroupDAO;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.ADDoctorGroup;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import standin.host.ChatSteps;
import standin.host.Host;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The IM routing rule: a session's group of several doctors gets the group id, one doctor his IM id. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

	@Test
	public void aGroupOfDoctorsGetsEveryMemberAndOneDoctorOnlyHim() throws Exception {
		Host host = ChatApp.openChat();
		ImServer.Peer first = ChatSteps.doctor("d_1");
		ImServer.Peer second = ImServer.Peer.connect("d_2");
		ADSession session = ChatApp.session(host);
		// Saving the second doctor and his membership gives the session's group two members, the
		// case that routes by group id.
		ADDoctor doctor = new ADDoctor();
		doctor.setId("2");
		doctor.setImId("d_2");
		doctor.setName("李医生");
		doctor.setUser(AGBApplication.getInstance().getCurrentUser());
		new ADDoctorDAO(host.app).save(doctor);
		ADDoctorGroup member = new ADDoctorGroup();
		member.setGroup(session.getGroup());
		member.setDoctor(doctor);
		new ADDoctorGroupDAO(host.app).save(member);
		String groupId = session.getGroup().getId();
		// The fan-out list covers this group only; any other group gets no members.
		Host.im.setGroups((group, from) -> group.equals(groupId) ? Arrays.asList("d_1", "d_2", from) : Collections.<String>emptyList());
		try {
			host.click("ibAudio");
			// Holding tvAudio for 2000 records a voice message, the message sent to the group
			// here.
			ChatSteps.hold(host, "tvAudio", 2000, null);
			ImMessage toFirst = first.await(ImMessageType.MEDIA, 5000);
			ImMessage toSecond = second.await(ImMessageType.MEDIA, 5000);
			assertEquals(groupId, toFirst.getGroupId());
			assertEquals("", toFirst.getToId());
			// The same custom id on both sides shows that one message reached both doctors.
			assertEquals(toFirst.getCustomId(), toSecond.getCustomId());

			// before a text the chat leaves the group: it goes to the session's doctor
			host.click("ibKeyboard");
			host.type("messageEditText", "王医生您好");
			host.click("sendButton");
			ImMessage text = first.await(ImMessageType.TEXT, 5000);
			assertEquals("d_1", text.getToId());
			assertEquals("", text.getGroupId());
			// Nothing for d_2 within 1000 shows that the text was not sent to the group.
			assertNull(second.await(ImMessageType.TEXT, 1000));
		} finally {
			Host.im.setGroups((group, from) -> Collections.<String>emptyList());
			second.close();
		}
	}
}
