package com.obsarix.agbuser.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.persistent.dao.EventDAO;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import standin.backend.Backend;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job B1 (and A1's logged-in branch): the main screen, its tabs, the event sync, the opening remark. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	static final String REMARK = "您好，我是您的专属医生。";

	static int count(Host host, String request) {
		return Collections.frequency(host.backend.requests(), request);
	}

	@Test
	public void theFiveTabsShowTheirFirstScreens() {
		Host host = TestApp.loggedIn();
		host.back();
		ViewPager pager = (ViewPager) host.top().findViewById(R.id.container);
		String[][] tabs = {{"消息", "王医生"}, {"服务方案", "服务计划"}, {"病历", "专属病历"}, {"我的", "个人档案"}, {"首页", "最新医嘱"}};
		int[] pages = {1, 2, 3, 4, 0};
		for (int k = 0; k < tabs.length; k++) {
			host.click(tabs[k][0]);
			assertEquals(pages[k], pager.getCurrentItem());
			assertTrue(tabs[k][1], host.shows(tabs[k][1]));
		}
		// Back leaves the main screen in the background, it never closes it
		host.back();
		assertTrue(host.inBackground);
		assertEquals("MainActivityN", host.topName());
	}

	@Test
	public void eventsAreSyncedByVersionIntoTheDbAndTheSchedule() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Host host = TestApp.loggedIn();
		host.back();
		User user = AGBApplication.getInstance().getCurrentUser();
		EventDAO dao = new EventDAO(host.app);
		assertTrue(host.until(() -> dao.findById("103") != null, 5000));
		assertEquals(1, user.getEventVersion());
		// each saved event is read back by its day (the day list of its month)
		for (Object o : host.backend.list("events")) {
			JSONObject seeded = (JSONObject) o;
			boolean found = false;
			for (Event e : dao.findByDay(user, day.parse(seeded.getString("scheduleTime")))) {
				found |= e.getId().equals(seeded.getString("id")) && e.getName().equals(seeded.getString("name"));
			}
			assertTrue(seeded.getString("id"), found);
		}
		host.click("病历");
		assertTrue(host.shows("用药提醒-叶酸片"));

		// a changed event reaches the app only with a newer version than the app has
		Backend b = host.backend;
		b.findById("events", "101").put("name", "改名未升版本");
		JSONObject added = JSONObject.parseObject("{\"id\":\"104\",\"patientId\":\"1\",\"version\":2,\"type\":5,\"name\":\"糖耐量检查\","
				+ "\"blood\":{\"id\":\"104\",\"state\":0,\"stateDesc\":\"待预约\",\"items\":[]}}");
		added.put("scheduleTime", day.format(new Date()) + " 20:00:00");
		b.list("events").add(added);
		host.home();
		host.returnToApp();
		assertTrue(host.until(() -> dao.findById("104") != null, 5000));
		assertEquals("血常规检查", dao.findById("101").getName());
		assertEquals(2, AGBApplication.getInstance().getCurrentUser().getEventVersion());
		assertTrue(host.until(() -> host.shows("糖耐量检查"), 5000));
	}

	@Test
	public void theOpeningRemarkShowsOnceAndARestartGoesStraightToTheMainScreen() {
		Host host = TestApp.loggedIn();
		assertTrue(host.shows(REMARK));
		host.back();
		assertFalse(host.shows(REMARK));
		host.home();
		host.returnToApp();
		assertFalse(host.shows(REMARK));
		assertEquals(1, count(host, "GET /p/patient_diagnosis"));

		// a new process: the user comes back from the local database
		AGBApplication.getInstance().setUser(null);
		host.open(new Intent(host.app, SplashActivity.class), -1);
		host.waitFor(1000);
		assertEquals("MainActivityN", host.topName());
		assertFalse(host.shows(REMARK));
		assertEquals(1, count(host, "GET /p/patient_diagnosis"));
		assertNotNull(host.find("距下次复查"));
	}

	@Test
	public void withoutARemarkNothingShowsAndTheDiagnosisIsAskedAgain() {
		Host.backend().findById("patients", "1").getJSONObject("diagnosis").put("openingRemark", "");
		Host host = TestApp.loggedIn();
		assertFalse(host.shows(REMARK));
		host.home();
		host.returnToApp();
		assertEquals(2, count(host, "GET /p/patient_diagnosis"));
	}
}
