/*
 * Exercises the saved-address screens through their UI and checks the backend's userAddresses
 * records. One test adds, edits, makes default and deletes an address. The other checks that
 * saving needs a city and a detail, and that tapping the address already default sends no request.
 * inRow locates a control in a list row by the text the row shows, so row buttons are clicked
 * without knowing list positions. Mine.pause spaces the taps that would otherwise come too quickly
 * after one another.
 */
package com.obsarix.agbuser.mine;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job E6: the saved addresses — add through the city picker, edit, make default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/** The view of that id in the list row that shows the text. */
	private static View inRow(Host host, String text, int id) {
		// The loop climbs from the text's view through its parents until one contains the id, so
		// the text must sit inside a row that holds that id.
		View row = host.need(text);
		while (row.findViewById(id) == null) {
			row = (View) row.getParent();
		}
		return row.findViewById(id);
	}

	@Test
	public void anAddressIsAddedEditedMadeDefaultAndDeleted() {
		Host host = Mine.open("常用地址");
		assertEquals("FavoriteAddressListActivity", host.topName());
		host.click("nav_add");
		host.click("llAddress");
		host.click("深圳市");
		host.click("福田区");
		// The picker's choice is shown as province, city and district joined by hyphens.
		assertTrue(host.shows("广东省-深圳市-福田区"));
		host.type("etAddress", "深南大道1号");
		Mine.pause();
		host.click("保存");
		assertEquals("FavoriteAddressListActivity", host.topName());
		// The new record is found by its detail text, and a newly added address is not the
		// default.
		JSONObject added = host.backend.find("userAddresses", "address", "深南大道1号");
		assertEquals("福田区", added.getString("districtName"));
		assertFalse(added.getBooleanValue("isDefault"));

		Mine.pause();
		host.click(inRow(host, "深南大道1号", R.id.btnEdit));
		assertEquals("FavoriteAddressEditActivity", host.topName());
		host.click("llAddress");
		host.click("深圳市");
		host.click("南山区");
		host.type("etAddress", "深南大道2号");
		Mine.pause();
		host.click("保存");
		assertTrue(host.shows("广东省-深圳市-南山区") && host.shows("深南大道2号") && !host.shows("深南大道1号"));
		// The edit changes the same record, looked up by the id the add produced, rather than
		// creating another.
		assertEquals("深南大道2号", host.backend.findById("userAddresses", added.getString("id")).getString("address"));

		host.click(inRow(host, "深南大道2号", R.id.tvCheckBox));
		// added is read again rather than fetched, so this relies on find returning the backend's
		// own record object.
		assertTrue(added.getBooleanValue("isDefault"));
		// Making the new address default clears the flag on record 201, the seeded address.
		assertFalse(host.backend.findById("userAddresses", "201").getBooleanValue("isDefault"));
		assertTrue(inRow(host, "深南大道2号", R.id.cocoView).isShown());
		// Only the default row shows cocoView.
		assertFalse(inRow(host, "科技园南区8栋1201", R.id.cocoView).isShown());

		host.click(inRow(host, "科技园南区8栋1201", R.id.btnDelete));
		// btnEnter confirms the delete dialog; only then is record 201 gone.
		host.click("btnEnter");
		assertNull(host.backend.findById("userAddresses", "201"));
		assertFalse(host.shows("科技园南区8栋1201"));
	}

	@Test
	public void aCityAndADetailAreNeededAndTheDefaultStaysAsItIs() {
		Host host = Mine.open("常用地址");
		host.click(inRow(host, "科技园南区8栋1201", R.id.tvCheckBox));
		// The seeded default's checkbox is disabled, and tapping it sends no default PATCH.
		assertFalse(inRow(host, "科技园南区8栋1201", R.id.checkBox).isEnabled());
		assertFalse(host.backend.requests().contains("PATCH /p/user_addresses/201/actions/default"));
		host.click("nav_add");
		host.click("保存");
		// With nothing filled in, the city check comes first.
		assertTrue(host.newToasts().contains(host.app.getString(R.string.mine_address_select_city_zone)));
		Mine.pause();
		host.click("llAddress");
		host.click("深圳市");
		host.click("福田区");
		host.click("保存");
		assertTrue(host.newToasts().contains(host.app.getString(R.string.mine_address_input_detail)));
		// Neither failed save reached the server.
		assertFalse(host.backend.requests().contains("POST /p/user_addresses"));
	}
}
