/*
 * Part of the backend stand-in (see Backend): the dossier endpoints — the patient's events, the
 * region tree.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
			data.put("bloodEvent", ownEvent(b, req));
			return data;
		});
		// Province -> city -> district; the whole tree unless the app has this version already.
		b.route("GET", "/p/geos", req -> {
			JSONObject data = new JSONObject();
			String version = b.db.getString("geoVersion");
			data.put("version", version);
			data.put("geos", version.equals(req.str("version")) ? new JSONArray() : b.list("geos"));
			return data;
		});
	}

	static JSONObject ownEvent(Backend b, Req req) {
		JSONObject event = b.findById("events", req.var("id"));
		if (event == null || !req.patient().getString("id").equals(event.getString("patientId"))) {
			throw new Backend.ApiError(404, "事件不存在");
		}
		return event;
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
