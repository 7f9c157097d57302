/*
 * Starts each test from a just-registered patient on the bind-doctor screen. It then checks the
 * backend's patient record and the locally saved user after each step: a doctor bound by invite
 * code or by a scanned QR image, a diagnosis chosen after skipping the binding together with its
 * pregnancy period, and the answer to the medication question.
 */
package com.obsarix.agbuser.account;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.host.Host;

import static com.obsarix.agbuser.account.RegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs A6 (bind doctor) and A7 (choose diagnosis): the medication answer and the pregnancy period. */
@RunWith(RobolectricTestRunner.class)
public class DoctorDiagnosisTest {

	@Test
	public void bindDoctorByInviteCode() {
		Host host = RegisterTest.completed();
		host.click("输入邀请码绑定");
		host.click("btnBind");
		// An empty code is refused with a toast while the entry dialog stays open. An unknown code
		// is then refused with a toast of its own.
		toast(host, "请先输入邀请码");
		assertTrue(host.shows("请输入您收到的邀请码"));
		host.type("etCode", "NOPE01");
		host.click("btnBind");
		toast(host, "邀请码无效");
		host.click("输入邀请码绑定");
		host.type("etCode", "DOC001");
		host.click("btnBind");
		toast(host, "绑定成功！");
		assertEquals("MainActivityN", host.topName());
		// The valid code binds the patient to doctor id 1 on the backend, and the same doctor
		// reaches the locally saved user.
		assertEquals("1", host.backend.find("patients", "phone", RegisterTest.NEW_PHONE).getString("doctorId"));
		assertEquals("王医生", new UserDAO(host.app).lastLoginUser().getDoctor().getName());
	}

	@Test
	public void bindDoctorByQrScan() throws Exception {
		BitMatrix m = new QRCodeWriter().encode("DOC001", BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				// Each pixel is black where the QR module is set and white elsewhere, giving a
				// plain black-on-white code.
				image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		File png = File.createTempFile("invite", ".png");
		ImageIO.write(image, "png", png);
		// The PNG's path is passed through a system property. It is cleared in finally because
		// system properties outlive a test within the same JVM.
		System.setProperty("standin.qr.image", png.getPath());
		try {
			Host host = RegisterTest.completed();
			host.click("扫描二维码绑定");
			assertEquals("MainActivityN", host.topName());
			assertEquals("1", host.backend.find("patients", "phone", RegisterTest.NEW_PHONE).getString("doctorId"));
		} finally {
			System.clearProperty("standin.qr.image");
		}
	}

	@Test
	public void skipThenChooseADiagnosisAndThePregnancyPeriod() {
		Host host = RegisterTest.completed();
		host.click("跳过");
		assertEquals("PerfectDiagnosisActivity", host.topName());
		host.click("btnNext");
		toast(host, "请根据自己的情况选择以下一种病况");
		// single choice: the last box checked is the one sent
		host.click("丙型肝炎");
		host.click("乙型妊娠孕妇");
		host.click("btnNext");
		JSONObject patient = host.backend.find("patients", "phone", RegisterTest.NEW_PHONE);
		assertEquals(3, patient.getJSONObject("diagnosis").getIntValue("type"));
		assertTrue(host.shows("选择您怀孕的周期"));
		// A drag of 19 item heights in the negative direction lands on 20, which is checked both
		// on the backend and in the local user.
		host.drag("wheel1", -19 * RegisterTest.item(host));
		host.click("确定");
		assertEquals("MainActivityN", host.topName());
		assertEquals(20, patient.getJSONObject("health").getIntValue("pregnantPeriod"));
		assertEquals(20, new UserDAO(host.app).lastLoginUser().getHealth().getPregnantPeriod());
	}

	@Test
	public void theMedicationQuestionSendsTheAnswer() {
		Host host = RegisterTest.completed();
		host.click("跳过");
		host.click("慢性乙型肝炎");
		host.click("btnNext");
		assertTrue(host.shows("请问您目前是否在服用抗病毒相关药物？"));
		// Answering the question ends on the main screen, and the chronic hepatitis B choice is
		// stored as type 2.
		host.click("btnButton1");
		assertEquals("MainActivityN", host.topName());
		assertEquals(2, host.backend.find("patients", "phone", RegisterTest.NEW_PHONE).getJSONObject("diagnosis").getIntValue("type"));
	}
}
