/*
 * Drives the chat's photo paths against a doctor peer. The gallery test picks past the limit of
 * nine, unpicks seven, sends two from the preview and checks their upload progress and stored
 * URLs. The camera test sends a text, then a camera photo. The doctor sends the same image back,
 * and the received row opens MediaPreviewActivity.
 */
package com.obsarix.agbuser.chat;

import android.widget.GridView;

import com.google.protobuf.ByteString;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMediaObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.ChatSteps;
import standin.host.Host;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job C4: photos from the gallery (at most 9, previewed) or the camera, uploaded and sent; a received one in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/**
	 * Clicks the pick control inside a cell of the gallery grid, found by its R id.
	 */
	private static void pick(Host host, int cell) {
		host.click(((GridView) host.need("gvPhotoList")).getChildAt(cell).findViewById(R.id.btnPick));
	}

	@Test
	public void pickedPhotosArePreviewedUploadedAndSent() {
		Host host = ChatApp.openChat();
		host.click("ibPicture");
		host.waitFor(200);
		// Ten picks over cells 0 to 9: the tenth goes past nine, shows the toast and is not taken,
		// leaving 9/9.
		for (int cell = 0; cell < 10; cell++) {
			pick(host, cell);
		}
		assertTrue(host.newToasts().contains("最多只能选择9项"));
		assertTrue(host.shows("发送(9/9)"));
		// Clicking cells 2 to 8 again unpicks those seven, so 9 − 7 = 2 remain (cells 0 and 1), as
		// 预览(2) shows.
		for (int cell = 2; cell < 9; cell++) {
			pick(host, cell);
		}
		host.click("预览(2)");
		assertEquals("PicturesPreviewActivity", host.topName());
		host.click("发送(2/9)");
		assertEquals("ChatActivity", host.topName());

		assertTrue(ChatApp.confirmed(host));
		for (ADMessage sent : ChatApp.shown(host)) {
			// Every shown row must report a finished upload, a progress of 100.
			assertEquals("uploaded", 100, sent.getProgress());
		}
		assertEquals(2, ChatApp.stored(host).size());
		for (ADMessage sent : ChatApp.stored(host)) {
			assertTrue("stored with the server's url", sent.getMediaObject().getUrl().startsWith("http"));
		}
	}

	@Test
	public void cameraPhotoIsSentAndAReceivedPhotoOpensInTheViewer() throws Exception {
		Host host = ChatApp.openChat();
		ImServer.Peer doctor = ChatSteps.doctor("d_1");
		// A text goes first, so the photo is the second stored message and the last one.
		host.type("messageEditText", "拍给您看");
		host.click("sendButton");
		host.click("ibMoreType");
		host.click("llCamera");
		ImMessage photo = doctor.await(ImMessageType.MEDIA, 5000);
		assertEquals(ImMediaObject.ImMediaType.IMAGE, photo.getMediaObject().getMediaType());
		assertTrue(host.until(() -> ChatApp.stored(host).size() == 2, 5000));
		assertEquals("the photo stays in the history", photo.getMediaObject().getUrl(), ChatApp.last(ChatApp.stored(host)).getMediaObject().getUrl());

		// The doctor echoes the photo with the same media object; its data is copied into a new
		// ByteString, and the received row keeps the same URL.
		ImMediaObject.Builder image = photo.getMediaObject().toBuilder();
		doctor.send("p_1", ImRequestMessage.newBuilder().setType(ImMessageType.MEDIA).setMediaObject(image.setData(ByteString.copyFrom(image.getData().toByteArray()))));
		// Polls until the last shown row is a received one, not the photo sent before.
		assertTrue(host.until(() -> !ChatApp.last(ChatApp.shown(host)).isSend(), 5000));
		ADMessage received = ChatApp.last(ChatApp.shown(host));
		assertTrue(!received.isSend() && received.getMediaObject().getUrl().equals(photo.getMediaObject().getUrl()));
		// lastRow takes the lowest row that has an ivPhoto, which here is the received photo.
		host.click(ChatApp.lastRow(host, R.id.ivPhoto));
		assertEquals("MediaPreviewActivity", host.topName());
		assertTrue(host.find("ivPhoto") != null);
	}
}
