/*
 * Part of the backend stand-in (see Backend): the mine endpoints — the saved addresses.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MineApi {

	static void register(final Backend b) {
		b.route("GET", "/p/user_addresses", req -> {
			String patientId = req.patient().getString("id");
			JSONArray addresses = new JSONArray();
			for (Object o : b.list("userAddresses")) {
				if (patientId.equals(((JSONObject) o).getString("patientId"))) {
					addresses.add(o);
				}
			}
			JSONObject data = new JSONObject();
			data.put("userAddresses", addresses);
			return data;
		});
	}
}
