/*
 * Covers the FAQ and about pages and the medication reminder switch. On the reminder screen, ibTip
 * being selected means notifications are on. A tap flips disableNotify both on the server's event
 * and in the local DrugEventDAO store, and reopening the screen reads the saved value back. The
 * last test adds a second reminder and taps both switches before settling. This checks that two
 * requests in flight each keep their own flag.
 */
package com.obsarix.agbuser.mine;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.dao.DrugEventDAO;
import com.obsarix.agbuser.business.persistent.po.event.DrugEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs E4, E7 and E10: FAQ, the medication reminders, about (the mine AdviceActivity has no caller: no test). */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	@Test
	public void faqAndAboutShow() {
		Host host = Mine.open("常见问题");
		assertEquals("FaqActivity", host.topName());
		assertTrue(host.shows("[问题1] 如何绑定我的医生？"));
		assertTrue(host.shows("回答：检查完成后，报告会出现在病历页面的事件中，点击即可查看。"));
		host.back();
		Mine.open(host, "我的设置");
		host.click("关于我们");
		assertEquals("AboutActivity", host.topName());
		assertTrue(host.shows("版本号：1.0"));
	}

	@Test
	public void aReminderNoticeIsSwitchedOffAndOnAgain() {
		Host host = Mine.open("提醒用药");
		assertEquals("DrugHintActivity", host.topName());
		// The list fills after a delay, so a 500 ms wait lets it replace the loading text.
		host.waitFor(500);
		assertTrue(host.shows("叶酸片"));
		assertFalse(host.shows("正在加载中..."));
		// Notifications start on, shown as a selected switch.
		assertTrue(host.need("ibTip").isSelected());
		host.click("ibTip");
		assertTrue(host.backend.findById("events", "103").getJSONObject("drug").getBooleanValue("disableNotify"));
		assertFalse(host.need("ibTip").isSelected());
		// The locally stored drug event is updated as well as the server's.
		assertTrue(new DrugEventDAO(host.app).findByUser(AGBApplication.getInstance().getCurrentUser()).get(0).isDisableNotify());

		host.back();
		Mine.open(host, "提醒用药");
		host.waitFor(500);
		// Reopening the screen shows the saved off state.
		assertFalse(host.need("ibTip").isSelected());
		host.click("ibTip");
		assertFalse(host.backend.findById("events", "103").getJSONObject("drug").getBooleanValue("disableNotify"));
		assertTrue(host.need("ibTip").isSelected());
	}

	@Test
	public void twoRemindersSwitchedBeforeEitherAnswerEachKeepTheirOwnFlag() {
		// A second drug event for patient 1, so the list shows two reminders.
		Host.backend().list("events").add(JSON.parseObject("{id: '104', patientId: '1', version: 1, type: 8, name: '钙片', scheduleTime: '2030-01-01 08:00:00',"
				+ " drug: {id: '104', drugName: '钙片', unitString: '片', unitNumber: 1, period: 1, periodUsage: 1, unitUsage: '1', doses: []}}"));
		Host host = Mine.open("提醒用药");
		host.waitFor(500);
		ListView list = (ListView) host.need("lvDrugTip");
		List<View> tips = new ArrayList<View>();
		// Only visible children are searched, and children without an ibTip are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			View tip = list.getChildAt(i).findViewById(R.id.ibTip);
			if (tip != null) {
				tips.add(tip);
			}
		}
		assertEquals(2, tips.size());
		// the second tap comes before the first answer is handled
		tips.get(0).performClick();
		Mine.pause();
		tips.get(1).performClick();
		host.settle();
		assertTrue(host.backend.findById("events", "103").getJSONObject("drug").getBooleanValue("disableNotify"));
		assertTrue(host.backend.findById("events", "104").getJSONObject("drug").getBooleanValue("disableNotify"));
		for (DrugEvent drugEvent : new DrugEventDAO(host.app).findByUser(AGBApplication.getInstance().getCurrentUser())) {
			// Every stored drug event of the user must be off; the assertion message is the
			// event's id.
			assertTrue(drugEvent.getId(), drugEvent.isDisableNotify());
		}
	}
}
