package com.obsarix.agbuser.mine;

import com.obsarix.agbuser.TestApp;

import standin.host.Host;
import standin.host.ListScroll;

/** The ways into the mine screens that the mine tests share. */
class Mine {

	/** The seeded patient logged in, on the mine tab. */
	static Host tab() {
		Host host = TestApp.loggedIn();
		host.click("我的");
		return host;
	}

	/** The mine tab's row of that title tapped (the list scrolled to it). */
	static Host open(String row) {
		return open(tab(), row);
	}

	static Host open(Host host, String row) {
		if (host.find(row) == null) {
			ListScroll.scroll(host, "lvOptions", true);
		}
		host.click(row);
		return host;
	}

	/** A person's pause between taps (the app drops taps that come within 500 ms of the last). */
	static void pause() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
