/*
 * Exercises report-image uploads from three entry points: the upload page of the reports tab, an
 * event's 上传 action, and a plan's 上传报告. pick chooses gallery photos in the picker. upload taps 上传,
 * waits until UploadActivity is gone, then waits for the event sync, so later assertions see the
 * refreshed lists. The tests steer the backend and the network to reach the refusal, retry and
 * cancel paths, and check the requests sent and the records added.
 */
package com.obsarix.agbuser.dossier;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.common.view.ProgressWheel;
import com.obsarix.agbuser.business.model.common.UploadProgress;
import com.obsarix.agbuser.module.common.activity.UploadActivity;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.service.Plans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs A14, D3, D4, D13: report images picked or taken, uploaded for each mode, listed, re-uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	/**
	 * Opens the reports tab and swipes its pager to the upload page, whose two seeded records are
	 * asserted.
	 */
	private static Host uploads() {
		Host host = Dossier.open();
		host.click("检测报告");
		host.swipe("viewpager", true);
		assertTrue(host.shows("孕检化验单") && host.shows("门诊病历"));
		return host;
	}

	/** Picks the first photos of the gallery in the picker. */
	private static void pick(Host host, int count) {
		host.click("ivAdd");
		host.click("从相册选择");
		GridView grid = (GridView) host.need("gvPhotoList");
		for (int i = 0; i < count; i++) {
			// Children are taken by grid position, so count can only reach the photos laid out on
			// screen.
			host.click(grid.getChildAt(i));
		}
		host.click("发送");
	}

	private static void upload(Host host) {
		host.click("上传");
		// The upload screen closing is the success signal, with the wait bounded at five seconds.
		assertTrue(host.until(() -> !(host.top() instanceof UploadActivity), 5000));
		Dossier.synced(host);
	}

	@Test
	public void pickedImagesAreUploadedAndListedAndEmptyOrOfflineIsRefused() {
		Host host = uploads();
		host.click("btnUpload");
		host.click("上传");
		assertTrue(host.newToasts().contains("请先选择上传图片"));
		pick(host, 2);
		// One item more than the two photos picked.
		assertEquals(3, ((GridView) host.need("gvPhotoList")).getCount());
		// a photo's wheel shows its upload's percent, as the upload's listener hands it on: half done, half the circle
		GridView grid = (GridView) host.need("gvPhotoList");
		((UploadProgress) grid.getItemAtPosition(0)).setProgress(50);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		// At 50 percent the drawn arc is half a circle; the layout must settle before the wheel
		// has a size to draw into the bitmap.
		host.settle();
		ProgressWheel wheel = (ProgressWheel) host.need("progressWheel");
		Bitmap drawn = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
		wheel.draw(new Canvas(drawn));
		int size = wheel.getWidth();
		// Two pixels in from the right edge at mid height is where the arc starts, so it is opaque
		// there, while the left edge lies on the undrawn half.
		assertEquals("at 3 o'clock", 255, Color.alpha(drawn.getPixel(size - 2, size / 2)));
		assertTrue("not at 9 o'clock", Color.alpha(drawn.getPixel(1, size / 2)) < 255);
		// With the network off, the upload is refused with a toast before any progress dialog
		// opens.
		host.network(false);
		host.click("上传");
		assertTrue(host.newToasts().contains("网络异常"));
		host.network(true);
		host.click("上传");
		// The last dialog shown is the progress dialog, whose message counts the two images.
		AGBDialog progress = (AGBDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
		assertEquals("正在上传图片（2张）\n请稍候...", progress.getTvMessage().getText().toString());
		assertTrue(host.until(() -> host.shows("病历资料"), 5000));
		// Each image goes once to /p/files, and a single new reportImages record then holds both.
		assertEquals(2, Collections.frequency(host.backend.requests(), "POST /p/files"));
		JSONObject added = Host.last(host.backend.list("reportImages").toJavaList(JSONObject.class));
		assertEquals(2, added.getJSONArray("images").size());
		assertTrue(host.shows("待审核"));
	}

	@Test
	public void anUploadAtTwelveIsListedAtTwelve() {
		// Rewrites the first record's time to 12:26 at +0800, keeping its day; the list must print
		// the hour as 12.
		JSONObject record = Host.backend().list("reportImages").getJSONObject(0);
		String day = record.getString("lastUploadTime").substring(0, 10);
		record.put("lastUploadTime", day + " 12:26:00 +0800");
		assertTrue(uploads().shows("提交时间:" + day + " 12:26"));
	}

	@Test
	public void aFailedUploadIsRetried() {
		Host host = uploads();
		host.click("btnUpload");
		pick(host, 1);
		// Stopping the backend makes the upload fail and raise the retry question; it is started
		// again before 继续 so that the retry succeeds.
		host.backend.stop();
		host.click("上传");
		assertTrue(host.until(() -> host.shows("图片上传失败，是否继续上传？"), 5000));
		host.backend.start();
		host.click("继续");
		assertTrue(host.until(() -> host.shows("病历资料"), 5000));
	}

	@Test
	public void aFailedSubmitIsLeftByCancel() {
		Host host = Dossier.open();
		host.click("血检");
		host.click("上传");
		host.click("ivAdd");
		host.click("拍照");
		// Moving event 101 to another patient on the backend makes the submit fail with 事件不存在; 取消
		// then leaves for the main screen.
		Dossier.event("101").put("patientId", "2");
		host.click("上传");
		assertTrue(host.newToasts().contains("事件不存在"));
		host.click("取消");
		assertEquals("MainActivityN", host.topName());
	}

	@Test
	public void aRejectedUploadIsReplacedByANewPhoto() {
		Host host = uploads();
		// Record 602 is seeded as rejected with two images; a new photo sent through 重新上传 patches
		// it in place.
		host.click("孕检化验单");
		assertTrue(host.shows("审核不通过"));
		assertEquals(2, ((GridView) host.need("gvPhotoList")).getCount());
		host.click("重新上传");
		host.click("ivAdd");
		host.click("拍照");
		upload(host);
		assertEquals("MainActivityN", host.topName());
		assertTrue(host.backend.requests().contains("PATCH /p/report_images/602"));
		JSONObject replaced = host.backend.findById("reportImages", "602");
		// The two images are replaced by the single uploaded file, and the record is back under
		// review.
		assertEquals(1, replaced.getJSONArray("images").size());
		assertTrue(replaced.getJSONArray("images").getJSONObject(0).getString("url").contains("/files/"));
		assertTrue("the list reloads", host.until(() -> !host.shows("图片不清晰，请重新上传"), 3000));
		host.click("孕检化验单");
		assertTrue(host.shows("还在审核中，请耐心等待"));
		assertEquals(1, ((GridView) host.need("gvPhotoList")).getCount());
	}

	@Test
	public void eachModeSendsToItsOwnPath() {
		Host host = Dossier.open();
		host.click("血检");
		host.click("上传");
		pick(host, 1);
		upload(host);
		assertTrue(host.backend.requests().contains("POST /p/blood_events/101/report_images"));
		assertEquals(4, Dossier.local(host, "101").getBloodEvent().getState());
		host.click("血检");
		host.click("查看详情");
		assertEquals("UploadDetailActivity", host.topName());
		assertTrue(host.shows("血常规检查") && host.shows("还在审核中，请耐心等待"));
		host.back();

		host.click("影像");
		host.click("上传报告");
		pick(host, 1);
		upload(host);
		assertTrue(host.backend.requests().contains("POST /p/image_events/102/report_images"));
		host.click("影像");
		host.click("查看上传列表");
		assertTrue(host.backend.requests().contains("GET /p/image_events/102/report_image"));
		assertTrue(host.shows("B超检查") && host.shows("还在审核中，请耐心等待"));
		host.back();

		host.click("服务方案");
		Plans.tap(host, "孕16周阶段检查", "上传报告");
		pick(host, 1);
		upload(host);
		assertEquals("孕16周阶段检查", Host.last(host.backend.list("reportImages").toJavaList(JSONObject.class)).getString("name"));
	}
}
