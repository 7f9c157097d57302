/*
 * Tests the schedule tab built from the events that Dossier.open seeds with today's times and
 * waits to sync. The filter tabs 血检, 影像 and 用药 narrow the list, and the month dialog moves it to
 * another month. Each event's state decides its label and the action it offers. Dossier.change
 * raises an event's version on the backend so that the next Dossier.sync fetches it. The dose test
 * checks that a confirmed dose is sent once and that the home data reloads.
 */
package com.obsarix.agbuser.dossier;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.business.persistent.po.event.DrugHint;
import com.obsarix.agbuser.module.common.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs D1, D2, D4, D5, D8: the dossier tab, the month's schedule from the synced events, their states, a dose and the home data. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	@Test
	public void theMonthsEventsAreShownAfterTheSync() {
		Host host = Dossier.open();
		// Each dossier tab must be present before the schedule itself is checked.
		for (String tab : new String[]{"日程", "数据指标", "医嘱", "病历", "检测报告"}) {
			assertTrue(tab, host.find(tab) != null);
		}
		assertTrue(host.shows("用药提醒-叶酸片"));
		assertTrue(host.shows("血常规检查"));
		host.click("影像");
		assertTrue(host.shows("B超检查"));
		assertTrue(host.shows("上传报告"));
		assertFalse(host.shows("血常规检查"));
		host.click("血检");
		assertTrue(host.shows("血常规检查"));
		assertTrue(host.find("上传") != null && host.find("预约") != null);
		assertFalse(host.shows("B超检查"));

		// month % 12 + 1 is the next month, with December wrapping: 12 % 12 + 1 = 1. The seeded
		// events sit in the current month, so the next month shows none of them.
		int month = LocalDate.now().getMonthValue();
		pickMonth(host, month % 12 + 1);
		assertEquals(String.valueOf(month % 12 + 1), ((TextView) host.need("tvMonth")).getText().toString());
		assertFalse(host.shows("血常规检查") || host.shows("用药提醒-叶酸片"));
		pickMonth(host, month);
		assertTrue(host.shows("血常规检查") && host.shows("用药提醒-叶酸片"));
	}

	@Test
	public void theEventsAfterADeletedOneAreStillSaved() {
		// Marks the first seeded event deleted; the sync must drop it yet still save and show 103,
		// which comes after it.
		Dossier.event("101").put("deleted", true);
		Host host = Dossier.open();
		assertFalse(host.shows("血常规检查"));
		assertTrue(host.shows("用药提醒-叶酸片"));
	}

	/**
	 * Rows are zero-based, so month 1 is row 0 of wheel2.
	 */
	private static void pickMonth(Host host, int month) {
		host.click("ivMonth");
		((WheelView) host.need("wheel2")).setSelection(month - 1, true);
		host.click("btnSure");
	}

	@Test
	public void eventStatesDecideTextAndActions() {
		// (uploaded: UploadTest; cancelled: BookingTest)
		Dossier.booked(2);
		// State 4 on the imaging event makes it offer 查看报表.
		Dossier.change("102", "image", "{state: 4}");
		Host host = Dossier.open();
		host.click("血检");
		assertTrue(host.shows("护士已接单"));
		host.click("查看详情");
		assertEquals("BookedDetailActivity", host.topName());
		assertTrue(host.shows("张护士") && host.shows("广东省-深圳市-南山区") && host.shows("2030-01-02 09:00") && host.shows("血常规"));
		host.back();
		host.click("影像");
		host.click("查看报表");
		assertEquals("DataIndexDetailMActivity", host.topName()); // its image values: DataIndexTest
		host.back();

		// Moves 101 to state 5 with report 401; Dossier.sync resumes the app so that the new
		// version is fetched.
		Dossier.change("101", "blood", "{state: 5, reportId: '401'}");
		Dossier.sync(host);
		host.click("血检");
		assertTrue(host.shows("已出报告"));
		host.click("查看报告");
		assertEquals("ReportDetailActivity", host.topName());
	}

	@Test
	public void aDoseIsConfirmedOnceOnItsDayAndTheHomeDataReloads() {
		Host host = Dossier.open();
		// The flag is set on the backend's home data, so the reload after the dose confirmation
		// brings up the stop-drug question.
		JSONObject home = host.backend.find("homeData", "patientId", "1");
		home.put("promptStopDrug", true);
		host.click("用药");
		host.click("第1包");
		JSONObject dose = Dossier.event("103").getJSONObject("drug").getJSONArray("doses").getJSONObject(0);
		assertEquals(1, dose.getIntValue("state"));
		// The local drug hints keep their order: the first dose is confirmed and the second is
		// still open.
		List<DrugHint> hints = new ArrayList<DrugHint>(Dossier.local(host, "103").getDrugEvent().getDrugHints());
		assertEquals(1, hints.get(0).getState());
		assertEquals(0, hints.get(1).getState());
		// the home's top data reloads: the stop-drug prompt (B3's "是")
		host.click("是");
		// Answering 是 to the question sends stopDrug true.
		assertEquals(Boolean.TRUE, home.getBoolean("stopDrug"));
		host.click("第1包");
		assertEquals("a dose taken is not sent again", 1, java.util.Collections.frequency(host.backend.requests(), "PATCH /p/drug_notice_events/103"));
	}
}
