/*
 * Part of the backend stand-in (see Backend): the account endpoints — SMS codes, login, the
 * patient's profile, the doctor.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class AccountApi {

	/** How long an SMS code stays valid. */
	static final long CODE_TTL_MS = 10 * 60 * 1000;

	static void register(final Backend b) {
		// The SMS gateway: makes a code for the phone and the purpose (type), "sends" it by
		// printing it, and remembers it.
		b.route("POST", "/p/sms", req -> {
			String phone = req.need("phone", "请输入手机号");
			String code = String.format("%06d", new Random().nextInt(1000000));
			JSONObject sms = new JSONObject();
			sms.put("phone", phone);
			sms.put("type", req.str("type"));
			sms.put("code", code);
			sms.put("expiresAt", System.currentTimeMillis() + CODE_TTL_MS);
			b.list("smsCodes").add(sms);
			System.out.println("[sms] " + phone + ": 您的验证码是" + code + "，10分钟内有效");
			return null;
		});
		// Login with phone + password, or phone + SMS code.
		b.route("POST", "/p/patient_sessions", req -> {
			String phone = req.need("phone", "请输入手机号");
			JSONObject patient = b.find("patients", "phone", phone);
			if (patient == null) {
				throw new Backend.ApiError(400, "该手机号未注册");
			}
			if (req.str("validationCode") != null) {
				checkCode(b, phone, "21", req.str("validationCode"));
			} else if (!req.need("password", "请输入密码").equals(patient.getString("password"))) {
				throw new Backend.ApiError(400, "手机号或密码错误");
			}
			return session(b, patient);
		});
		// Registration with an SMS code: a new patient, profile not yet complete.
		b.route("POST", "/p/patients", req -> {
			String phone = req.need("phone", "请输入手机号");
			if (b.find("patients", "phone", phone) != null) {
				throw new Backend.ApiError(400, "该手机号已注册");
			}
			String password = req.need("password", "请设置密码");
			checkCode(b, phone, "31", req.str("validationCode"));
			JSONObject patient = new JSONObject(true);
			String id = b.newId();
			patient.put("id", id);
			patient.put("username", phone);
			patient.put("phone", phone);
			patient.put("password", password);
			patient.put("avatar", "");
			patient.put("gender", 0);
			patient.put("imId", "p_" + id);
			patient.put("perfectInfo", false);
			JSONObject health = new JSONObject(true);
			health.put("id", id);
			health.put("pastMedicalHistory", "");
			health.put("foodAllergyHistory", "");
			health.put("drugAllergyHistory", "");
			patient.put("health", health);
			b.list("patients").add(patient);
			return session(b, patient);
		});
		// A new password with a code of type 41; answers like a login.
		b.route("PATCH", "/p/patient/{phone}/reset_pwd", req -> {
			JSONObject patient = b.find("patients", "phone", req.var("phone"));
			if (patient == null) {
				throw new Backend.ApiError(400, "该手机号未注册");
			}
			String password = req.need("password", "请设置密码");
			checkCode(b, req.var("phone"), "41", req.str("validationCode"));
			patient.put("password", password);
			return session(b, patient);
		});
		// Binds the doctor whose invite code it is.
		b.route("POST", "/p/doctors/{code}", req -> {
			JSONObject patient = req.patient();
			JSONObject doctor = b.find("doctors", "inviteCode", req.var("code"));
			if (doctor == null) {
				throw new Backend.ApiError(400, "邀请码无效");
			}
			patient.put("doctorId", doctor.getString("id"));
			JSONObject data = new JSONObject();
			data.put("doctor", doctorJson(doctor));
			return data;
		});
		b.route("PATCH", "/p/patients/{id}/diagnosis", req -> {
			JSONObject patient = own(req);
			JSONObject diagnosis = new JSONObject(true);
			diagnosis.put("type", Integer.parseInt(req.need("type", "请选择病况")));
			patient.put("diagnosis", diagnosis);
			return patientAnswer(patient);
		});
		b.route("GET", "/p/patients/{id}", req -> patientAnswer(own(req)));
		// Profile fields: the user's own ones on the patient, the health ones on patient.health.
		b.route("PATCH", "/p/patients/{id}", req -> {
			JSONObject patient = own(req);
			JSONObject health = patient.getJSONObject("health");
			for (String key : req.params.keySet()) {
				if (USER_FIELDS.contains(key)) {
					patient.put(key, req.params.get(key));
				} else if (HEALTH_FIELDS.contains(key)) {
					health.put(key, req.params.get(key));
				}
			}
			patient.put("perfectInfo", patient.getString("name") != null && !patient.getString("name").isEmpty()
					&& patient.getString("birthday") != null && patient.getIntValue("gender") != 0);
			return patientAnswer(patient);
		});
		b.route("GET", "/p/doctors/{id}", req -> {
			req.patient();
			JSONObject data = new JSONObject();
			data.put("doctor", doctorJson(b.require("doctors", req.var("id"), "医生不存在")));
			return data;
		});
	}

	static final java.util.List<String> USER_FIELDS = java.util.Arrays.asList("name", "avatar", "gender", "birthday");
	static final java.util.List<String> HEALTH_FIELDS = java.util.Arrays.asList("height", "weight", "isMarry", "isPregnant",
			"pregnantPeriod", "smoking", "drinking", "pastMedicalHistory", "foodAllergyHistory", "drugAllergyHistory");

	/** The session's patient, who must be the one of the path's {id}. */
	static JSONObject own(Req req) {
		JSONObject patient = req.patient();
		if (!patient.getString("id").equals(req.var("id"))) {
			throw new Backend.ApiError(403, "无权访问");
		}
		return patient;
	}

	static JSONObject patientAnswer(JSONObject patient) {
		JSONObject data = new JSONObject();
		data.put("patient", patientJson(patient));
		if (patient.get("plan") != null) {
			data.put("plan", patient.get("plan"));
		}
		return data;
	}

	/** Uses up the newest code sent to the phone for that purpose; an error if it is wrong or old. */
	static void checkCode(Backend b, String phone, String type, String code) {
		JSONObject found = null;
		for (Object o : b.list("smsCodes")) {
			JSONObject sms = (JSONObject) o;
			if (phone.equals(sms.getString("phone")) && type.equals(sms.getString("type"))) {
				found = sms;
			}
		}
		if (found == null || !found.getString("code").equals(code) || found.getLongValue("expiresAt") < System.currentTimeMillis()) {
			throw new Backend.ApiError(400, "验证码错误或已过期");
		}
		b.list("smsCodes").remove(found);
	}

	/** A new session for the patient: {sessionToken, patient, plan, doctor}. */
	static JSONObject session(Backend b, JSONObject patient) {
		JSONObject data = new JSONObject();
		data.put("sessionToken", b.newSession(patient.getString("id")));
		data.put("patient", patientJson(patient));
		if (patient.get("plan") != null) {
			data.put("plan", patient.get("plan"));
		}
		JSONObject doctor = b.findById("doctors", patient.getString("doctorId"));
		if (doctor != null) {
			data.put("doctor", doctorJson(doctor));
		}
		return data;
	}

	/** The patient as the app reads it: without the password, the plan and the stored extras. */
	static JSONObject patientJson(JSONObject patient) {
		JSONObject p = (JSONObject) patient.clone();
		p.remove("password");
		p.remove("plan");
		p.remove("diagnosis");
		return p;
	}

	static JSONObject doctorJson(JSONObject doctor) {
		JSONObject d = (JSONObject) doctor.clone();
		d.remove("inviteCode");
		return d;
	}
}
