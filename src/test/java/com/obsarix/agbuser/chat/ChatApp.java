package com.obsarix.agbuser.chat;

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

	static ADMessage last(List<ADMessage> rows) {
		return rows.get(rows.size() - 1);
	}
}
