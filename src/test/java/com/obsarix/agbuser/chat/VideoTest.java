/*
 * Sends a video two ways and plays one in the viewer, against a doctor peer. The first is recorded
 * by holding 按住拍 for 2000 and arrives with a duration of 2. The second is the same video picked
 * from the cache grid: the first tap on its thumbnail shows the tips, and the second tap sends it.
 * The lowest row's first frame then opens MediaPreviewActivity, and tapping play swaps the poster
 * for the video view.
 */
package com.obsarix.agbuser.chat;

import android.widget.GridView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMediaObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.ChatSteps;
import standin.host.Host;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job C5: a video recorded or picked from the cache, uploaded and sent, played in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void recordedOrCachedVideoIsSentAndPlaysInTheViewer() throws Exception {
		Host host = ChatApp.openChat();
		ImServer.Peer doctor = ChatSteps.doctor("d_1");
		host.click("ibMoreType");
		host.click("llVideo");
		assertEquals("VideoRecordActivity", host.topName());
		ChatSteps.hold(host, "按住拍", 2000, null);
		assertEquals("ChatActivity", host.topName());
		ImMessage video = doctor.await(ImMessageType.MEDIA, 5000);
		assertEquals(ImMediaObject.ImMediaType.VIDEO, video.getMediaObject().getMediaType());
		assertEquals(2, video.getMediaObject().getDuration());

		host.click("ibMoreType");
		host.click("llVideo");
		// more opens the grid of cached videos.
		host.click("more");
		GridView cache = (GridView) host.need("cache_gridView");
		assertEquals("the plus cell and the recorded video", 2, cache.getChildCount());
		// The first tap selects the thumbnail and shows the tips; the second tap on the same
		// thumbnail sends the video.
		host.click(cache.getChildAt(1).findViewById(R.id.thumb));
		assertTrue(host.find("tips") != null);
		host.click(cache.getChildAt(1).findViewById(R.id.thumb));
		assertEquals(ImMediaObject.ImMediaType.VIDEO, doctor.await(ImMessageType.MEDIA, 5000).getMediaObject().getMediaType());
		host.back();
		assertEquals("ChatActivity", host.topName());
		// Two rows are stored, the recorded video and the cached one.
		assertEquals(2, ChatApp.stored(host).size());

		// The lowest row with a first frame is the video sent from the cache.
		host.click(ChatApp.lastRow(host, R.id.ivFirstFrame));
		assertEquals("MediaPreviewActivity", host.topName());
		host.click("btnPlay");
		assertTrue(host.find("videoView") != null);
		assertNull("prepared: the poster's play button is gone", host.find("btnPlay"));
	}
}
