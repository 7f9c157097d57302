/*
 * Drives the logged-in app through the settings menu to the agreement web page, and through the
 * records tab to the photo viewer. Each test starts from TestApp.loggedIn() and moves the Host by
 * visible labels or view id names. The web test checks the ShadowWebView's last loaded URL, its
 * history and its goBack count. The photo test polls the viewer's drawable until it is the decoded
 * bitmap.
 */
package com.obsarix.agbuser.account;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.obsarix.agbuser.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A11 (web page) and A13 (photo viewer). */
@RunWith(RobolectricTestRunner.class)
public class WebPhotoTest {

	@Test
	public void userAgreementPageReloadsAndGoesBackThroughHistory() throws ReflectiveOperationException {
		Host host = TestApp.loggedIn();
		host.click("我的");
		host.swipe("lvOptions", true);
		host.click("我的设置");
		host.click("用户协议");
		assertEquals("WebActivity", host.topName());
		assertTrue(host.shows("用户协议"));
		// The web view is looked up by its R id, because its shadow is what records the loads and
		// the back calls.
		WebView web = (WebView) host.top().findViewById(com.obsarix.agbuser.R.id.web);
		ShadowWebView shadow = shadowOf(web);
		String url = host.backend.host + "/p/user_agreement";
		assertEquals(url, shadow.getLastLoadedUrl());
		// a link on the page opens in place (the history is the web engine's, kept by the shadow)
		shadow.pushEntryToHistory(url);
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, url + "?q=1");
		assertEquals(url + "?q=1", shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(url + "?q=1");
		// Refresh reloads the agreement URL itself, not the link opened last, so the last load
		// loses the ?q=1 again.
		pullToRefresh(host);
		assertEquals(url, shadow.getLastLoadedUrl());
		// With two history entries, the first Back goes back inside the web view, which is one
		// goBack call, and the activity stays open; only the second Back returns to settings.
		host.back();
		assertEquals("WebActivity", host.topName());
		assertEquals(1, shadow.getGoBackInvocations());
		host.back();
		assertEquals("SettingsActivity", host.topName());
	}

	/** The page is pulled down: the refresh listener runs (the spinner's animation, which calls it, needs a drawn screen). */
	private static void pullToRefresh(Host host) throws ReflectiveOperationException {
		// mListener is a private field of SwipeRefreshLayout; if that name changes,
		// getDeclaredField throws NoSuchFieldException and this helper fails.
		java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(host.need("swipe_container"))).onRefresh();
		// Lets the work the listener started run before the caller checks the loaded URL.
		host.settle();
	}

	@Test
	public void photoViewerShowsTheImageOfTheUrl() {
		Host host = TestApp.loggedIn();
		host.click("病历");
		host.click("检测报告");
		host.swipe("viewpager", true);
		host.click("门诊病历");
		// The grid cell is clicked as a view, because it has no label to click by.
		host.click(((GridView) host.need("gvPhotoList")).getChildAt(0));
		assertEquals("PhotoViewActivity", host.topName());
		assertTrue(host.shows("报告"));
		ImageView photo = (ImageView) host.need("ivPhoto");
		// Polls, because the image arrives after the activity opens; a drawable that is not a
		// BitmapDrawable, or a bitmap of another width, keeps the check false.
		assertTrue(host.until(() -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 480, 5000));
	}
}
