/*
 * Drives the app's push handling under Robolectric against the test backend and IM server: the
 * push token, command pushes sent as broadcasts, app messages and doctor texts over the IM
 * connection, the kicked-off path and background chat alerts. Each test starts from loggedIn(),
 * which logs the seeded patient in and then steps back once. push() delivers one broadcast and
 * settles the host. count() measures reloads by how often an exact request line appears in the
 * backend's log. Because of that, assertions compare counts taken before and after a push rather
 * than absolute numbers.
 */
package com.obsarix.agbuser.home;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.host.Host;
import standin.host.StatusBar;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs G1-G3, B6 and A10's kicked branch: push registration, push commands, IM app messages, chat alerts. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/** An XG text message reaching the app, as the push service delivers it. */
	static void push(Host host, String customContent, String text) {
		// setPackage limits the broadcast to the app's own receivers; custom_content carries the
		// JSON command and content carries the text that notifications display.
		host.app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(host.app.getPackageName())
				.putExtra("custom_content", customContent).putExtra("content", text));
		// Settling here is what lets callers check request counts and the status bar straight
		// after push returns.
		host.settle();
	}

	static int count(Host host, String request) {
		// Collections.frequency compares with equals, so only the exact method-and-path string
		// counts; a path with a query string would not match.
		return Collections.frequency(host.backend.requests(), request);
	}

	static Host loggedIn() {
		Host host = TestApp.loggedIn();
		host.back();
		return host;
	}

	@Test
	public void theTokenIsStoredSentToDevicesAndUsedByTheImConnection() {
		Host host = loggedIn();
		String token = AGBApplication.getInstance().getCurrentUser().getPushToken();
		assertNotNull(token);
		// The backend's devices record for patient 1 must hold the same token as the user object.
		assertEquals(token, host.backend.find("devices", "patientId", "1").getString("token"));
		// The IM server learns the token asynchronously, so this polls for up to 5000 ms instead
		// of checking once.
		assertTrue(host.until(() -> token.equals(Host.im.tokenOf("p_1")), 5000));
	}

	@Test
	public void pushCommandsReloadWhatTheyNameAndShowANotification() {
		Host host = loggedIn();
		// events is the count expected after exactly one more reload, taken before the 0004 push
		// is sent.
		int events = count(host, "GET /p/events") + 1;
		push(host, "{\"type\":\"01\",\"cmd\":\"0004\"}", "事件变化");
		assertEquals(events, count(host, "GET /p/events"));
		// The notification line is a label prefix joined to the push's content text.
		assertTrue(StatusBar.shown(host).contains("新增事件: 事件变化"));

		int news = count(host, "GET /p/latests");
		push(host, "{\"type\":\"01\",\"cmd\":\"0012\"}", "新的资讯");
		assertEquals(news + 1, count(host, "GET /p/latests"));

		// Compliance changes only on the server, so 95 can reach the current user only through the
		// reload that the 0011 push starts.
		host.backend.findById("patients", "1").getJSONObject("plan").put("compliance", 95);
		push(host, "{\"type\":\"01\",\"cmd\":\"0011\"}", "资料更新");
		assertEquals(95, AGBApplication.getInstance().getCurrentUser().getPlan().getCompliance());

		push(host, "{\"type\":\"01\",\"cmd\":\"0001\"}", "系统维护通知");
		// The 0001 system notice reloads nothing: the events count is still the value reached
		// after 0004.
		assertEquals(events, count(host, "GET /p/events"));
		StatusBar.open(host, "系统通知: 系统维护通知");
		assertEquals("MainActivityN", host.topName());
		// Opening the notice leaves the main screen as the only activity.
		assertEquals(1, host.stack.size());

		// a notification push goes through the app's callback to the default display
		host.app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(host.app.getPackageName())
				.putExtra("notification", true).putExtra("title", "安贝康").putExtra("content", "本周活动"));
		host.settle();
		// A notification push is shown as its title and content joined by a colon.
		assertTrue(StatusBar.shown(host).contains("安贝康: 本周活动"));
	}

	@Test
	public void imAppMessagesAndTheDoctorsAdviceReloadTheMainScreen() throws Exception {
		Host host = loggedIn();
		// App messages travel over the IM connection, so the patient must be online before any is
		// sent.
		assertTrue(Host.im.awaitOnline("p_1", 5000));
		// Each pair is an app message code and the request it must cause; for example, code 11
		// must add one GET /p/patients/1.
		String[][] actions = {{"4", "GET /p/events"}, {"11", "GET /p/patients/1"}, {"12", "GET /p/latests"}};
		for (String[] a : actions) {
			int before = count(host, a[1]);
			Host.im.pushApp("p_1", Integer.parseInt(a[0]));
			// The assertion message is the code, so a failure names the action that did not
			// reload.
			assertTrue(a[0], host.until(() -> count(host, a[1]) == before + 1, 5000));
		}

		JSONObject advice = new JSONObject();
		advice.put("id", "303");
		advice.put("patientId", "1");
		advice.put("content", "[医嘱]血糖偏高，请控制主食。");
		advice.put("createdAt", "2099-01-01 10:00:00");
		// The advice is stored on the server first, so the reload that the doctor's text starts
		// can find it.
		host.backend.list("instructions").add(advice);
		int instructions = count(host, "GET /p/instructions");
		ImServer.Peer doctor = ImServer.Peer.connect("d_1");
		try {
			doctor.sendText("p_1", "复查结果已看，按时吃饭");
			host.waitFor(1500);
			// A plain text from the doctor must not fetch instructions, even after 1500 ms.
			assertEquals(instructions, count(host, "GET /p/instructions"));
			doctor.sendText("p_1", "[医嘱]血糖偏高，请控制主食。");
			// The second text matches the stored advice, and within 5000 ms the main screen's
			// advice view shows it.
			assertTrue(host.until(() -> "[医嘱]血糖偏高，请控制主食。".equals(HomeTabTest.text(host, R.id.tvAdvice)), 5000));
		} finally {
			// The doctor's connection is closed in finally, so a failed assertion does not leave
			// it open.
			doctor.close();
		}
	}

	@Test
	public void aKickedUserIsBackOnTheLoginScreen() {
		Host host = loggedIn();
		// In the foreground, 0003 leads to the login screen with a toast and clears the current
		// user.
		push(host, "{\"type\":\"01\",\"cmd\":\"0003\"}", "账号已在其它设备登录");
		assertEquals("LoginActivity", host.topName());
		assertTrue(host.newToasts().contains("您的账号在其它设备上登录"));
		assertNull(AGBApplication.getInstance().getCurrentUser());

		// in the background: logged off with a notification, and the user's return lands on the login screen
		host.type("etUserName", TestApp.PHONE);
		host.type("etPassword", TestApp.PASSWORD);
		host.click("btnLogin");
		assertEquals("MainActivityN", host.topName());
		// Sending the app home before the same push makes this the background branch.
		host.home();
		push(host, "{\"type\":\"01\",\"cmd\":\"0003\"}", "账号已在其它设备登录");
		assertNull(AGBApplication.getInstance().getCurrentUser());
		// In the background, the logout posts a status-bar notification instead of a toast.
		assertTrue(StatusBar.shown(host).contains("账号退出: 您的新的消息"));
		host.returnToApp();
		assertEquals("LoginActivity", host.topName());
		// Coming back lands on the login screen as the only activity.
		assertEquals(1, host.stack.size());
	}

	@Test
	public void aChatAlertInTheBackgroundShowsOneNotificationThatOpensTheChat() {
		Host host = loggedIn();
		// The d field is itself a JSON string, which is why its quotes are escaped twice; fid
		// names the doctor's IM id.
		String alert = "{\"type\":\"02\",\"d\":\"{\\\"fid\\\":\\\"d_1\\\"}\"}";
		push(host, alert, "在前台");
		host.waitFor(1500);
		// A chat alert in the foreground posts nothing, even after 1500 ms.
		assertTrue(StatusBar.shown(host).isEmpty());

		host.home();
		push(host, alert, "第一条");
		push(host, alert, "第二条");
		// Nothing shows right after the two alerts; the notification appears only after a delay.
		assertTrue(StatusBar.shown(host).isEmpty());
		host.waitFor(1500);
		// Exactly one notification remains, with the later alert's text, so the two alerts become
		// one.
		assertEquals(Collections.singletonList("您有新的消息: 第二条"), StatusBar.shown(host));
		StatusBar.open(host, "第二条");
		assertEquals("ChatActivity", host.topName());
		// Opening it goes to the chat and removes it from the status bar.
		assertTrue(StatusBar.shown(host).isEmpty());
	}
}
