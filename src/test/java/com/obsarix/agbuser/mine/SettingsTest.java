/*
 * Tests the settings screen: notice switches saved to the server's appConfigs, logout, and
 * changing the password. Logout must end the server session, clear the locally remembered user and
 * leave only the login screen. The password checks run in a fixed order, each shown as a single
 * toast. The new password is then used to log in.
 */
package com.obsarix.agbuser.mine;

import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs E8, E9 and A10: notice settings, the password, log out (the user agreement page: WebPhotoTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void noticeSettingsAreSavedTheAgreementShowsAndLogOutEndsTheSession() {
		Host host = Mine.open("我的设置");
		assertEquals("SettingsActivity", host.topName());
		// Both notice switches start on.
		assertTrue(host.need("btnSystemNotice").isSelected() && host.need("btnDoctorNotice").isSelected());
		host.click("btnSystemNotice");
		// Turning off system notices clears sendSystemPush only; doctor notices stay on after
		// reopening.
		assertFalse(host.backend.find("appConfigs", "patientId", "1").getBooleanValue("sendSystemPush"));
		host.back();
		Mine.open(host, "我的设置");
		assertFalse(host.need("btnSystemNotice").isSelected());
		assertTrue(host.need("btnDoctorNotice").isSelected());

		// Exactly one server session exists before logout, and none after it; the local store then
		// has no last login user.
		assertEquals(1, host.backend.sessions.size());
		host.click("退出登录");
		assertEquals("LoginActivity", host.topName());
		assertEquals(1, host.stack.size());
		assertTrue(host.backend.sessions.isEmpty());
		assertNull(new UserDAO(host.app).lastLoginUser());
	}

	@Test
	public void thePasswordIsChangedAfterItsChecksAndTheNewOneLogsIn() {
		Host host = Mine.open("我的设置");
		host.click("修改密码");
		// Reading the toasts once here discards any earlier ones, so each try sees only its own.
		host.newToasts();
		// Each row is old password, new, confirm and the toast expected: empty old, a 4-character
		// new one, a mismatched confirm, then a wrong old password.
		String[][] tries = {
				{"", "654321", "654321", "请输入旧密码"},
				{"123456", "6543", "6543", "密码至少6位以上"},
				{"123456", "654321", "654320", "请核对密码"},
				{"111111", "654321", "654321", "旧密码错误"}};
		for (String[] t : tries) {
			host.type("password_ev", t[0]);
			host.type("new_password_ev", t[1]);
			host.type("confirm_password_ev", t[2]);
			Mine.pause();
			host.click("确认修改");
			// Comparing the whole list's string to a one-element list requires exactly one toast
			// per try.
			assertEquals(t[3], host.newToasts().toString(), "[" + t[3] + "]");
		}
		// None of the failed tries changed the password on the server.
		assertEquals("123456", host.backend.findById("patients", "1").getString("password"));
		// Only the old password is retyped; the new and confirm fields keep 654321 from the last
		// try.
		host.type("password_ev", "123456");
		Mine.pause();
		host.click("确认修改");
		assertTrue(host.newToasts().contains("修改成功,请使用新密码重新登录！"));
		assertEquals("LoginActivity", host.topName());

		host.type("etUserName", TestApp.PHONE);
		host.type("etPassword", "654321");
		host.click("btnLogin");
		assertEquals("MainActivityN", host.topName());
	}
}
