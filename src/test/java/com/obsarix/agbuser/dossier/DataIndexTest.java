/*
 * Walks the dossier's data-index tab through its three kinds of detail: a numeric item opens a
 * line chart, a yes/no item opens a grid, and an image item opens a pager with a counter. After
 * each detail, two Back presses return through the list to the categories.
 */
package com.obsarix.agbuser.dossier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job D9: data index categories, their lists, and a numeric, a yes/no and an image detail. */
@RunWith(RobolectricTestRunner.class)
public class DataIndexTest {

	@Test
	public void categoriesOpenTheirListAndEachKindOfDetail() {
		Host host = Dossier.open();
		host.click("数据指标");
		assertTrue(host.shows("血常规") && host.shows("尿常规") && host.shows("影像检查"));

		host.click("血常规");
		assertEquals("DataIndexListActivity", host.topName());
		host.click("血红蛋白");
		assertEquals("DataIndexDetailNActivity", host.topName());
		assertTrue("the chart is drawn as wide as the screen sets it", host.need("lineChartView").getWidth() > 0);
		// The range 110~150 is shown with the values 108 and 121, and 108 lies below the range.
		assertTrue(host.shows("血红蛋白(HGB)") && host.shows("110~150") && host.shows("108") && host.shows("121"));
		assertFalse(host.shows("略低于正常，建议补充铁剂"));
		host.click("108");
		assertTrue("a value's remark opens on a tap", host.shows("略低于正常，建议补充铁剂"));
		host.back();
		host.back();

		host.click("尿常规");
		host.click("尿蛋白");
		assertEquals("DataIndexDetailBActivity", host.topName());
		assertTrue("the grid is drawn as wide as the screen sets it", host.need("innerGridView").getWidth() > 0);
		assertTrue(host.shows("尿蛋白定性(PRO)") && host.shows("阴性") && host.shows("阳性"));
		host.back();
		host.back();

		host.click("影像检查");
		host.click("ivPhoto");
		assertEquals("DataIndexDetailMActivity", host.topName());
		assertTrue(host.shows("B超图像") && host.shows("1/2张") && host.shows("颈项透明层厚度 1.2mm"));
		// Swiping forward moves the pager to the second image, and the counter and caption follow
		// it.
		host.swipe("viewPager", true);
		assertTrue(host.shows("2/2张") && host.shows("头臀长 55mm"));
	}
}
