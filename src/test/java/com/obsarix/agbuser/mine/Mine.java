package com.obsarix.agbuser.mine;

import com.obsarix.agbuser.TestApp;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import standin.host.Host;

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
			scroll(host, "lvOptions");
		}
		host.click(row);
		return host;
	}

	/** A finger's scroll of the list or ScrollView the view is in, on by most of its height. */
	static void scroll(Host host, String key) {
		View v = host.need(key);
		while (!(v instanceof AbsListView) && !(v instanceof ScrollView)) {
			v = (View) v.getParent();
		}
		if (v instanceof AbsListView) {
			((AbsListView) v).scrollListBy(v.getHeight() * 3 / 4);
		} else {
			v.scrollBy(0, v.getHeight() * 3 / 4);
		}
		host.settle();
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
