package com.obsarix.agbuser.dossier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.helper.EventSaveThread;
import com.obsarix.agbuser.business.persistent.dao.EventDAO;
import com.obsarix.agbuser.business.persistent.po.event.Event;

import java.time.LocalDate;

import standin.host.Host;

import static org.junit.Assert.assertTrue;

/** What the dossier tests share: the seeded events, changed on the backend, and the dossier tab. */
class Dossier {

	/** The backend's event (101 blood test, 102 imaging, 103 drug reminder), before or after the app starts. */
	static JSONObject event(String id) {
		return Host.backend().findById("events", id);
	}

	/** Puts fields into the event's detail ("blood", "image") and hands it to the app's next sync. */
	static void change(String id, String detail, String json) {
		JSONObject event = event(id);
		event.getJSONObject(detail).putAll(JSON.parseObject(json));
		event.put("version", event.getLongValue("version") + 100);
	}

	/** A booked home visit of the blood test, in this service state. */
	static void booked(int serviceState) {
		change("101", "blood", "{state: 2, serviceState: " + serviceState + ", execTime: '2030-01-02 09:00:00', service: {state: "
				+ serviceState + ", time: '2030-01-02 09:00:00', assistant: {name: '张护士', avatar: ''}, address: {provinceName: '广东省',"
				+ " cityName: '深圳市', districtName: '南山区', cityId: 440300, districtId: 440305, address: '科技园8栋'}}}");
	}

	/** The logged-in seeded patient on the dossier tab, the tests and imaging scheduled today (this month). */
	static Host open() {
		event("101").put("scheduleTime", LocalDate.now() + " 09:00:00");
		event("102").put("scheduleTime", LocalDate.now() + " 10:00:00");
		Host host = TestApp.loggedIn();
		synced(host);
		host.click("病历");
		return host;
	}

	/** The app's next sync of events (the main screen resumes), then the schedule is shown again. */
	static void sync(Host host) {
		host.home();
		host.returnToApp();
		synced(host);
		host.click("日程");
	}

	/** Waits for the app's event sync to end: its save thread done, then the schedule's reload by the broadcast it sends. */
	static void synced(Host host) {
		assertTrue(host.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof EventSaveThread), 10000));
		host.settle();
	}

	static Event local(Host host, String id) {
		return new EventDAO(host.app).findById(id);
	}
}
