/*
 * Part of the backend stand-in (see Backend): the mine endpoints — FAQ, the patient's orders and
 * their refund, saved addresses, drug reminder notices, notice settings, password, log out.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

class MineApi {

	static final int PAGE_SIZE = 10;
	/** The address fields the app sends (its Address bean). */
	static final List<String> ADDRESS_FIELDS = Arrays.asList("provinceId", "provinceName", "cityId", "cityName",
			"districtId", "districtName", "address");

	static void register(final Backend b) {
		b.route("GET", "/p/faqs", req -> new JSONObject().fluentPut("faqs", b.list("faqs")));
		// The patient's orders, newest first, PAGE_SIZE a page from page 1.
		b.route("GET", "/p/receipts", req -> {
			int page = req.str("page") == null ? 1 : Integer.parseInt(req.str("page"));
			return new JSONObject().fluentPut("receipts", Backend.page(Backend.newest(b.own(req, "receipts"), "createDate"), page, PAGE_SIZE));
		});
		// A paid order (or one whose refund was asked for) goes to refunding.
		b.route("POST", "/p/receipts/{id}/refund", req -> {
			JSONObject order = mine(b, "receipts", req, "订单不存在");
			String state = order.getString("state");
			if (!"PAID".equals(state) && !"REFUND".equals(state)) {
				throw new Backend.ApiError(400, "该订单不能退款");
			}
			order.put("state", "REFUNDING");
			return null;
		});
		b.route("GET", "/p/user_addresses", req -> new JSONObject().fluentPut("userAddresses", b.own(req, "userAddresses")));
		// A new address; the patient's first one is the default.
		b.route("POST", "/p/user_addresses", req -> {
			JSONObject address = fill(new JSONObject(true), req);
			address.put("id", b.newId());
			address.put("isDefault", b.own(req, "userAddresses").isEmpty());
			address.put("patientId", req.patient().getString("id"));
			b.list("userAddresses").add(address);
			return new JSONObject().fluentPut("userAddress", address);
		});
		b.route("PATCH", "/p/user_addresses/{id}", req ->
				new JSONObject().fluentPut("userAddress", fill(mine(b, "userAddresses", req, "地址不存在"), req)));
		b.route("DELETE", "/p/user_addresses/{id}", req -> {
			b.list("userAddresses").remove(mine(b, "userAddresses", req, "地址不存在"));
			return null;
		});
		b.route("PATCH", "/p/user_addresses/{id}/actions/default", req -> {
			JSONObject address = mine(b, "userAddresses", req, "地址不存在");
			for (Object o : b.own(req, "userAddresses")) {
				((JSONObject) o).put("isDefault", o == address);
			}
			return null;
		});
		// Switches the notices of a drug reminder (the drug of the patient's event of that id).
		b.route("PATCH", "/p/drug_notice_events/{id}/config_notify", req -> {
			JSONObject event = mine(b, "events", req, "用药提醒不存在");
			if (event.getJSONObject("drug") == null) {
				throw new Backend.ApiError(404, "用药提醒不存在");
			}
			event.getJSONObject("drug").put("disableNotify", req.params.getBooleanValue("disableNotify"));
			return null;
		});
		b.route("GET", "/p/app_config", req -> new JSONObject().fluentPut("config", config(b, req)));
		b.route("POST", "/p/app_config", req -> {
			JSONObject config = config(b, req);
			for (String key : Arrays.asList("sendSystemPush", "sendDoctorPush")) {
				if (req.params.containsKey(key)) {
					config.put(key, req.params.getBooleanValue(key));
				}
			}
			return new JSONObject().fluentPut("config", config);
		});
		b.route("PATCH", "/p/patients/{id}/password", req -> {
			JSONObject patient = AccountApi.own(req);
			if (!req.need("oldPassword", "请输入旧密码").equals(patient.getString("password"))) {
				throw new Backend.ApiError(400, "旧密码错误");
			}
			patient.put("password", req.need("newPassword", "请输入新密码"));
			return null;
		});
		b.route("DELETE", "/p/patient_sessions", req -> {
			req.patient();
			b.sessions.remove(req.str("sessionToken"));
			return null;
		});
	}

	/** The item of the path's {id}, which must belong to the request's patient. */
	static JSONObject mine(Backend b, String name, Req req, String msg) {
		JSONObject item = b.require(name, req.var("id"), msg);
		if (!req.patient().getString("id").equals(item.getString("patientId"))) {
			throw new Backend.ApiError(404, msg);
		}
		return item;
	}

	static JSONObject fill(JSONObject address, Req req) {
		req.need("cityName", "请选择所在地区");
		req.need("address", "请输入详细地址");
		for (String key : ADDRESS_FIELDS) {
			address.put(key, req.params.get(key));
		}
		return address;
	}

	/** The patient's notice settings, both on until changed. */
	static JSONObject config(Backend b, Req req) {
		String patientId = req.patient().getString("id");
		JSONObject config = b.find("appConfigs", "patientId", patientId);
		if (config == null) {
			config = new JSONObject(true).fluentPut("patientId", patientId).fluentPut("sendSystemPush", true).fluentPut("sendDoctorPush", true);
			b.list("appConfigs").add(config);
		}
		return config;
	}
}
