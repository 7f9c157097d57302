package com.obsarix.agbuser;

import com.obsarix.agbuser.module.SplashActivity;

import standin.host.Host;

import static org.junit.Assert.assertEquals;

/** Ways into the app that the tests share: a returning install, and a logged-in patient. */
public class TestApp {

	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";

	/** The app started once before (guide seen), now started from its launcher. */
	public static Host installed() {
		new AGBPreferencesManager(org.robolectric.RuntimeEnvironment.getApplication()).setInstalled(true);
		Host host = Host.start(SplashActivity.class);
		host.waitFor(1000);
		return host;
	}

	/** The seeded patient, logged in with the password on the login screen: the main screen is open. */
	public static Host loggedIn() {
		Host host = installed();
		host.type("etUserName", PHONE);
		host.type("etPassword", PASSWORD);
		host.click("btnLogin");
		assertEquals("MainActivityN", host.topName());
		return host;
	}
}
