/*
 * Drives the version check against a backend whose repository record is set per test. A newer
 * version is prompted on the login screen, accepting it downloads and installs the package, and
 * declining a forced update closes the app.
 */
package com.obsarix.agbuser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job B5: the update check on resume, prompt, download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * The record is written before the app starts, so the first check already sees it. Version 2
	 * is stored as the text 2.0, which the prompt shows as v2.0.
	 */
	private static Host withRemoteVersion(int versionNumber, boolean force) {
		Backend b = Host.backend();
		b.db.getJSONObject("repository").put("versionNumber", versionNumber);
		b.db.getJSONObject("repository").put("version", versionNumber + ".0");
		b.db.getJSONObject("repository").put("forceUpdate", force);
		return TestApp.installed();
	}

	@Test
	public void newerVersionIsPromptedDownloadedAndInstalled() {
		Host host = withRemoteVersion(2, false);
		assertEquals("LoginActivity", host.topName());
		assertTrue(host.shows("发现新版本v2.0，是否更新？"));
		host.click("立即升级");
		host.waitFor(5000);
		assertFalse(host.players.installed.isEmpty());
		assertTrue(host.players.installed.get(0).endsWith("agbuser-2.apk"));
	}

	@Test
	public void declinedForcedUpdateLeavesTheAppAndIsPromptedAgainOnItsNextStart() {
		Host host = withRemoteVersion(2, true);
		host.click("暂不升级");
		assertTrue(host.exited);
		host.returnToApp();
		assertTrue(host.until(() -> host.shows("发现新版本v2.0，是否更新？"), 10000));
	}
}
