/*
 * Part of the backend stand-in (see Backend): the home endpoints — the diagnosis, the doctor's advice.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
			String patientId = req.patient().getString("id");
			JSONArray list = new JSONArray();
			for (Object o : b.list("instructions")) {
				if (patientId.equals(((JSONObject) o).getString("patientId"))) {
					list.add(o);
				}
			}
			list.sort((x, y) -> ((JSONObject) y).getString("createdAt").compareTo(((JSONObject) x).getString("createdAt")));
			int limit = req.str("limit") == null ? list.size() : Math.min(list.size(), Integer.parseInt(req.str("limit")));
			JSONObject data = new JSONObject();
			data.put("instructions", new JSONArray(list.subList(0, limit)));
			return data;
		});
	}
}
