/*
 * Part of the backend stand-in (see Backend): the home endpoints — the diagnosis.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

class HomeApi {

	static void register(final Backend b) {
		// The patient's diagnosis with the doctor's opening remark and the plan texts.
		b.route("GET", "/p/patient_diagnosis", req -> {
			JSONObject data = new JSONObject();
			data.put("diagnosis", req.patient().get("diagnosis"));
			return data;
		});
	}
}
