/*
 * Covers voice messages against a doctor peer. A 500 hold sends nothing, and a 2500 hold sends an
 * AMR recording whose row shows its duration. Releasing on the audition icon opens a player
 * instead of sending. Play, stop and playing to the end are checked through the play button's
 * selected state and a pixel snapshot of the progress ring; the voice is then sent once. A
 * received voice plays through its media object's playing flag until it ends.
 */
package com.obsarix.agbuser.chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obsarix.agbuser.business.persistent.po.ADMediaType;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job C3: hold to record, too short refused, audition, send; play a received voice. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	@Test
	public void heldVoiceIsSentAndTooShortIsRefused() throws Exception {
		Host host = ChatApp.openChat();
		ImServer.Peer doctor = ChatSteps.doctor("d_1");
		host.click("ibAudio");
		// A 500 hold is below the shortest recording allowed, so nothing is listed.
		ChatSteps.hold(host, "tvAudio", 500, null);
		assertTrue("too short", ChatApp.shown(host).isEmpty());

		ChatSteps.hold(host, "tvAudio", 2500, null);
		ImMessage voice = doctor.await(ImMessageType.MEDIA, 5000);
		assertEquals(ImMediaObject.ImMediaType.AUDIO, voice.getMediaObject().getMediaType());
		assertTrue(voice.getMediaObject().getDuration() >= 1);
		assertTrue("the recorded AMR file", voice.getMediaObject().getData().toStringUtf8().startsWith("#!AMR"));
		ADMessage sent = ChatApp.last(ChatApp.shown(host));
		assertEquals(ADMediaType.AUDIO, sent.getMediaObject().getMediaType());
		// The row shows the duration followed by a double quote, for example 2" for two seconds.
		assertTrue(host.shows(sent.getMediaObject().getDuration() + "\""));

		// released on the audition icon: listened to first, then sent
		ChatSteps.hold(host, "tvAudio", 2500, "ivAudition");
		assertTrue(host.find("vwAudition") != null);
		// it plays while the person acts, and is stopped, or plays to its end: the ring empty again
		View play = host.need("imPlay");
		View ring = host.need("progressBar");
		// Snapshot of the ring before any playback, which the later checks use as the empty state.
		Bitmap empty = drawn(ring);
		host.click("imPlay");
		// The button is selected while playing; a second click stops playback and the ring must
		// draw empty again.
		assertTrue(play.isSelected());
		host.click("imPlay");
		assertFalse(play.isSelected());
		assertTrue(drawn(ring).sameAs(empty));
		host.click("imPlay");
		// Played to its end, the selection clears without a click.
		assertTrue(host.until(() -> !play.isSelected(), 10000));
		// replayed right after its end: it plays again from 00:00 to its end
		host.click("imPlay");
		assertTrue(play.isSelected());
		assertTrue(host.until(() -> !play.isSelected(), 10000));
		host.waitFor(1000);
		assertTrue(drawn(ring).sameAs(empty));
		host.click("btnSend");
		assertEquals(ImMediaObject.ImMediaType.AUDIO, doctor.await(ImMessageType.MEDIA, 5000).getMediaObject().getMediaType());
		// Two rows are shown, the first voice and the auditioned one; the too-short hold added
		// none.
		assertEquals(2, ChatApp.shown(host).size());
		// No third media within 500 shows the auditioned voice was sent only once.
		assertNull(doctor.await(ImMessageType.MEDIA, 500));
	}

	/**
	 * Draws the view into an ARGB_8888 bitmap of its own size so sameAs can compare pixels; a view
	 * with zero width or height makes createBitmap throw.
	 */
	private static Bitmap drawn(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	@Test
	public void receivedVoicePlaysToItsEnd() throws Exception {
		Host host = ChatApp.openChat();
		// The row shows 3", the duration given to ChatSteps.voice.
		ChatSteps.doctor("d_1").send("p_1", ChatSteps.voice(3));
		assertTrue(host.until(() -> host.shows("3\""), 5000));
		ADMessage voice = ChatApp.last(ChatApp.shown(host));
		assertFalse(voice.isSend());
		host.click("llAudio");
		// The media object's playing flag is on right after the tap, and after 3500, more than the
		// 3 shown seconds, it must be off.
		assertTrue(voice.getMediaObject().isPlaying());
		host.waitFor(3500);
		assertFalse("played to its end", voice.getMediaObject().isPlaying());
	}
}
