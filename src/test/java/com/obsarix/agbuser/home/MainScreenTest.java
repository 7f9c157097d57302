/*
 * Tests the main screen after login: the tabs, Back sending the app to the background, and the
 * event sync. The sync stores events in EventDAO and moves the user's event version, and an event
 * reaches the app only with a newer version. The doctor's opening remark shows once and costs a
 * single patient_diagnosis request; an empty remark shows nothing and is requested again on
 * resume. count tallies how often a request string appears in the backend's log.
 */
package com.obsarix.agbuser.home;

import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.persistent.dao.EventDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.backend.Backend;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job B1: the main screen, its tabs, the event sync, the opening remark. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	static final String REMARK = "您好，我是您的专属医生。";

	static int count(Host host, String request) {
		return Collections.frequency(host.backend.requests(), request);
	}

	@Test
	public void aTabShowsItsPage() {
		Host host = TestApp.loggedIn();
		host.back();
		host.click("病历");
		// 病历 is page index 3 of the container pager.
		assertEquals(3, ((ViewPager) host.top().findViewById(R.id.container)).getCurrentItem());
		assertTrue(host.shows("专属病历"));
		// Back leaves the main screen in the background, it never closes it
		host.back();
		assertTrue(host.inBackground);
		assertEquals("MainActivityN", host.topName());
	}

	@Test
	public void eventsAreSyncedByVersionIntoTheDbAndTheSchedule() {
		Host host = TestApp.loggedIn();
		host.back();
		EventDAO dao = new EventDAO(host.app);
		// Waits for the last seeded event, 103, to be stored; the user's event version is then 1.
		assertTrue(host.until(() -> dao.findById("103") != null, 5000));
		assertEquals(1, AGBApplication.getInstance().getCurrentUser().getEventVersion());
		host.click("病历");
		assertTrue(host.shows("用药提醒-叶酸片"));

		// a changed event reaches the app only with a newer version than the app has
		Backend b = host.backend;
		// Renames 101 without raising its version and adds 104 at version 2. After the resume only
		// 104 arrives, 101 keeps its old name, and the user's version becomes 2.
		b.findById("events", "101").put("name", "改名未升版本");
		JSONObject added = JSONObject.parseObject("{\"id\":\"104\",\"patientId\":\"1\",\"version\":2,\"type\":5,\"name\":\"糖耐量检查\","
				+ "\"blood\":{\"id\":\"104\",\"state\":0,\"stateDesc\":\"待预约\",\"items\":[]}}");
		added.put("scheduleTime", java.time.LocalDate.now() + " 20:00:00");
		b.list("events").add(added);
		host.home();
		host.returnToApp();
		assertTrue(host.until(() -> dao.findById("104") != null, 5000));
		assertEquals("血常规检查", dao.findById("101").getName());
		assertEquals(2, AGBApplication.getInstance().getCurrentUser().getEventVersion());
		assertTrue(host.until(() -> host.shows("糖耐量检查"), 5000));
	}

	@Test
	public void theOpeningRemarkShowsOnce() {
		Host host = TestApp.loggedIn();
		assertTrue(host.shows(REMARK));
		host.back();
		assertFalse(host.shows(REMARK));
		host.home();
		host.returnToApp();
		assertFalse(host.shows(REMARK));
		// One diagnosis request in all, even after the resume.
		assertEquals(1, count(host, "GET /p/patient_diagnosis"));
	}

	@Test
	public void withoutARemarkNothingShowsAndTheDiagnosisIsAskedAgain() {
		// With an empty remark nothing shows, and the resume asks for the diagnosis again, so the
		// count reaches 2.
		Host.backend().findById("patients", "1").getJSONObject("diagnosis").put("openingRemark", "");
		Host host = TestApp.loggedIn();
		assertFalse(host.shows(REMARK));
		host.home();
		host.returnToApp();
		assertEquals(2, count(host, "GET /p/patient_diagnosis"));
	}
}
