/*
 * Checks the mine tab's header and doctor card. The first test seeds patient 1's avatar as a PNG
 * that is white on its left half and black on its right. It then compares the two images the
 * header draws: avg_img keeps the sharp edge, while bg_img is a separate bitmap that is grey where
 * the halves meet. Next it follows the doctor card to the detail screen and the chat, matching the
 * chat's sessionId extra against the session saved in the local ADSessionDAO store. The second
 * test removes the doctor and checks the unbound card and the news row.
 */
package com.obsarix.agbuser.mine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obsarix.agbuser.business.persistent.dao.ADSessionDAO;
import com.obsarix.agbuser.business.persistent.po.ADSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import standin.backend.Backend;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs E1 and E3: the mine tab, the doctor's detail and the chat with the doctor. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	@Test
	public void headerShowsTheAvatarOverItsBlurredCopyAndTheDoctorCardLeadsToTheChat() {
		// an avatar of a black and a white half: its blurred copy is grey where they meet
		Bitmap avatar = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// The canvas is filled black first, then columns 0 to 49 are painted white, so the edge
		// lies at x = 50.
		new Canvas(avatar).drawColor(Color.BLACK);
		for (int x = 0; x < 50; x++) {
			for (int y = 0; y < 100; y++) {
				avatar.setPixel(x, y, Color.WHITE);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
		Backend b = Host.backend();
		// The file reference is set as the avatar before the tab opens, so the first load fetches
		// this image.
		b.findById("patients", "1").put("avatar", b.storeFile("avatar.png", png.toByteArray()));

		Host host = Mine.tab();
		assertTrue(host.shows("李梅") && host.shows("妊娠期") && host.shows("王医生") && host.shows("市妇幼保健院"));
		// The blurred background arrives after the avatar, so this polls up to 3000 ms for bg_img
		// to hold a BitmapDrawable.
		assertTrue(host.until(() -> ((ImageView) host.need("bg_img")).getDrawable() instanceof BitmapDrawable, 3000));
		Bitmap shown = ((BitmapDrawable) ((ImageView) host.need("avg_img")).getDrawable()).getBitmap();
		Bitmap blurred = ((BitmapDrawable) ((ImageView) host.need("bg_img")).getDrawable()).getBitmap();
		assertTrue(shown != blurred);
		// Two pixels left of centre lies in the white half, where the sharp avatar is pure white.
		assertEquals(Color.WHITE, shown.getPixel(shown.getWidth() / 2 - 2, shown.getHeight() / 2));
		int grey = Color.red(blurred.getPixel(blurred.getWidth() / 2 - 2, blurred.getHeight() / 2));
		// Blurring mixes white and black near the edge, so the red channel there must lie strictly
		// between 30 and 225, not at 0 or 255.
		assertTrue("blurred: " + grey, grey > 30 && grey < 225);

		host.click("王医生");
		assertEquals("DoctorDetailActivity", host.topName());
		assertTrue(host.shows("主任医师") && host.shows("从事妇产科临床工作二十年"));
		Mine.pause();
		host.click("擅长领域");
		assertTrue(host.shows("妊娠期糖尿病、妊娠期高血压"));
		Mine.pause();
		host.click("发消息");
		assertEquals("ChatActivity", host.topName());
		ADSession session = new ADSessionDAO(host.app).findAll().get(0);
		assertEquals("d_1", session.getFromId());
		// Opening the chat from the doctor detail created a session with d_1, and the activity was
		// started with that session's id.
		assertEquals(session.getSessionId(), host.top().getIntent().getIntExtra("sessionId", -1));
	}

	@Test
	public void withoutADoctorTheCardOffersBindingAndTheRowsOpenTheirScreens() {
		// Removing doctorId before the tab loads makes the card show the unbound state.
		Host.backend().findById("patients", "1").remove("doctorId");
		Host host = Mine.tab();
		assertTrue(host.shows("未绑定"));
		host.click("未绑定");
		assertEquals("BundleDoctorActivity", host.topName());
		host.back();
		host.click("医生资讯");
		assertEquals("NewsListActivity", host.topName());
	}
}
