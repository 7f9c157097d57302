/*
 * Tests the order records screen against the backend's receipts: a refund, which states offer one,
 * the server refusing a refund, and loading more orders. refundButton climbs from an order id's
 * text to the row holding btnRefund. It returns null when that button is not shown, so null means
 * the row offers no refund.
 */
package com.obsarix.agbuser.mine;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job E5: the order records, their refund, and paging. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/** The refund button of the order's row, or null when the row shows none. */
	private static View refundButton(Host host, String orderId) {
		View row = host.need(orderId);
		while (row.findViewById(com.obsarix.agbuser.R.id.btnRefund) == null) {
			row = (View) row.getParent();
		}
		View button = row.findViewById(com.obsarix.agbuser.R.id.btnRefund);
		// isShown is false when the button or any of its ancestors is not visible.
		return button.isShown() ? button : null;
	}

	@Test
	public void aPaidOrderIsRefundedAndShowsItsNewState() {
		Host host = Mine.open("我的订单");
		assertEquals("OrderRecordActivity", host.topName());
		assertTrue(host.shows("孕早期血检套餐") && host.shows("已支付") && host.shows("￥360.0"));
		host.click(refundButton(host, "20240301301"));
		// Tapping refund moves the receipt to REFUNDING, and the row then shows its new label
		// without a button.
		assertEquals("REFUNDING", host.backend.findById("receipts", "20240301301").getString("state"));
		assertTrue(host.shows("退款中"));
		assertNull(refundButton(host, "20240301301"));
	}

	@Test
	public void refundIsOfferedForPaidAndAskedOrdersOnlyAndTheBackendHasTheLastWord() {
		Backend b = Host.backend();
		// An order whose refund was asked (state REFUND) is still offered the button, while 303 is
		// offered none.
		b.findById("receipts", "20240301302").put("state", "REFUND");
		Host host = Mine.open("我的订单");
		assertTrue(host.shows("申请退款"));
		assertTrue(refundButton(host, "20240301302") != null);
		assertNull(refundButton(host, "20240301303"));
		// meanwhile the paid order was refunded elsewhere
		b.findById("receipts", "20240301301").put("state", "REFUNDED");
		// The screen still shows the button it loaded, but the server refuses the refund and the
		// state stays REFUNDED.
		host.click(refundButton(host, "20240301301"));
		assertTrue(host.newToasts().contains("该订单不能退款"));
		assertEquals("REFUNDED", b.findById("receipts", "20240301301").getString("state"));
	}

	@Test
	public void moreOrdersComeAPageAtATime() {
		Backend b = Host.backend();
		// Clones of order 303 with i from 10 to 21 add 12 orders, with ids and dates built from i,
		// so the list spans more than one page.
		for (int i = 10; i < 22; i++) {
			JSONObject order = (JSONObject) b.findById("receipts", "20240301303").clone();
			order.put("id", "201801010" + i);
			order.put("createDate", "2018-01-" + i + " 10:00:00");
			b.list("receipts").add(order);
		}
		Host host = Mine.open("我的订单");
		// The 2 subtracted are adapter items that are not order rows; the first page holds 10
		// orders.
		assertEquals(10, ((android.widget.ListView) host.need("lvRecord")).getAdapter().getCount() - 2);
		// Scrolls at most 10 times, stopping as soon as the load-more item exists.
		for (int k = 0; k < 10 && host.find("查看更多") == null; k++) {
			Mine.scroll(host, "lvRecord");
		}
		host.click("查看更多");
		// One tap on load more grows the list from 10 to 15 order rows, and the loading text is
		// gone afterwards.
		assertEquals(15, ((android.widget.ListView) host.need("lvRecord")).getAdapter().getCount() - 2);
		assertFalse(host.shows("正在加载..."));
	}
}
