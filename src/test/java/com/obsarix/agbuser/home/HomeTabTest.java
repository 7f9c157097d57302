/*
 * Tests the home tab of the main screen: the dashboard numbers and cards from the backend's home
 * data, and what a restart shows with the server out of reach. It also covers the stop-drug
 * prompt, which Back does not close, and the news list with its refresh and detail. wholeHome
 * gathers the texts over several swipes, so cards below the fold are checked without knowing where
 * they sit.
 */
package com.obsarix.agbuser.home;

import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.Backend;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs B2-B4: the home dashboard, the stop-drug prompt, the news. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	/**
	 * Reads a TextView of the top activity by resource id, as text.
	 */
	static String text(Host host, int id) {
		return String.valueOf(((TextView) host.top().findViewById(id)).getText());
	}

	/** The home tab from its top to its end, as the user scrolls it. */
	static String wholeHome(Host host) {
		((ScrollView) host.top().findViewById(R.id.scrollView)).scrollTo(0, 0);
		host.settle();
		// Takes the texts at the top and after each of three swipes, joined with |; a text seen
		// twice does no harm to contains().
		StringBuilder all = new StringBuilder(String.join("|", host.texts()));
		for (int k = 0; k < 3; k++) {
			host.swipe("scrollView", true);
			all.append('|').append(String.join("|", host.texts()));
		}
		return all.toString();
	}

	@Test
	public void theDashboardShowsTheServersDataAndARestartShowsTheCachedFirst() {
		Host host = TestApp.loggedIn();
		// Back first closes what opens over the dashboard, leaving the home tab at its top.
		host.back();
		assertTrue("it opens at its top card", host.shows("距下次复查"));
		assertEquals("2", text(host, R.id.tvNextCheckDays));
		assertEquals("86", text(host, R.id.tvScore));
		assertEquals("12", text(host, R.id.tvMedicineDays));
		String home = wholeHome(host);
		for (String shown : new String[] {"低风险", "各项指标平稳", "[医嘱]下周复查血常规", "血红蛋白(HGB)", "121 g/L",
				"近期化验", "血常规检查", "待预约", "孕早期每天补充叶酸"}) {
			assertTrue(shown, home.contains(shown));
		}

		// restarted with the server out of reach: the cached data shows
		Backend b = host.backend;
		// With the backend stopped and the user cleared, SplashActivity is opened again as a fresh
		// start; the main screen must still come up with the cached score and cards.
		b.stop();
		try {
			AGBApplication.getInstance().setUser(null);
			host.open(new Intent(host.app, SplashActivity.class), -1);
			host.waitFor(1000);
			assertEquals("MainActivityN", host.topName());
			assertEquals("86", text(host, R.id.tvScore));
			home = wholeHome(host);
			for (String shown : new String[] {"低风险", "[医嘱]下周复查血常规", "121 g/L", "孕早期每天补充叶酸"}) {
				assertTrue(shown, home.contains(shown));
			}
		} finally {
			// Restarted in finally, so that a failed assertion cannot leave the backend down for
			// the rest of the test.
			b.start();
		}
		// back online, the server's newer data replaces the cached
		b.find("homeData", "patientId", "1").getJSONObject("score").put("point", 91);
		b.list("itemDatas").clear();
		b.findById("events", "101").getJSONObject("blood").put("state", 6);
		// Resuming makes the app fetch again: the score becomes 91, and with itemDatas cleared and
		// 101 at state 6, the recent-test and latest-index cards are gone.
		host.home();
		host.returnToApp();
		assertEquals("91", text(host, R.id.tvScore));
		home = wholeHome(host);
		assertFalse(home.contains("近期化验"));
		assertFalse(home.contains("最新指标"));
	}

	@Test
	public void theStopDrugPromptSendsTheAnswer() {
		Backend b = Host.backend();
		JSONObject home = b.find("homeData", "patientId", "1");
		// The flag is set before login, so the question shows as soon as the home data loads.
		home.put("promptStopDrug", true);
		Host host = TestApp.loggedIn();
		assertTrue(host.shows("是否已停止服用药物"));
		host.back();
		assertTrue("not cancelable", host.shows("是否已停止服用药物"));
		// 否 sends stopDrug false and closes the question.
		host.click("否");
		assertEquals(Boolean.FALSE, home.getBoolean("stopDrug"));
		assertFalse(host.shows("是否已停止服用药物"));
		// asked again after a dose is confirmed, "是": ScheduleTest
	}

	@Test
	public void theNewsListRefreshesAndOpensADetail() {
		Host host = TestApp.loggedIn();
		host.back();
		// Swipes until a news summary has been laid out, since it sits below the dashboard cards.
		while (host.find("tvSummary") == null) {
			host.swipe("scrollView", true);
		}
		host.click("tvSummary");
		assertEquals("NewsDetailActivity", host.topName());
		assertTrue(host.shows("孕早期饮食要点"));
		host.back();
		host.click("最新资讯");
		assertEquals("NewsListActivity", host.topName());
		List<String> texts = host.texts();
		// The first seeded article is listed above the second.
		assertTrue(texts.indexOf("孕早期饮食要点") < texts.indexOf("产检时间表"));

		// A new article is added on the backend after the list opened; pulling the list down
		// refreshes it, and its detail shows the time to the minute, without the seconds.
		host.backend.list("latests").add(JSONObject.parseObject("{\"id\":\"403\",\"title\":\"孕中期运动建议\",\"summary\":\"每天散步\","
				+ "\"createdAt\":\"2099-01-02 08:05:09\",\"content\":\"<p>每天散步30分钟。</p>\"}"));
		host.swipe("listview", false);
		host.click("孕中期运动建议");
		assertEquals("NewsDetailActivity", host.topName());
		assertTrue(host.shows("2099-01-02 08:05"));
		assertFalse(host.shows("08:05:09"));
	}
}
