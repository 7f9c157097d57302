/*
 * Part of the backend stand-in (see Backend): the home endpoints — the diagnosis, the doctor's
 * advice, the home dashboard (assessment, latest indexes, active blood test), the news, the
 * stop-drug answer and the push token.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

class HomeApi {

	static void register(final Backend b) {
		// The patient's diagnosis with the doctor's opening remark and the plan texts.
		b.route("GET", "/p/patient_diagnosis", req -> {
			JSONObject data = new JSONObject();
			data.put("diagnosis", req.patient().get("diagnosis"));
			return data;
		});
		// The doctor's advice for the patient, newest first; "limit" keeps only the newest ones.
		b.route("GET", "/p/instructions", req -> {
			JSONArray list = Backend.newest(b.own(req, "instructions"), "createdAt");
			JSONObject data = new JSONObject();
			data.put("instructions", Backend.page(list, 1, req.str("limit") == null ? list.size() : Integer.parseInt(req.str("limit"))));
			return data;
		});
		// The assessment: the stored score and medicine days, the days to the next check (the
		// nearest blood or imaging event not cancelled), and whether to ask about stopping the drug.
		b.route("GET", "/p/main_page_data/top", req -> {
			JSONObject home = homeData(b, req);
			JSONObject data = new JSONObject();
			data.put("score", home.get("score"));
			data.put("medicineDays", home.get("medicineDays"));
			data.put("promptStopDrug", home.getBooleanValue("promptStopDrug"));
			long next = -1;
			for (Object o : b.own(req, "events")) {
				JSONObject e = (JSONObject) o;
				JSONObject check = e.getIntValue("type") == 5 ? e.getJSONObject("blood") : e.getIntValue("type") == 6 ? e.getJSONObject("image") : null;
				if (check != null && !(e.getIntValue("type") == 5 && check.getIntValue("state") == 6) && e.getString("scheduleTime") != null) {
					long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(e.getString("scheduleTime").substring(0, 10)));
					if (days >= 0 && (next < 0 || days < next)) {
						next = days;
					}
				}
			}
			data.put("nextCheckDays", Math.max(next, 0));
			return data;
		});
		// The newest value of each of the patient's indexes with number values (the home card shows a value and its unit).
		b.route("GET", "/p/main_page_data/last_check_data", req -> {
			JSONArray last = new JSONArray();
			for (Object o : b.own(req, "itemDatas")) {
				JSONObject value = Backend.newest(((JSONObject) o).getJSONArray("values"), "createDate").getJSONObject(0);
				if (value.get("value") instanceof Number) {
					last.add(new JSONObject(true).fluentPut("item", ((JSONObject) o).get("item")).fluentPut("itemValue", value));
				}
			}
			JSONObject data = new JSONObject();
			data.put("lastCheckData", last);
			return data;
		});
		// The blood test under way: the patient's nearest blood event not reported nor cancelled.
		b.route("GET", "/p/main_page_data/active_blood_event", req -> {
			JSONObject active = null;
			for (Object o : b.own(req, "events")) {
				JSONObject e = (JSONObject) o;
				if (e.getIntValue("type") == 5 && e.getJSONObject("blood").getIntValue("state") < 5
						&& (active == null || e.getString("scheduleTime").compareTo(active.getString("scheduleTime")) < 0)) {
					active = e;
				}
			}
			JSONObject data = new JSONObject();
			data.put("bloodEvent", active);
			return data;
		});
		// The answer to "have you stopped the drug?": kept, and not asked again.
		b.route("POST", "/p/stop_drug", req -> {
			JSONObject home = homeData(b, req);
			home.put("stopDrug", req.params.getBoolean("stop"));
			home.put("promptStopDrug", false);
			return null;
		});
		// News, newest first; "page" (1-based) and "limit" give one page.
		b.route("GET", "/p/latests", req -> {
			req.patient();
			JSONArray list = Backend.newest(b.list("latests"), "createdAt");
			int limit = req.str("limit") == null ? list.size() : Integer.parseInt(req.str("limit"));
			JSONObject data = new JSONObject();
			data.put("latests", Backend.page(list, req.str("page") == null ? 1 : Integer.parseInt(req.str("page")), limit));
			return data;
		});
		b.route("GET", "/p/latests/{id}", req -> {
			req.patient();
			JSONObject data = new JSONObject();
			data.put("latest", b.require("latests", req.var("id"), "资讯不存在"));
			return data;
		});
		// The device's push token, so pushes can reach the patient.
		b.route("POST", "/p/devices", req -> {
			String patientId = req.patient().getString("id");
			JSONObject device = b.find("devices", "patientId", patientId);
			if (device == null) {
				device = new JSONObject();
				device.put("patientId", patientId);
				b.list("devices").add(device);
			}
			device.put("token", req.need("token", "缺少推送token"));
			return null;
		});
	}

	static JSONObject homeData(Backend b, Req req) {
		JSONObject home = b.find("homeData", "patientId", req.patient().getString("id"));
		if (home == null) {
			home = new JSONObject();
			home.put("patientId", req.patient().getString("id"));
			b.list("homeData").add(home);
		}
		return home;
	}
}
