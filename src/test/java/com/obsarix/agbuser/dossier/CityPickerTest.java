/*
 * Checks the city picker opened from the booking form. Its region tree comes from the backend and
 * is stored in the local GeoDAO store under a version number, which decides whether the store is
 * renewed. The picker also offers the device location and the saved addresses as one-tap choices.
 * The location comes from system properties, and homeAgain clears them after each test so they do
 * not carry over into the next one.
 */
package com.obsarix.agbuser.dossier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.business.persistent.dao.GeoDAO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job A12: the city picker of the booking screen — region tree kept by version, location, saved addresses. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

	/**
	 * Reaches CitySelectActivity through the blood-test booking form; asserting the top screen
	 * stops a test early if that path changes.
	 */
	private static Host picker() {
		Host host = Dossier.open();
		host.click("血检");
		host.click("预约");
		host.click("tvCity");
		assertEquals("CitySelectActivity", host.topName());
		return host;
	}

	@After
	public void homeAgain() {
		System.clearProperty("standin.location.province");
		System.clearProperty("standin.location.city");
		System.clearProperty("standin.location.district");
	}

	@Test
	public void theRegionTreeIsStoredAndRenewedByVersion() {
		Host host = picker();
		assertTrue(host.shows("北京市") && host.shows("广州市") && host.shows("深圳市"));
		assertEquals("1", new GeoDAO(host.app).maxVersion());
		JSONObject guangdong = host.backend.list("geos").getJSONObject(0);
		// Adds 东莞市 to the backend's first province without raising the version, so reopening the
		// picker must still show the stored tree.
		guangdong.getJSONArray("geos").add(JSON.parseObject("{id: 441900, name: '东莞市', state: 1, geos: [{id: 441901, name: '东城街道', state: 1, geos: []}]}"));
		host.back();
		host.click("tvCity");
		assertFalse("the same version keeps the stored tree", host.shows("东莞市"));
		assertTrue(host.shows("深圳市"));
		// Only once geoVersion is raised to 2 does reopening fetch the new tree and store version
		// 2.
		host.backend.db.put("geoVersion", "2");
		host.back();
		host.click("tvCity");
		assertTrue(host.shows("东莞市"));
		assertEquals("2", new GeoDAO(host.app).maxVersion());
		host.click("东莞市");
		host.click("东城街道");
		assertTrue(host.shows("广东省-东莞市-东城街道"));
	}

	@Test
	public void theLocationAndSavedAddressesAreOffered() {
		// The location is set before the picker opens, so its entry is built from these values;
		// choosing it, or a saved address, fills both the region line and the address field.
		System.setProperty("standin.location.province", "北京市");
		System.setProperty("standin.location.city", "北京市");
		System.setProperty("standin.location.district", "朝阳区");
		Host host = picker();
		host.click("北京市朝阳区科技南路18号");
		assertEquals("BookActivity", host.topName());
		assertTrue(host.shows("北京市-北京市-朝阳区") && host.shows("科技南路18号"));
		host.click("tvCity");
		host.click("深圳市南山区科技园南区8栋1201");
		assertTrue(host.shows("广东省-深圳市-南山区") && host.shows("科技园南区8栋1201"));
	}
}
