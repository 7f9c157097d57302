/*
 * Covers the login screen's paths: password login with its field checks, login by SMS code,
 * resetting a forgotten password, and calling customer service. Each test starts from an installed
 * app on the login screen and checks toasts, the top activity, the backend and the locally saved
 * user.
 */
package com.obsarix.agbuser.account;

import android.content.Intent;
import android.widget.Button;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

import static com.obsarix.agbuser.account.RegisterTest.smsCode;
import static com.obsarix.agbuser.account.RegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs A2 (password login), A3 (SMS-code login), A8 (forgotten password), A9 (customer service). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void passwordLoginChecksTheFieldsAndShowsTheServersMessage() {
		Host host = TestApp.installed();
		host.click("btnLogin");
		// The checks run in a fixed order, one toast per tap: phone missing, phone too short,
		// password missing. Only after these pass is the server asked, and a wrong password shows
		// the server's message.
		toast(host, host.app.getString(R.string.login_err_phone_required));
		host.type("etUserName", "1380000");
		host.click("btnLogin");
		toast(host, host.app.getString(R.string.login_err_phone_invalid));
		host.type("etUserName", TestApp.PHONE);
		host.click("btnLogin");
		toast(host, host.app.getString(R.string.login_err_pwd_required));
		host.type("etPassword", "654321");
		host.click("btnLogin");
		toast(host, "手机号或密码错误");
		assertEquals("LoginActivity", host.topName());
		host.type("etPassword", TestApp.PASSWORD);
		// With the network off the login fails and the screen stays. The same fields succeed once
		// the network is back on.
		host.network(false);
		host.click("btnLogin");
		assertEquals("LoginActivity", host.topName());
		host.network(true);
		host.click("btnLogin");
		assertEquals("MainActivityN", host.topName());
		// The locally saved user holds the seeded patient's id, height, doctor and plan
		// compliance.
		User user = new UserDAO(host.app).lastLoginUser();
		assertEquals("1", user.getId());
		assertEquals(163f, user.getHealth().getHeight(), 0);
		assertEquals("王医生", user.getDoctor().getName());
		assertEquals(80, user.getPlan().getCompliance());
	}

	@Test
	public void smsCodeLogin() {
		Host host = TestApp.installed();
		// Switches to quick login, where etPassword takes the SMS code and btnAlarm requests one.
		host.click("btnNote");
		assertTrue(host.shows("快速登录") && host.shows("账号登录"));
		Button getCode = (Button) host.need("btnAlarm");
		host.type("etUserName", "1380000000");
		// Ten digits leave the get-code button off; the full eleven-digit phone turns it on.
		assertFalse(getCode.isEnabled());
		host.click("btnLogin");
		toast(host, "手机号码不正确");
		host.type("etUserName", TestApp.PHONE);
		assertTrue(getCode.isEnabled());
		host.click("btnLogin");
		toast(host, "填写验证码");
		host.click("btnAlarm");
		// Requesting a code disables the button and starts a countdown in its text, and the
		// backend logs the request with type 21.
		assertTrue(host.until(() -> String.valueOf(getCode.getText()).startsWith("重新获取(") && !getCode.isEnabled(), 2000));
		assertEquals("21", host.backend.list("smsCodes").getJSONObject(0).getString("type"));
		host.type("etPassword", "000000");
		host.click("btnLogin");
		toast(host, "验证码错误或已过期");
		host.type("etPassword", smsCode(host, TestApp.PHONE));
		host.click("btnLogin");
		assertEquals("MainActivityN", host.topName());
		assertEquals("1", AGBApplication.getInstance().getCurrentUser().getId());
	}

	@Test
	public void forgottenPasswordIsResetAndThenLogsIn() {
		Host host = TestApp.installed();
		host.click("tvForgetPassword");
		Button getCode = (Button) host.need("btnAlarm");
		// The get-code button is off before a phone is typed, and the form then checks phone, code
		// and password in that order.
		assertFalse(getCode.isEnabled());
		host.click("完成");
		toast(host, "请先填写电话号码");
		host.type("etUserName", TestApp.PHONE);
		host.click("完成");
		toast(host, "请先填写验证码");
		host.click("btnAlarm");
		// A reset logs its code request with type 41, not the 21 used for SMS login.
		assertEquals("41", host.backend.list("smsCodes").getJSONObject(0).getString("type"));
		host.type("etCode", smsCode(host, TestApp.PHONE));
		host.click("完成");
		toast(host, "请先设置密码");
		host.type("etPassword", "abc12");
		host.click("完成");
		toast(host, "请设置6位数字、字母或字符的密码！");
		host.type("etPassword", "newpass1");
		host.click("完成");
		assertEquals("MainActivityN", host.topName());
		assertEquals("newpass1", host.backend.findById("patients", "1").getString("password"));
	}

	@Test
	public void customerServiceIsDialled() {
		Host host = TestApp.installed();
		host.click("btnContact");
		assertTrue(host.shows(host.app.getString(R.string.login_call_customer_alter)));
		host.click("拨打");
		// Confirming sends an ACTION_CALL intent for the customer service number and closes the
		// dialog.
		assertTrue(host.events.contains("dialer: " + Intent.ACTION_CALL + " tel:4000000000"));
		assertFalse(host.shows("拨打"));
	}
}
