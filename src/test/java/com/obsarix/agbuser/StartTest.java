/*
 * Robolectric checks of what launching the app opens: the guide on a first run, login once
 * installed, and for a stored user either the main screen or profile completion. Each step drives
 * the UI through Host and asserts the top activity by its name.
 */
package com.obsarix.agbuser;

import com.obsarix.agbuser.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job A1: the start, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheGuideAndEnterOpensLogin() {
		Host host = Host.start(SplashActivity.class);
		assertEquals("SplashActivity", host.topName());
		host.waitFor(1000);
		assertEquals("GuideActivity", host.topName());
		assertNull("enter is only on the last page", host.find("btnEnter"));
		// Two swipes reach the guide page that carries the enter button.
		host.swipe("viewPager", true);
		host.swipe("viewPager", true);
		host.click("btnEnter");
		assertEquals("LoginActivity", host.topName());
		assertTrue(host.find("etUserName") != null && host.find("etPassword") != null);
		// Entering from the guide marks the app as installed; the next test shows that this flag
		// sends a start straight to login.
		assertTrue(new AGBPreferencesManager(host.app).isInstalled());
	}

	@Test
	public void secondRunGoesStraightToLoginAndBackToTheAppAfterBackStartsItAgain() {
		Host host = TestApp.installed();
		assertEquals("LoginActivity", host.topName());
		host.back();
		// Going back from login leaves no activity, and returning to the app starts it again
		// through the splash.
		assertEquals("(none)", host.topName());
		host.returnToApp();
		host.waitFor(1000);
		assertEquals("LoginActivity", host.topName());
	}

	@Test
	public void returningUserGoesToTheMainScreenOrToProfileCompletion() {
		Host host = TestApp.loggedIn();
		// a new process: the user comes back from the local database
		AGBApplication.getInstance().setUser(null);
		host.open(new android.content.Intent(host.app, SplashActivity.class), -1);
		host.waitFor(1000);
		assertEquals("MainActivityN", host.topName());

		// Once the saved user is marked as having an incomplete profile, the splash routes to
		// profile completion instead of the main screen.
		AGBApplication.getInstance().getCurrentUser().setPerfectInfo(false);
		new com.obsarix.agbuser.business.persistent.dao.UserDAO(host.app).saveOrUpdate(AGBApplication.getInstance().getCurrentUser());
		AGBApplication.getInstance().setUser(null);
		host.open(new android.content.Intent(host.app, SplashActivity.class), -1);
		host.waitFor(1000);
		assertEquals("UserInfoRegisterActivity", host.topName());
		assertFalse(host.exited);
	}
}
