/*
 * Runs the payment screen with each pay method. The WeChat and Alipay SDK classes carry static
 * paidForTest flags that choose a paid or unpaid answer. The @After method resets both flags
 * because static values outlive a single test. toasts() collects toasts for up to 5000 ms, since
 * the pay SDK may answer on its own thread.
 */
package com.obsarix.agbuser.service;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.host.Host;

import static org.junit.Assert.assertEquals;

/** Job F5: paying an order with WeChat or Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@After
	public void unpaid() {
		IWXAPI.paidForTest = false;
		PayTask.paidForTest = false;
	}

	@Test
	public void eachPaymentMethodReachesItsStandInAndTheScreenShowsTheUnpaidResult() {
		Host host = Plans.payment();
		JSONObject order = Plans.lastOrder();
		host.click("btnSubmit");
		// Submitting with no method chosen only toasts and stays on the screen.
		assertEquals(Collections.singletonList("未选择支付方式"), host.newToasts());

		host.click("rlAliPay");
		host.click("btnSubmit");
		assertEquals(Collections.singletonList("支付失败"), toasts(host));
		// The order's payment field records the method: 1 after choosing Alipay and 2 after
		// WeChat.
		assertEquals(1, order.getIntValue("payment"));
		assertEquals("PaymentActivity", host.topName());

		host.click("rlWeChatPay");
		host.click("btnSubmit");
		assertEquals(Collections.singletonList("支付取消"), toasts(host));
		assertEquals(2, order.getIntValue("payment"));
		assertEquals("PaymentActivity", host.topName());
		// After a failed and a cancelled payment, the order is still unpaid.
		assertEquals("NON_PAYMENT", order.getString("state"));
	}

	@Test
	public void paidStandInsRunThePaidBranch() {
		// The flag is set before the screen opens.
		PayTask.paidForTest = true;
		Host host = Plans.payment();
		host.click("rlAliPay");
		host.click("btnSubmit");
		assertEquals("支付成功", toasts(host).get(0));
		assertEquals("MainActivityN", host.topName());

		IWXAPI.paidForTest = true;
		host.click("服务方案");
		// A second order is started from a plan's detail page to reach the WeChat paid branch.
		Plans.tap(host, "血常规检查", "查看详情");
		host.click("btnSubmit");
		host.click("rlWeChatPay");
		host.click("btnSubmit");
		assertEquals("支付成功", toasts(host).get(0));
		assertEquals("MainActivityN", host.topName());
		assertEquals(1, host.stack.size());
	}

	@Test
	public void anOrderPaidMeanwhileGoesHome() {
		Host host = Plans.payment();
		// The server marks the order paid before submit, so submitting goes straight home.
		Plans.lastOrder().put("state", "PAID");
		host.click("rlWeChatPay");
		host.click("btnSubmit");
		assertEquals("MainActivityN", host.topName());
		assertEquals(1, host.stack.size());
	}

	/** The toasts once the pay SDK (which may answer on its own thread) has answered. */
	private static List<String> toasts(Host host) {
		List<String> toasts = new ArrayList<String>();
		// Toasts are gathered across polls so none arriving between checks are lost; if none come
		// within 5000 ms, the list returned is empty.
		host.until(() -> {
			toasts.addAll(host.newToasts());
			return !toasts.isEmpty();
		}, 5000);
		return toasts;
	}
}
