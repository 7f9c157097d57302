/*
 * Tests the service tab. Each plan row's texts (name, state label, then its actions) are compared
 * per plan state. The tab also switches between the cost comparison and service flow pages. The
 * booking and detail actions are checked as well. Plan states are changed in the backend before
 * the tab opens, or before swiping away and back, so the list reloads them.
 */
package com.obsarix.agbuser.service;

import android.view.View;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.service.ServicePlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job F1: the service tab — plans with their actions, cost comparison, service flow. */
@RunWith(RobolectricTestRunner.class)
public class PlanListTest {

	@Test
	public void serviceTabListsThePlansWithTheActionsOfTheirStateAndShowsCostsAndFlow() {
		Host host = Plans.serviceTab();
		assertTrue(host.shows("按孕周安排的检查和服务"));
		// Unbought plans differ by kind: this package offers only its detail, while the stage and
		// blood checks also offer an upload.
		assertEquals(asList("孕期年度管理套餐", "未购买", "查看详情"), Plans.texts(host, "孕期年度管理套餐"));
		assertEquals(asList("孕16周阶段检查", "未购买", "上传报告", "查看详情"), Plans.texts(host, "孕16周阶段检查"));
		assertEquals(asList("血常规检查", "未购买", "上传报告", "查看详情"), Plans.texts(host, "血常规检查"));
		// Bought plans offer starting the plan or booking a nurse.
		assertEquals(asList("产后康复套餐", "已购买", "开始计划", "查看详情"), Plans.texts(host, "产后康复套餐"));
		assertEquals(asList("孕28周阶段检查", "已购买", "预约护士", "查看详情"), Plans.texts(host, "孕28周阶段检查"));

		host.click("费用对比");
		assertTrue(host.shows("比单项就诊节省约30%的费用"));
		// The cost page replaces the plan list.
		assertFalse(host.shows("孕期年度管理套餐"));
		host.click("服务流程");
		assertTrue(host.shows("上传检查报告，医生为您解读结果"));
		host.swipe("viewPager", false);
		assertTrue(host.shows("比单项就诊节省约30%的费用"));
		assertEquals(View.VISIBLE, ((View) host.need("费用对比").getParent()).findViewById(R.id.underline).getVisibility());
		// The underline follows the swipe back to the cost page.
		assertEquals(View.INVISIBLE, ((View) host.need("服务流程").getParent()).findViewById(R.id.underline).getVisibility());
	}

	@Test
	public void laterStatesOfferOnlyTheDetail() {
		// Each row is plan id, new state and expected label. State 3 gives a different label for
		// plans 403 and 404, so the label depends on the plan as well as the state.
		String[][] states = {{"401", "2", "使用中"}, {"403", "3", "已作废"}, {"402", "2", "使用中"}, {"404", "3", "已停用"}, {"101", "6", "已停用"}};
		for (String[] s : states) {
			Host.backend().findById("servicePlans", s[0]).put("state", Integer.parseInt(s[1]));
		}
		Host host = Plans.serviceTab();
		for (String[] s : states) {
			String name = Host.backend().findById("servicePlans", s[0]).getString("name");
			assertEquals(asList(name, s[2], "查看详情"), Plans.texts(host, name));
		}
		Host.backend().findById("servicePlans", "401").put("state", 4);
		host.swipe("viewPager", true);
		// Swiping away and back reloads the list, which picks up state 4 on plan 401.
		host.swipe("viewPager", false);
		assertEquals(asList("孕期年度管理套餐", "已停用", "查看详情"), Plans.texts(host, "孕期年度管理套餐"));
	}

	@Test
	public void actionsOpenTheBookingAndTheDetailOfThePlan() {
		// the upload and the package start: UploadTest and BookingTest
		Host host = Plans.serviceTab();
		Plans.tap(host, "孕28周阶段检查", "预约护士");
		assertEquals("BookActivity", host.topName());
		// The booking screen receives the plan as the serializable data extra.
		assertEquals("404", ((ServicePlan) host.top().getIntent().getSerializableExtra("data")).getId());
		host.back();
		// a bought plan's detail has no payment bar (an unbought one's: PurchaseTest)
		Plans.tap(host, "产后康复套餐", "查看详情");
		assertEquals("PagePlanDetailActivity", host.topName());
		// A bought plan's detail has no payment bar.
		assertNull(host.find("btnSubmit"));
	}
}
