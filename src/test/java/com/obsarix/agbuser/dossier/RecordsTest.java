/*
 * Covers the advice, history and report tabs of the dossier after Dossier.open has logged in and
 * synced. Advice must be both shown and stored through AdviceDAO for the current user. History
 * rows collapse to four lines and toggle on tap. The report list must open ReportDetailActivity on
 * the report's page and keep its count after Back.
 */
package com.obsarix.agbuser.dossier;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.business.persistent.dao.AdviceDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D10, D11, D12: the doctor's advice, the medical history, the reports and a report page. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	@Test
	public void adviceIsListedStoredAndShownOnItsScreen() {
		Host host = Dossier.open();
		host.click("医嘱");
		assertTrue(host.shows("下周复查血常规，检查前空腹8小时。") && host.shows("每天补充叶酸0.4毫克，早餐后服用。"));
		// Two advice entries are stored for the current user, matching the two shown.
		assertEquals(2, new AdviceDAO(host.app).findAllByUser(AGBApplication.getInstance().getCurrentUser()).size());
		host.click("首页");
		host.click("最新医嘱");
		assertEquals("AdviceActivity", host.topName());
		assertTrue(host.shows("每天补充叶酸0.4毫克，早餐后服用。"));
	}

	@Test
	public void anAdviceShorterThanItsMarkIsListedToo() {
		// A third advice with very short content is added before login; the list must still render
		// the others.
		Host.backend().list("instructions").add(JSON.parseObject("{id: '303', patientId: '1', content: '好的', createdAt: '2020-01-01 09:00:00'}"));
		Host host = Dossier.open();
		host.click("医嘱");
		assertTrue(host.shows("下周复查血常规，检查前空腹8小时。"));
	}

	@Test
	public void theMedicalHistoryExpandsOnTheFirstTap() throws InterruptedException {
		Host host = Dossier.open();
		host.click("医嘱");
		host.click("病历");
		assertTrue(host.shows("复诊：血常规示血红蛋白偏低，予补铁治疗。"));
		TextView longRecord = (TextView) host.need("初诊：停经8周");
		// Four lines while collapsed; the tap raises the limit to 1000 and a second tap restores
		// 4.
		assertEquals(4, longRecord.getMaxLines());
		host.click("ivShow");
		assertEquals(1000, longRecord.getMaxLines());
		Thread.sleep(600); // a second tap, not a double tap
		host.click("ivShow");
		assertEquals(4, longRecord.getMaxLines());
	}

	@Test
	public void reportsAreListedOnceAndOpenTheirPage() {
		Host host = Dossier.open();
		host.click("检测报告");
		ListView list = (ListView) host.need("lvReport");
		// The list's adapter is wrapped for header or footer rows, so the wrapped adapter is
		// counted to get the reports alone.
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		assertTrue(host.shows("B超检查报告") && host.shows("血常规检查报告"));
		host.click("B超检查报告");
		assertEquals("ReportDetailActivity", host.topName());
		WebView page = (WebView) host.top().findViewById(com.obsarix.agbuser.R.id.webview);
		// The shadow WebView records the URL it was asked to load, which must point at report
		// 402's HTML.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("/p/reports/402/html"));
		host.back();
		assertEquals("coming back does not add the page again", 2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}
}
