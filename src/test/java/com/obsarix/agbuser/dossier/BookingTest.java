/*
 * Drives the blood-test booking form through the app's own screens and checks three things: what
 * the form shows, what lands in the backend's event 101, and what the local event store holds.
 * Each test starts from Dossier.open, which sets today's schedule times and logs the seeded
 * patient in. bookScreen then walks from the blood-test tab to BookActivity, and pickDistrict
 * fills the city field, which the date field and the submit both require first. drag moves the
 * date dialog's wheels with touch events, so the day and hour come from the wheels' own scrolling
 * rather than a direct selection.
 */
package com.obsarix.agbuser.dossier;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.persistent.po.event.BloodEvent;
import com.obsarix.agbuser.service.Plans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs D3, D6, D7: book a blood test or start a package, cancel a booking. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/**
	 * Fails right here if tapping 预约 did not bring BookActivity to the top, so a later failure
	 * points at the form and not at the navigation.
	 */
	private static Host bookScreen() {
		Host host = Dossier.open();
		host.click("血检");
		host.click("预约");
		assertEquals("BookActivity", host.topName());
		return host;
	}

	/**
	 * Opens the picker from tvCity and goes city, then district; the form then shows the result as
	 * province-city-district.
	 */
	private static void pickDistrict(Host host) {
		host.click("tvCity");
		host.click("深圳市");
		host.click("南山区");
	}

	/**
	 * No zero padding: a month 3 and day 8 come out as -3-8, which is how the form prints the
	 * booked day, as the wheel test compares.
	 */
	private static String day(int plus) {
		LocalDate d = LocalDate.now().plusDays(plus);
		return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
	}

	/** A finger's slow drag of a wheel by rows (up: the next items). */
	private static void drag(Host host, String wheel, int rows) {
		View v = host.need(wheel);
		long t = SystemClock.uptimeMillis();
		// Starts at the wheel's centre; dy takes 40 pixels per row, so rows = 2 moves the finger
		// 80 pixels up.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dy = rows * 40;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The event times put one second between down, move and up, which makes the drag a slow
		// one in the wheel's view of time.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - dy, 0));
		// Half a second lets the wheel settle on a row before the next drag or the OK tap reads
		// it.
		host.waitFor(500);
	}

	/**
	 * Confirms the date dialog without moving it, so the booked time is its default: the backend
	 * gets state 2 and execTime tomorrow at 08:00.
	 */
	@Test
	public void aBloodTestIsBookedWithAddressDateAndHourAndShowsBooked() {
		Host host = bookScreen();
		pickDistrict(host);
		assertTrue(host.shows("广东省-深圳市-南山区"));
		host.type("etAddress", "科技园8栋");
		host.click("tvDate");
		host.click("btnOK");
		host.click("btnSubmit");
		assertEquals("MainActivityN", host.topName());
		JSONObject blood = Dossier.event("101").getJSONObject("blood");
		assertEquals(2, blood.getIntValue("state"));
		assertEquals(LocalDate.now().plusDays(1) + " 08:00:00", blood.getString("execTime"));
		assertEquals("科技园8栋", blood.getJSONObject("service").getJSONObject("address").getString("address"));
		// The list text changes only after the app syncs again, so it is polled for up to three
		// seconds before the local state is read.
		assertTrue(host.until(() -> host.shows("护士未接单"), 3000));
		assertEquals(BloodEvent.STATE_SERVICE, Dossier.local(host, "101").getBloodEvent().getState());
	}

	/**
	 * Fills one gap per submit to show the checks run in a fixed order (phone, city, address,
	 * time), and that the date field will not open without a city; no booking POST may reach the
	 * backend.
	 */
	@Test
	public void bookingFieldsAreCheckedInOrder() {
		Host host = bookScreen();
		// Seven digits, so the phone check fails before anything else is looked at.
		host.type("etContactPhone", "1380000");
		host.click("btnSubmit");
		assertTrue(host.newToasts().contains("联系人电话填写错误"));
		host.type("etContactPhone", "13900000002");
		host.click("btnSubmit");
		assertTrue(host.newToasts().contains("请先选择城市区域"));
		host.click("tvDate");
		assertTrue(host.newToasts().contains("请先选择预约城市"));
		pickDistrict(host);
		host.click("btnSubmit");
		assertTrue(host.newToasts().contains("请填写预约地址"));
		host.type("etAddress", "科技园8栋");
		host.click("btnSubmit");
		assertTrue(host.newToasts().contains("请选择预约时间"));
		// Every submit above stopped on a check, so the booking request was never sent.
		assertFalse(host.backend.requests().contains("POST /p/blood_services"));
	}

	@Test
	public void theDateWheelOffersEachDaysOwnHours() {
		Host host = bookScreen();
		pickDistrict(host);
		// Two rows down on the day wheel moves from tomorrow to three days ahead; the hour wheel
		// then lists that day's own hours, and with only two of them, two rows down ends on 14:00.
		host.click("tvDate");
		drag(host, "loopView1", 2);
		drag(host, "loopView2", 2);
		host.click("btnOK");
		assertTrue("that day has two hours", host.shows(day(3) + " 14:00"));
	}

	@Test
	public void aPackageNeedingThePregnancyWeekAsksForItThenStarts() {
		// Removes pregnantPeriod from the backend patient before login, so starting the 产后康复套餐
		// plan asks for the week after submit.
		Host.backend().findById("patients", "1").getJSONObject("health").remove("pregnantPeriod");
		Host host = TestApp.loggedIn();
		host.click("服务方案");
		Plans.tap(host, "产后康复套餐", "开始计划");
		pickDistrict(host);
		host.type("etAddress", "科技园8栋");
		host.click("tvDate");
		host.click("btnOK");
		host.click("btnSubmit");
		assertTrue(host.shows("选择您怀孕的周期"));
		host.click("btnSure");
		// btnSure writes week "1" to the patient and creates a booking for package 403 under
		// patient 1.
		assertEquals("MainActivityN", host.topName());
		assertEquals("1", Host.backend().findById("patients", "1").getJSONObject("health").getString("pregnantPeriod"));
		assertEquals("1", Host.backend().find("bookings", "packageId", "403").getString("patientId"));
		assertTrue(host.shows("使用中"));
	}

	@Test
	public void aBookingIsCancelledFromTheList() {
		// Puts event 101 into a booked state on the backend before login, so the blood-test list
		// offers 取消预约; btnButton1 confirms the dialog.
		Dossier.booked(1);
		Host host = Dossier.open();
		host.click("血检");
		host.click("取消预约");
		host.click("btnButton1");
		assertTrue(host.newToasts().contains("成功取消血检预约"));
		assertTrue(host.shows("已取消"));
		assertEquals(BloodEvent.STATE_CANCEL, Dossier.event("101").getJSONObject("blood").getIntValue("state"));
	}

	@Test
	public void aBookingIsCancelledFromItsCancelScreen() {
		// Same booked state, cancelled from BookCancelActivity instead; the app returns to
		// MainActivityN, and both the local event and the list show the cancellation.
		Dossier.booked(1);
		Host host = Dossier.open();
		host.click("血检");
		host.click("查看详情");
		assertEquals("BookCancelActivity", host.topName());
		assertTrue(host.shows("血常规"));
		host.click("取消预约");
		assertEquals("MainActivityN", host.topName());
		assertEquals(BloodEvent.STATE_CANCEL, Dossier.local(host, "101").getBloodEvent().getState());
		host.click("血检");
		assertTrue(host.shows("已取消") && host.shows("发起新预约"));
	}
}
