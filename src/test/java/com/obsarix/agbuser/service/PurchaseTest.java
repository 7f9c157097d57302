package com.obsarix.agbuser.service;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.host.Host;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs F2-F4: a plan's detail and its purchase to an order. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@Test
	public void packageDetailShowsSectionsAndCostsAndBuysWithTheAgreementTicked() {
		Host host = Plans.serviceTab();
		Plans.tap(host, "孕期年度管理套餐", "查看详情");
		assertEquals("PagePlanDetailActivity", host.topName());
		assertTrue(host.shows("¥ 3680.0") && host.shows("孕早期") && host.shows("第24周"));
		assertTrue(host.shows("血常规") && host.shows("NT检查") && !host.shows("OGTT"));
		assertFalse(host.shows("了解贫血和感染情况"));
		host.click("ibTip");
		assertTrue(host.shows("了解贫血和感染情况"));
		host.click("第24周");
		assertTrue(host.shows("OGTT") && host.shows("系统超声") && !host.shows("NT检查"));
		host.click("计划详情");
		assertEquals(asList("检测费用", "¥ 1280.0", "医生管理费用", "¥ 800.0", "护士上门费用", "¥ 600.0", "健康档案整理", "¥ 100.0",
				"孕期全程管理：定期血检、影像检查和用药提醒"), host.texts().subList(host.texts().indexOf("检测费用"), host.texts().indexOf("我已阅读")));

		host.click("tvAgreement");
		assertEquals("WebActivity", host.topName());
		assertTrue(host.shows(Host.backend().host + "/p/user_agreement?q=1"));
		host.back();
		assertBuys(host, "packageId", "401", "孕期年度管理套餐", "￥3680.0");
	}

	@Test
	public void periodCheckDetailShowsItsEventsAndBuys() {
		Host host = Plans.serviceTab();
		Plans.tap(host, "孕16周阶段检查", "查看详情");
		assertEquals("SinglePeriodDetailActivity", host.topName());
		assertTrue(host.shows("唐筛") && host.shows("B超") && host.shows("￥410.0") && host.shows("共2项"));
		assertBuys(host, "periodCheckId", "402", "唐氏筛查", "￥260.0", "产科超声", "￥150.0");
	}

	@Test
	public void bloodTestDetailShowsItsItemsAndBuys() {
		Host host = Plans.serviceTab();
		Plans.tap(host, "血常规检查", "查看详情");
		assertEquals("BloodTestDetailActivity", host.topName());
		assertTrue(host.shows("血常规") && host.shows("￥120.0") && host.shows("共1项"));
		assertBuys(host, "bloodEventId", "101", "血常规检查", "￥120.0");
	}

	/** Buy is refused with the agreement box cleared; ticked, it makes an unpaid order and opens its payment screen. */
	private static void assertBuys(Host host, String key, String planId, String... goods) {
		int orders = Host.backend().list("receipts").size();
		host.newToasts();
		host.click("cbAgreement");
		host.click("btnSubmit");
		assertEquals(asList("请先勾选“已阅读服务协议"), host.newToasts());
		assertEquals(orders, Host.backend().list("receipts").size());
		host.click("cbAgreement");
		host.click("btnSubmit");
		assertEquals("PaymentActivity", host.topName());
		JSONObject order = Plans.lastOrder();
		assertEquals(planId, order.getString(key));
		assertEquals("NON_PAYMENT", order.getString("state"));
		assertTrue(host.shows("单号：" + order.getString("id")));
		assertEquals(asList(goods), host.texts().subList(host.texts().indexOf(goods[0]), host.texts().indexOf(goods[0]) + goods.length));
	}

	@Test
	public void anExistingOrderOfThePlanDecidesByItsStateWhetherThePaymentOpens() {
		Host host = Plans.payment();
		JSONObject order = Plans.lastOrder();
		int orders = Host.backend().list("receipts").size();
		host.back();
		host.back();
		// one state of each case the detail screen tells apart (an unpaid one opens the payment, as above)
		String[][] cases = {{"PAID", "订单已支付!"}, {"REFUNDING", "订单正在退款中!"}, {"REFUNDED", "订单已退款!"},
				{"REFUND_FAILURE", "订单退款失败!"}, {"USER_CANCEL", "订单已取消!"}, {"DELETE", "订单已作废!"}};
		for (String[] c : cases) {
			order.put("state", c[0]);
			Plans.tap(host, "血常规检查", "查看详情");
			host.newToasts();
			host.click("btnSubmit");
			assertEquals(Collections.singletonList(c[1]), host.newToasts());
			assertEquals(c[0], "MainActivityN", host.topName());
		}
		assertEquals(orders, Host.backend().list("receipts").size());
	}
}
