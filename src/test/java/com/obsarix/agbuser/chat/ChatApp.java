package com.obsarix.agbuser.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.dao.ADSessionDAO;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.ADSession;

import java.util.ArrayList;
import java.util.List;

import standin.host.Host;

import static org.junit.Assert.assertEquals;

/** Ways into the chat the chat tests share, and what they read back. */
class ChatApp {

	/** The seeded patient logged in, on the chat with the bound doctor (imId d_1). */
	static Host openChat() {
		Host host = TestApp.loggedIn();
		host.click("消息");
		host.click("王医生");
		assertEquals("ChatActivity", host.topName());
		return host;
	}

	static ADSession session(Host host) {
		return new ADSessionDAO(host.app).findByFromId(AGBApplication.getInstance().getCurrentUser().getId(), "d_1");
	}

	/** The session's stored messages, oldest first. */
	static List<ADMessage> stored(Host host) {
		List<ADMessage> rows = new ADMessageDAO(host.app).findListBySessionIdAll(session(host).getSessionId());
		java.util.Collections.sort(rows);
		return rows;
	}

	/** The messages the open chat lists. */
	static List<ADMessage> shown(Host host) {
		ListView list = (ListView) host.need("messageListview");
		List<ADMessage> rows = new ArrayList<ADMessage>();
		for (int k = 0; k < list.getAdapter().getCount(); k++) {
			if (list.getAdapter().getItem(k) instanceof ADMessage) {
				rows.add((ADMessage) list.getAdapter().getItem(k));
			}
		}
		return rows;
	}

	/** The view of the given id in the lowest list row that has one. */
	static View lastRow(Host host, int id) {
		ViewGroup list = (ViewGroup) host.need("messageListview");
		for (int k = list.getChildCount() - 1; k >= 0; k--) {
			View v = list.getChildAt(k).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no row with " + id);
	}

	/** Waits until every stored message of the session is confirmed (has its message id). */
	static boolean confirmed(Host host) {
		return host.until(() -> {
			for (ADMessage row : stored(host)) {
				if (row.getMessage_id() == null || row.getMessage_id().isEmpty()) {
					return false;
				}
			}
			return true;
		}, 5000);
	}

	static ADMessage last(List<ADMessage> rows) {
		return rows.get(rows.size() - 1);
	}
}
