/*
 * Part of the backend stand-in (see Backend): the dossier endpoints — the patient's events, reports
 * and the region tree.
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
		b.route("GET", "/p/reports", req -> {
			String patientId = req.patient().getString("id");
			JSONArray all = new JSONArray();
			for (Object o : b.list("reports")) {
				if (patientId.equals(((JSONObject) o).getString("patientId"))) {
					JSONObject r = (JSONObject) ((JSONObject) o).clone();
					r.remove("html");
					all.add(r);
				}
			}
			all.sort((x, y) -> ((JSONObject) y).getString("sampleAt").compareTo(((JSONObject) x).getString("sampleAt")));
			int page = req.str("page") == null ? 1 : Integer.parseInt(req.str("page"));
			int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
			JSONObject data = new JSONObject();
			data.put("reports", new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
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
	}

	/** The patient's reports, newest first, a page of PAGE_SIZE for the 1-based "page". */
	static final int PAGE_SIZE = 10;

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
