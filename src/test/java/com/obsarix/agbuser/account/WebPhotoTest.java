package com.obsarix.agbuser.account;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.module.common.activity.PhotoViewActivity;
import com.obsarix.agbuser.module.mine.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;

import standin.host.Host;
import standin.host.Players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A11 (web page) and A13 (photo viewer). */
@RunWith(RobolectricTestRunner.class)
public class WebPhotoTest {

	@Test
	public void userAgreementPageReloadsAndGoesBackThroughHistory() throws ReflectiveOperationException {
		Host host = TestApp.loggedIn();
		host.open(new Intent(host.app, SettingsActivity.class), -1);
		host.click("llUserAgreement");
		assertEquals("WebActivity", host.topName());
		assertTrue(host.shows("用户协议"));
		WebView web = (WebView) host.top().findViewById(com.obsarix.agbuser.R.id.web);
		ShadowWebView shadow = shadowOf(web);
		String url = host.backend.host + "/p/user_agreement";
		assertEquals(url, shadow.getLastLoadedUrl());
		// a link on the page opens in place (the history is the web engine's, kept by the shadow)
		shadow.pushEntryToHistory(url);
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, url + "?q=1");
		assertEquals(url + "?q=1", shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(url + "?q=1");
		pullToRefresh(host);
		assertEquals(url, shadow.getLastLoadedUrl());
		host.back();
		assertEquals("WebActivity", host.topName());
		assertEquals(1, shadow.getGoBackInvocations());
		host.back();
		assertEquals("SettingsActivity", host.topName());
	}

	/** The page is pulled down: the refresh listener runs (the spinner's animation, which calls it, needs a drawn screen). */
	private static void pullToRefresh(Host host) throws ReflectiveOperationException {
		java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(host.need("swipe_container"))).onRefresh();
		host.settle();
	}

	@Test
	public void photoViewerShowsTheImageOfTheUrl() {
		Host host = TestApp.loggedIn();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Players.sampleImage(300, 200).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		String url = host.backend.storeFile("report.png", png.toByteArray());
		PhotoViewActivity.openPhotoReview(host.top(), url, true);
		host.settle();
		assertEquals("PhotoViewActivity", host.topName());
		assertTrue(host.shows("报告"));
		ImageView photo = (ImageView) host.need("ivPhoto");
		assertTrue(host.until(() -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 300, 5000));
	}
}
