/*
 * Gives the account tests shared ways in: a new phone signed up through an SMS code to profile
 * completion, and further on to bind-doctor. Codes are read back from the backend's log, and the
 * birthday wheels are turned by whole item heights. The tests check the order of the form checks
 * and what the backend and local user hold after sign-up and profile completion. They also check
 * that the day wheel follows month lengths, leap years included, and refuses future dates.
 */
package com.obsarix.agbuser.account;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.module.common.view.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs A4 (register) and A5 (profile completion), with the birthday wheel's days per month. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	static final String NEW_PHONE = "13900000009";

	/** The code the SMS gateway last sent to the phone. */
	static String smsCode(Host host, String phone) {
		JSONArray codes = host.backend.list("smsCodes");
		// Scans from the end so the newest code for the phone wins when several were requested, as
		// in the registration test, which asks twice.
		for (int k = codes.size() - 1; k >= 0; k--) {
			if (phone.equals(codes.getJSONObject(k).getString("phone"))) {
				return codes.getJSONObject(k).getString("code");
			}
		}
		fail("no SMS sent to " + phone);
		return null;
	}

	static void toast(Host host, String text) {
		// The expected text doubles as the assertion message, so a failure names the toast that
		// never appeared.
		assertTrue(text, host.newToasts().contains(text));
	}

	/** A new phone registered from the login screen: profile completion is open. */
	static Host registered() {
		Host host = TestApp.installed();
		host.click("btnRegister");
		host.type("etUserName", NEW_PHONE);
		host.click("下一步");
		host.click("btnAlarm");
		host.type("etCode", smsCode(host, NEW_PHONE));
		host.type("etPassword", "abc123");
		host.type("etResetPassword", "abc123");
		host.click("下一步");
		assertEquals("UserInfoRegisterActivity", host.topName());
		return host;
	}

	/** Profile completion filled in without an avatar: bind doctor is open. */
	static Host completed() {
		Host host = registered();
		host.type("etName", "张三");
		host.click("rbFemale");
		host.click("tvBirthday");
		// Thirty years back from the date the wheel opens on keeps the birthday in the past, which
		// the confirm requires.
		host.drag("wheel1", 30 * RegisterTest.item(host));
		host.click("确定");
		host.click("下一步");
		assertEquals("BundleDoctorActivity", host.topName());
		return host;
	}

	@Test
	public void registerChecksTheFieldsAndCreatesTheAccount() {
		Host host = TestApp.installed();
		host.click("btnRegister");
		host.type("etUserName", "1390000");
		host.click("下一步");
		toast(host, "手机号码不正确");
		host.type("etUserName", TestApp.PHONE);
		host.click("下一步");
		host.click("btnAlarm");
		assertTrue(host.shows("验证码短信已发送至") && host.shows("重新获取(60)"));
		host.type("etCode", smsCode(host, TestApp.PHONE));
		host.type("etPassword", "abc123");
		host.type("etResetPassword", "abc123");
		host.click("下一步");
		// A phone already on the backend passes every local check, and the server refuses it only
		// after the code and both passwords are filled.
		toast(host, "该手机号已注册");
		host.back();
		host.type("etUserName", NEW_PHONE);
		host.click("下一步");
		host.click("下一步");
		// With the new phone the local checks run in order: code, password, length (five
		// characters refused), confirmation, then match. The made-up code is turned down only once
		// all of them pass.
		toast(host, "请填写验证码");
		host.type("etCode", "000000");
		host.click("下一步");
		toast(host, "请设置密码");
		host.type("etPassword", "abc12");
		host.click("下一步");
		toast(host, "请设置6位数字、字母或字符的密码！");
		host.type("etPassword", "abc123");
		host.click("下一步");
		toast(host, "请确认密码");
		host.type("etResetPassword", "abc124");
		host.click("下一步");
		toast(host, "两次填写的密码不一致");
		host.type("etResetPassword", "abc123");
		host.click("下一步");
		toast(host, "验证码错误或已过期");
		host.click("btnAlarm");
		host.type("etCode", smsCode(host, NEW_PHONE));
		host.click("下一步");
		assertEquals("UserInfoRegisterActivity", host.topName());
		JSONObject patient = host.backend.find("patients", "phone", NEW_PHONE);
		// The new account is not complete yet. The saved user and its health record share the
		// backend id, and its session token is the one held in memory.
		assertFalse(patient.getBooleanValue("perfectInfo"));
		User user = new UserDAO(host.app).lastLoginUser();
		assertEquals(patient.getString("id"), user.getId());
		assertEquals(patient.getString("id"), user.getHealth().getId());
		assertEquals(AGBApplication.getInstance().getCurrentUser().getSessionToken(), user.getSessionToken());
	}

	@Test
	public void profileCompletionChecksTheFieldsAndUploadsTheAvatar() {
		Host host = registered();
		host.click("下一步");
		toast(host, "请输入昵称");
		host.type("etName", "张三");
		host.click("下一步");
		toast(host, "请选择性别");
		host.click("rbFemale");
		host.click("下一步");
		toast(host, "请选择出生日期");
		host.click("ivAvatar");
		// Taking a photo fills the round avatar: the bitmap is as wide as the view, and its centre
		// pixel's blue channel is 180 within 8.
		host.click("拍照");
		android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((CircleImageView) host.need("ivAvatar")).getDrawable()).getBitmap();
		assertEquals(host.need("ivAvatar").getWidth(), shown.getWidth());
		assertEquals(180, android.graphics.Color.blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)), 8);
		LocalDate birthday = pickLastDay(host, LocalDate.now(), 1990, 4);
		assertEquals(LocalDate.of(1990, 4, 30), birthday);
		host.click("下一步");
		assertEquals("BundleDoctorActivity", host.topName());
		JSONObject patient = host.backend.find("patients", "phone", NEW_PHONE);
		assertTrue(patient.getBooleanValue("perfectInfo"));
		assertEquals("1990-04-30", patient.getString("birthday"));
		// Choosing rbFemale is stored as gender 1, and the uploaded avatar's URL lies under the
		// backend host's files path.
		assertEquals(1, patient.getIntValue("gender"));
		assertTrue(patient.getString("avatar").startsWith(host.backend.host + "/files/"));
		User user = new UserDAO(host.app).lastLoginUser();
		assertEquals("张三", user.getName());
		assertEquals(patient.getString("avatar"), user.getAvatar());
		assertTrue(user.isPerfectInfo());
	}

	@Test
	public void birthdayWheelHasTheDaysOfTheMonthAndRefusesTheFuture() {
		Host host = registered();
		LocalDate at = LocalDate.now();
		// Each pick starts from the date the previous one left. 2000 is a leap year (divisible by
		// 400), 1900 is not (divisible by 100 only), June has 30 days and July 31.
		at = pickLastDay(host, at, 2000, 2);
		assertEquals(LocalDate.of(2000, 2, 29), at);
		at = pickLastDay(host, at, 1900, 2);
		assertEquals(LocalDate.of(1900, 2, 28), at);
		at = pickLastDay(host, at, 2001, 6);
		assertEquals(LocalDate.of(2001, 6, 30), at);
		at = pickLastDay(host, at, 2001, 7);
		assertEquals(LocalDate.of(2001, 7, 31), at);
		// a first open shows this month's days: the one above the 1st is the last
		host.back();
		// Logging in again with the still-incomplete new account reopens profile completion with a
		// wheel not yet opened. The newToasts call below discards the login's toasts.
		host.type("etUserName", NEW_PHONE);
		host.type("etPassword", "abc123");
		host.click("btnLogin");
		host.newToasts();
		LocalDate today = LocalDate.now();
		host.click("tvBirthday");
		// From today, day minus one items reach the 1st. The visible rows are then this month's
		// last day, 1 and 2, so the day wheel wraps around.
		host.drag("wheel3", (today.getDayOfMonth() - 1) * item(host));
		android.view.ViewGroup days = (android.view.ViewGroup) host.need("wheel3");
		java.util.List<String> shown = new java.util.ArrayList<String>();
		for (int k = 0; k < days.getChildCount(); k++) {
			if (days.getChildAt(k).getGlobalVisibleRect(new android.graphics.Rect())) {
				shown.add(String.valueOf(((android.widget.TextView) days.getChildAt(k)).getText()));
			}
		}
		assertEquals(java.util.Arrays.asList(String.valueOf(today.lengthOfMonth()), "1", "2"), shown);
		host.drag("wheel3", item(host));
		host.click("确定");
		// One item up from the 1st gives this month's last day, which is in the future unless
		// today is that day. On the 15th of a 30-day month the 30th is refused with a toast and
		// the field keeps its placeholder. On the 30th the field shows today's ISO date.
		boolean future = today.getDayOfMonth() < today.lengthOfMonth();
		assertEquals(future, host.newToasts().contains("出生日期不能选填今天以后的日期！"));
		assertEquals(future ? "出生日期" : today.toString(), String.valueOf(((android.widget.TextView) host.need("tvBirthday")).getText()));
	}

	/** The height of a wheel's item (50dp). */
	static float item(Host host) {
		return com.obsarix.agbuser.common.util.ScreenUtils.dip2px(host.app, 50);
	}

	/**
	 * Opens the birthday wheel (showing the date at), turns the day to the 1st, the year and month
	 * to the ones given, then the day one back: the month's last day. Returns the date shown after
	 * the confirm.
	 */
	static LocalDate pickLastDay(Host host, LocalDate at, int year, int month) {
		// The day goes to the 1st before the year and month change, so one step back gives the
		// last day of whichever month was chosen. Positive drags move backwards. For example, from
		// 2000-02-29 to 1900-02 the day drags 28 items, the year 100, the month 0, and the final
		// item gives the 28th.
		host.click("tvBirthday");
		float item = item(host);
		host.drag("wheel3", (at.getDayOfMonth() - 1) * item);
		host.drag("wheel1", (at.getYear() - year) * item);
		host.drag("wheel2", (at.getMonthValue() - month) * item);
		host.drag("wheel3", item);
		host.click("确定");
		String shown = String.valueOf(((android.widget.TextView) host.need("tvBirthday")).getText());
		// The placeholder text means the date was refused, which is returned as null.
		return shown.equals("出生日期") ? null : LocalDate.parse(shown);
	}
}
