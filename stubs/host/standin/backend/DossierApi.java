/*
 * Part of the backend stand-in (see Backend): the dossier endpoints — the patient's events (blood
 * tests with their home-visit bookings, imaging, drug doses), data indexes, medical records,
 * reports, uploaded report images and the region tree.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

class DossierApi {

	static void register(final Backend b) {
		// The events changed since the version the app has, and the newest version.
		b.route("GET", "/p/events", req -> {
			String patientId = req.patient().getString("id");
			long since = req.str("version") == null ? 0 : Long.parseLong(req.str("version"));
			long newest = since;
			JSONArray events = new JSONArray();
			for (Object o : b.list("events")) {
				JSONObject e = (JSONObject) o;
				if (patientId.equals(e.getString("patientId")) && e.getLongValue("version") > since) {
					events.add(e);
					newest = Math.max(newest, e.getLongValue("version"));
				}
			}
			JSONObject data = new JSONObject();
			data.put("events", events);
			data.put("version", String.valueOf(newest));
			return data;
		});
		// The patient's own event with this id, for the screens that read one event.
		b.route("GET", "/p/blood_events/{id}", req -> {
			JSONObject data = new JSONObject();
			data.put("bloodEvent", ownEvent(b, req, 5));
			return data;
		});
		b.route("GET", "/p/reports", req -> {
			JSONArray all = new JSONArray();
			for (Object o : b.own(req, "reports")) {
				JSONObject r = (JSONObject) ((JSONObject) o).clone();
				r.remove("html");
				all.add(r);
			}
			int page = req.str("page") == null ? 1 : Integer.parseInt(req.str("page"));
			JSONObject data = new JSONObject();
			data.put("reports", Backend.page(Backend.newest(all, "sampleAt"), page, PAGE_SIZE));
			return data;
		});
		// The report as a page, for the report screen's web view.
		b.route("GET", "/p/reports/{id}/html", req -> {
			JSONObject report = b.findById("reports", req.var("id"));
			if (report == null || !report.getString("patientId").equals(req.patient().getString("id"))) {
				return Backend.Page.html("<p>报告不存在</p>");
			}
			report.put("read", true);
			return Backend.Page.html("<html><body>" + report.getString("html") + "</body></html>");
		});
		// Province -> city -> district; the whole tree unless the app has this version already.
		b.route("GET", "/p/geos", req -> {
			JSONObject data = new JSONObject();
			String version = b.db.getString("geoVersion");
			data.put("version", version);
			data.put("geos", version.equals(req.str("version")) ? new JSONArray() : b.list("geos"));
			return data;
		});
		// A booked blood test is cancelled while no nurse has set out (the refund is the backend's part).
		b.route("POST", "/p/blood_events/{id}/cancel", req -> {
			JSONObject event = ownEvent(b, req, 5);
			JSONObject blood = event.getJSONObject("blood");
			if (blood.getIntValue("state") != 2 || blood.getIntValue("serviceState") > 1) {
				throw new Backend.ApiError(400, "当前状态不能取消预约");
			}
			blood.put("state", 6);
			blood.put("stateDesc", "已取消");
			blood.getJSONObject("service").put("state", 12);
			touch(b, event);
			return one("bloodEvent", event);
		});
		b.route("POST", "/p/image_events/{id}/cancel", req -> {
			JSONObject event = ownEvent(b, req, 6);
			JSONObject image = event.getJSONObject("image");
			if (image.getIntValue("state") > 1) {
				throw new Backend.ApiError(400, "当前状态不能取消");
			}
			image.put("state", 5);
			image.put("stateDesc", "已取消");
			touch(b, event);
			return one("imageEvent", event);
		});
		// The days and hours open for a home visit to a district of the region tree.
		b.route("GET", "/p/book_dates", req -> {
			req.patient();
			if (req.str("eventId") == null && req.str("packageId") == null) {
				throw new Backend.ApiError(400, "缺少预约项目");
			}
			region(b, req.str("cityId"), req.str("districtId"));
			return one("dates", b.list("bookDates"));
		});
		// Books the home visit of the patient's blood-test event (a blood-test plan has its event's id) not booked yet or cancelled.
		b.route("POST", "/p/blood_services", req -> {
			JSONObject event = b.findById("events", req.need("eventId", "缺少预约项目"));
			if (event == null || !req.patient().getString("id").equals(event.getString("patientId")) || event.getIntValue("type") != 5) {
				throw new Backend.ApiError(404, "事件不存在");
			}
			int state = event.getJSONObject("blood").getIntValue("state");
			int serviceState = event.getJSONObject("blood").getIntValue("serviceState");
			if (!(state <= 1 || state == 6 || state == 2 && serviceState >= 12 && serviceState <= 15)) {
				throw new Backend.ApiError(400, "该检查已预约");
			}
			JSONObject booking = booking(b, req);
			JSONObject blood = event.getJSONObject("blood");
			JSONObject service = new JSONObject();
			service.put("state", 1);
			service.put("time", booking.getString("bookTime"));
			service.put("address", booking.get("address"));
			blood.put("state", 2);
			blood.put("serviceState", 1);
			blood.put("stateDesc", "已预约");
			blood.put("execTime", booking.getString("bookTime"));
			blood.put("service", service);
			booking.put("eventId", event.getString("id"));
			touch(b, event);
			return null;
		});
		// Starts the patient's service package with its first home visit (the plan is then in use, state 2); its schedule follows the pregnancy week.
		b.route("POST", "/p/packages/{id}/start", req -> {
			JSONObject plan = ServiceApi.ownPlan(b, req, req.var("id"), 1);
			JSONObject health = req.patient().getJSONObject("health");
			String period = health == null ? null : health.getString("pregnantPeriod");
			if (period == null || period.isEmpty() || "0".equals(period)) {
				throw new Backend.ApiError(400, "请先选择孕周");
			}
			booking(b, req).put("packageId", req.var("id"));
			plan.put("state", 2);
			return null;
		});
		// One dose of a drug reminder taken (state 1) or not.
		b.route("PATCH", "/p/drug_notice_events/{id}", req -> {
			JSONObject event = ownEvent(b, req, 8);
			String seq = req.need("seq", "缺少服药序号");
			JSONObject dose = null;
			for (Object o : event.getJSONObject("drug").getJSONArray("doses")) {
				if (seq.equals(((JSONObject) o).getString("seq"))) {
					dose = (JSONObject) o;
				}
			}
			if (dose == null) {
				throw new Backend.ApiError(404, "服药记录不存在");
			}
			dose.put("state", Integer.parseInt(req.need("state", "缺少服药状态")));
			dose.put("updateDate", System.currentTimeMillis());
			touch(b, event);
			return null;
		});
		b.route("GET", "/p/report_item_categorys", req -> {
			req.patient();
			return one("categorys", b.list("reportItemCategorys"));
		});
		b.route("GET", "/p/category_item_datas", req -> {
			String patientId = req.patient().getString("id");
			String categoryId = req.need("categoryId", "缺少指标分类");
			JSONArray items = new JSONArray();
			for (Object o : b.list("itemDatas")) {
				JSONObject index = (JSONObject) o;
				if (patientId.equals(index.getString("patientId")) && categoryId.equals(index.getString("categoryId"))) {
					items.add(dataIndex(b, index));
				}
			}
			return one("items", items);
		});
		// The data of an imaging event's report: an image index.
		b.route("GET", "/p/image_events/{id}/data", req -> {
			JSONObject event = ownEvent(b, req, 6);
			JSONObject index = b.find("itemDatas", "eventId", event.getString("id"));
			if (event.getJSONObject("image").getIntValue("state") != 4 || index == null) {
				throw new Backend.ApiError(404, "报告尚未生成");
			}
			return one("data", dataIndex(b, index));
		});
		b.route("GET", "/p/medical_records", req -> one("medicalRecords", Backend.newest(b.own(req, "medicalRecords"), "createdAt")));
		b.route("GET", "/p/report_images", req -> {
			JSONArray list = new JSONArray();
			for (Object o : Backend.newest(b.own(req, "reportImages"), "lastUploadTime")) {
				list.add(pictures(b, (JSONObject) o));
			}
			return one("reportImages", list);
		});
		b.route("GET", "/p/report_images/{id}", req -> one("reportImage", pictures(b, ownReportImage(b, req))));
		b.route("POST", "/p/report_images", req -> {
			JSONObject image = new JSONObject();
			image.put("id", b.newId());
			image.put("patientId", req.patient().getString("id"));
			image.put("name", "病历资料");
			image.put("type", 3);
			image.put("createdAt", now());
			b.list("reportImages").add(image);
			submit(image, req);
			return null;
		});
		// A rejected upload sent again: its images are replaced and it waits for review anew.
		b.route("PATCH", "/p/report_images/{id}", req -> {
			JSONObject image = ownReportImage(b, req);
			if (image.getIntValue("state") != 100) {
				throw new Backend.ApiError(400, "该报告无需重新上传");
			}
			submit(image, req);
			return null;
		});
		b.route("POST", "/p/blood_events/{id}/report_images", req -> eventReport(b, req, 5, "bloodEvent", "blood", 4, "已上传，数据处理中"));
		b.route("POST", "/p/image_events/{id}/report_images", req -> eventReport(b, req, 6, "imageEvent", "image", 2, "已上传，等待审核"));
		b.route("GET", "/p/blood_events/{id}/report_image", req -> one("reportImage", pictures(b, eventReportImage(b, ownEvent(b, req, 5)))));
		b.route("GET", "/p/image_events/{id}/report_image", req -> one("reportImage", pictures(b, eventReportImage(b, ownEvent(b, req, 6)))));
	}

	/** The patient's reports, newest first, a page of PAGE_SIZE for the 1-based "page". */
	static final int PAGE_SIZE = 10;

	static JSONObject ownEvent(Backend b, Req req, int type) {
		JSONObject event = b.findById("events", req.var("id"));
		if (event == null || !req.patient().getString("id").equals(event.getString("patientId")) || event.getIntValue("type") != type) {
			throw new Backend.ApiError(404, "事件不存在");
		}
		return event;
	}

	static JSONObject one(String key, Object value) {
		JSONObject data = new JSONObject();
		data.put(key, value);
		return data;
	}

	/** The city and district, which must be a district of that city in the region tree. */
	static void region(Backend b, String cityId, String districtId) {
		for (Object p : b.list("geos")) {
			for (Object c : ((JSONObject) p).getJSONArray("geos")) {
				if (((JSONObject) c).getString("id").equals(cityId)) {
					for (Object d : ((JSONObject) c).getJSONArray("geos")) {
						if (((JSONObject) d).getString("id").equals(districtId)) {
							return;
						}
					}
				}
			}
		}
		throw new Backend.ApiError(400, "该地区暂未开通上门服务");
	}

	/** A home visit's time (an open hour of bookDates), contact and address, stored in "bookings". */
	static JSONObject booking(Backend b, Req req) {
		String bookTime;
		try {
			Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").parse(req.need("bookTime", "请选择预约时间"));
			bookTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
		} catch (ParseException e) {
			throw new Backend.ApiError(400, "预约时间格式错误");
		}
		boolean open = false;
		for (Object o : b.list("bookDates")) {
			JSONObject day = (JSONObject) o;
			open |= bookTime.startsWith(day.getString("date").substring(0, 11)) && bookTime.endsWith(":00:00")
					&& day.getJSONArray("hours").contains(Integer.parseInt(bookTime.substring(11, 13)));
		}
		if (!open) {
			throw new Backend.ApiError(400, "所选时间不可预约");
		}
		JSONObject testee = JSON.parseObject(req.need("testee", "请填写联系人"));
		if (testee.getString("phone") == null || !testee.getString("phone").matches("1\\d{10}")) {
			throw new Backend.ApiError(400, "联系人电话填写错误");
		}
		JSONObject address = JSON.parseObject(req.need("address", "请填写预约地址"));
		region(b, address.getString("cityId"), address.getString("districtId"));
		if (address.getString("address") == null || address.getString("address").trim().isEmpty()) {
			throw new Backend.ApiError(400, "请填写预约地址");
		}
		JSONObject booking = new JSONObject();
		booking.put("id", b.newId());
		booking.put("patientId", req.patient().getString("id"));
		booking.put("bookTime", bookTime);
		booking.put("testee", testee);
		booking.put("address", address);
		b.list("bookings").add(booking);
		return booking;
	}

	/** An index as the app reads it: "item" before "values" (values are read against the item), image URLs on this host. */
	static JSONObject dataIndex(Backend b, JSONObject stored) {
		JSONObject index = new JSONObject(true);
		index.put("item", stored.get("item"));
		JSONArray values = (JSONArray) stored.getJSONArray("values").clone();
		for (int i = 0; i < values.size(); i++) {
			JSONObject value = (JSONObject) values.getJSONObject(i).clone();
			if (value.get("value") instanceof JSONObject) {
				JSONObject images = (JSONObject) value.getJSONObject("value").clone();
				JSONArray entries = new JSONArray();
				for (Object e : images.getJSONArray("images")) {
					JSONObject entry = (JSONObject) ((JSONObject) e).clone();
					entry.put("url", sample(b, entry.getString("url")));
					entry.put("thumbUrl", sample(b, entry.getString("thumbUrl")));
					entries.add(entry);
				}
				images.put("images", entries);
				value.put("value", images);
			}
			values.set(i, value);
		}
		index.put("values", values);
		return index;
	}

	/** A report image with the URLs of its seeded pictures resolved. */
	static JSONObject pictures(Backend b, JSONObject reportImage) {
		JSONObject copy = (JSONObject) reportImage.clone();
		JSONArray images = new JSONArray();
		for (Object o : reportImage.getJSONArray("images")) {
			JSONObject image = (JSONObject) ((JSONObject) o).clone();
			image.put("url", sample(b, image.getString("url")));
			image.put("thumb", sample(b, image.getString("thumb")));
			images.add(image);
		}
		copy.put("images", images);
		return copy;
	}

	/** The URL of a seeded sample picture (a plain name such as "sample-nt-1.png", drawn on first use); uploaded URLs as they are. */
	static String sample(Backend b, String name) {
		if (name.startsWith("http")) {
			return name;
		}
		File file = b.storedFile(name);
		if (!file.exists()) {
			BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = image.createGraphics();
			g.setColor(new Color(40, 40, 48));
			g.fillRect(0, 0, 480, 360);
			g.setColor(new Color(200, 200, 210));
			g.fillOval(140 + name.length() * 3, 90, 180, 150);
			g.dispose();
			try {
				file.getParentFile().mkdirs();
				ImageIO.write(image, "png", file);
			} catch (IOException e) {
				throw new Backend.ApiError(500, "存储失败");
			}
		}
		return b.host + "/files/" + name;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date());
	}

	static JSONObject ownReportImage(Backend b, Req req) {
		JSONObject image = b.findById("reportImages", req.var("id"));
		if (image == null || !req.patient().getString("id").equals(image.getString("patientId"))) {
			throw new Backend.ApiError(404, "上传记录不存在");
		}
		return image;
	}

	/** Puts the uploaded pictures ("images": a JSON list of {url, thumb}) into a report image, to be reviewed. */
	static void submit(JSONObject reportImage, Req req) {
		JSONArray images = new JSONArray();
		for (Object o : JSON.parseArray(req.need("images", "请先选择上传图片"))) {
			JSONObject image = new JSONObject();
			image.put("url", ((JSONObject) o).getString("url"));
			image.put("thumb", ((JSONObject) o).getString("thumb"));
			images.add(image);
		}
		if (images.isEmpty()) {
			throw new Backend.ApiError(400, "请先选择上传图片");
		}
		reportImage.put("images", images);
		reportImage.put("state", 0);
		reportImage.put("stateDesc", "待审核");
		reportImage.put("lastUploadTime", now());
	}

	/** The report pictures of the patient's event, which moves the event to "uploaded", or of the patient's plan (no event to move on). */
	static Object eventReport(Backend b, Req req, int type, String key, String detail, int state, String stateDesc) {
		JSONObject plan = b.findById("events", req.var("id")) == null ? b.findById("servicePlans", req.var("id")) : null;
		JSONObject event = plan != null && req.patient().getString("id").equals(plan.getString("patientId")) ? null : ownEvent(b, req, type);
		JSONObject reportImage = event == null ? null : b.find("reportImages", "eventId", event.getString("id"));
		if (reportImage == null) {
			reportImage = new JSONObject();
			reportImage.put("id", b.newId());
			reportImage.put("patientId", req.patient().getString("id"));
			reportImage.put("eventId", event == null ? null : event.getString("id"));
			reportImage.put("name", event == null ? plan.getString("name") : event.getString("name"));
			reportImage.put("type", type == 5 ? 1 : 2);
			reportImage.put("createdAt", now());
			b.list("reportImages").add(reportImage);
		}
		submit(reportImage, req);
		if (event == null) {
			return null;
		}
		event.getJSONObject(detail).put("state", state);
		event.getJSONObject(detail).put("stateDesc", stateDesc);
		touch(b, event);
		return one(key, event);
	}

	static JSONObject eventReportImage(Backend b, JSONObject event) {
		JSONObject reportImage = b.find("reportImages", "eventId", event.getString("id"));
		if (reportImage == null) {
			throw new Backend.ApiError(404, "尚未上传报告");
		}
		return reportImage;
	}

	/** Marks an event changed, so the next sync hands it to the app. */
	static void touch(Backend b, JSONObject event) {
		long newest = 0;
		for (Object o : b.list("events")) {
			newest = Math.max(newest, ((JSONObject) o).getLongValue("version"));
		}
		event.put("version", newest + 1);
	}
}
