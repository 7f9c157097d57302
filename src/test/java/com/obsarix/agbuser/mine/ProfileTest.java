/*
 * Drives the profile editor through its pickers and toggles, checks the saved patient record on
 * the server, and then restarts the app to check that every value is shown again. turn converts a
 * count of wheel items into a drag distance. pick pauses, opens a field's picker, turns its wheel
 * and confirms. checked reads the SmoothCheckBox that shares a parent with an option's label. A
 * second test checks that an empty name blocks saving.
 */
package com.obsarix.agbuser.mine;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.view.SmoothCheckBox;
import com.obsarix.agbuser.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job E2: the profile editor, saved with PATCH, and what it checks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** One wheel item is 50 px high: dragging up by n items turns the wheel on by n. */
	private static void turn(Host host, String wheel, int items) {
		// For example, items = 2 drags up by 100 px, and a negative count drags down, turning the
		// wheel back.
		host.drag(wheel, -50 * items);
	}

	private static void pick(Host host, String field, String wheel, int items) {
		Mine.pause();
		host.click(field);
		turn(host, wheel, items);
		host.click("确定");
	}

	private static boolean checked(Host host, String option) {
		// The option's label and its checkbox share a parent view.
		return ((SmoothCheckBox) ((View) host.need(option).getParent()).findViewById(R.id.checkBox)).isChecked();
	}

	@Test
	public void changesAreSavedAndShownAgainAfterARestart() {
		Host host = Mine.tab();
		host.click("个人档案");
		assertEquals("PersonalInfoActivity", host.topName());
		host.click("llAvatar");
		host.click("从相册选择");
		host.type("etNikeName", "李小梅");
		// Turning the gender wheel back one item gives gender 2 on the server, which the screen
		// shows as male after the restart.
		pick(host, "tvGander", "wheel1", -1);
		pick(host, "tvBirthday", "wheel1", 1);
		pick(host, "tvHeight", "wheel3", 2);
		pick(host, "tvWeight", "wheel3", 1);
		// Once the gender is male, the pregnancy toggle is no longer on the screen.
		assertFalse("no pregnancy for a man", host.find("ibPregnant") != null);
		// The marriage toggle lies below the weight row, so the form is scrolled first.
		Mine.scroll(host, "tvWeight");
		host.click("ibMerry");
		host.click("病史信息");
		host.click("高血压");
		host.click("糖尿病");
		host.click("保存");
		// the avatar's upload runs outside the request queue the host watches
		assertTrue(host.until(() -> host.backend.requests().contains("PATCH /p/patients/1"), 5000));
		host.settle();
		assertTrue(host.newToasts().contains("修改成功！"));

		JSONObject patient = host.backend.findById("patients", "1");
		assertEquals("李小梅", patient.getString("name"));
		assertEquals(2, patient.getIntValue("gender"));
		assertEquals("1991-05-01", patient.getString("birthday"));
		// The avatar now points into the backend's file store, so the chosen photo was uploaded.
		assertTrue(patient.getString("avatar").startsWith(host.backend.host + "/files/"));
		JSONObject health = patient.getJSONObject("health");
		assertEquals(165, health.getIntValue("height"));
		assertEquals(56f, health.getFloatValue("weight"), 0.01);
		assertFalse(health.getBooleanValue("isMarry"));
		// Past conditions are saved as names joined by commas, in the order they were tapped.
		assertEquals("高血压,糖尿病", health.getString("pastMedicalHistory"));

		// a restart: the app comes back from its local store and the server
		host.back();
		AGBApplication.getInstance().setUser(null);
		// With the user cleared and the task cleared, the splash screen must rebuild everything
		// from the local store and the server.
		host.open(new Intent(host.app, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK), -1);
		host.waitFor(1000);
		host.click("我的");
		assertTrue(host.shows("李小梅"));
		host.click("个人档案");
		// The weight is shown as a float, hence 56.0.
		for (String shown : new String[] {"李小梅", "男", "1991-05-01", "165", "56.0"}) {
			assertTrue(shown, host.shows(shown));
		}
		Mine.scroll(host, "tvWeight");
		assertFalse(host.need("ibMerry").isSelected());
		host.click("病史信息");
		assertTrue(checked(host, "高血压") && checked(host, "糖尿病") && !checked(host, "乙肝"));
	}

	@Test
	public void aNameIsNeeded() {
		// (a birthday in the future: RegisterTest)
		Host host = Mine.tab();
		host.click("个人档案");
		host.type("etNikeName", "");
		host.click("保存");
		assertTrue(host.newToasts().contains("请设置昵称"));
		// The empty name is caught before any request is sent.
		assertFalse(host.backend.requests().contains("PATCH /p/patients/1"));
	}
}
