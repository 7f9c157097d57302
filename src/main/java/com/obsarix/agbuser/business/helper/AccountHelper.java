/*
 * Builds the parameter maps sent to the account endpoints and turns successful register, login,
 * profile and plan responses into local records. The response handlers read the patient and, where
 * present, the plan, health data and doctor. They save each one through its DAO, link it to the
 * user, and save the user again so the links are stored. The user then becomes the application's
 * current user, and register and login also call login(). checkLogin restores the user marked as
 * last logged in from the local database.
 */
package com.obsarix.agbuser.business.helper;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.ValidCodeType;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorDAO;
import com.obsarix.agbuser.business.persistent.dao.HealthDataDAO;
import com.obsarix.agbuser.business.persistent.dao.TreatmentPlanDAO;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.HealthData;
import com.obsarix.agbuser.business.persistent.po.TreatmentPlan;
import com.obsarix.agbuser.business.persistent.po.User;

import java.util.HashMap;
import java.util.Map;

public class AccountHelper {


	/**
	 * Phone is always sent, while password and validation code are added only when non-null, so
	 * one request can carry a password, a code or both.
	 */
	public static Map<String, Object> buildLoginParams(String phone, String pwd, String validCode) {
		Map<String, Object> params = new HashMap<>();
		params.put("phone", phone);
		if (pwd != null) params.put("password", pwd);
		if (validCode != null) params.put("validationCode", validCode);
		return params;
	}

	/**
	 * The session token is a top-level key, while the profile sits under "patient". The user is
	 * saved before its health data is linked and saved, then saved again to store that link.
	 * setUser comes before login() so the current user is already set when login runs.
	 */
	public static User registerSuccess(HttpResponse response) {
		AGBApplication application = AGBApplication.getInstance();
		String sessionToken = response.getStringForKey("sessionToken");
		User user = response.parseResult("patient", User.class);
		user.setSessionToken(sessionToken);
		user.setLastLogin(true);
		UserDAO userDAO = new UserDAO(application);
		userDAO.saveOrUpdate(user);
		HealthDataDAO healthDataDAO = new HealthDataDAO(application);
		HealthData health = user.getHealth();
		health.setUser(user);
		healthDataDAO.saveOrUpdate(health);
		user.setHealth(health);
		userDAO.saveOrUpdate(user);
		application.setUser(user);
		application.login();
		return user;
	}

	public static User loginSuccess(HttpResponse response) {
		AGBApplication application = AGBApplication.getInstance();
		String sessionToken = response.getStringForKey("sessionToken");
		User user = response.parseResult("patient", User.class);
		user.setSessionToken(sessionToken);
		//同时标记最新的登入用户
		user.setLastLogin(true);
		UserDAO userDAO = new UserDAO(application);
		HealthData health = user.getHealth();
		// Health data is given the user's id, so both records share one key.
		health.setId(user.getId());
		userDAO.saveOrUpdate(user);
		// Plan and doctor are optional in the response; each is linked, saved and attached only
		// when present.
		TreatmentPlan plan = response.parseResult("plan", TreatmentPlan.class);
		if (plan != null) {
			TreatmentPlanDAO planDAO = new TreatmentPlanDAO(application);
			plan.setUser(user);
			planDAO.saveOrUpdate(plan);
			user.setPlan(plan);
		}
		HealthDataDAO healthDataDAO = new HealthDataDAO(application);
		health = user.getHealth();
		health.setId(user.getId());
		health.setUser(user);
		healthDataDAO.saveOrUpdate(health);
		user.setHealth(health);
		ADDoctor doctor = response.parseResult("doctor", ADDoctor.class);
		if (doctor != null) {
			ADDoctorDAO doctorDAO = new ADDoctorDAO(application);
			doctor.setUser(user);
			doctorDAO.saveOrUpdate(doctor);
			user.setDoctor(doctor);
		}
		// This final save stores the plan, health and doctor links set above.
		userDAO.saveOrUpdate(user);
		application.setUser(user);
		application.login();

		return user;
	}

	/**
	 * Does nothing when the response has no plan; otherwise it attaches the plan to the current
	 * user and saves the plan, then the user.
	 */
	public static void updatePlan(HttpResponse response) {
		TreatmentPlan plan = response.parseResult("plan", TreatmentPlan.class);
		if (plan != null) {
			AGBApplication application = AGBApplication.getInstance();
			User user = application.getCurrentUser();
			TreatmentPlanDAO planDAO = new TreatmentPlanDAO(application);
			plan.setUser(user);
			planDAO.saveOrUpdate(plan);
			user.setPlan(plan);
			UserDAO userDAO = new UserDAO(application);
			userDAO.saveOrUpdate(user);
		}
	}

	/**
	 * The returned profile lacks fields held only locally, so the diagnosis JSON, session token,
	 * plan and, when present, the doctor are copied from the current user before saving. Unlike
	 * login and register, login() is not called.
	 */
	public static User modifySuccess(HttpResponse response) {
		AGBApplication application = AGBApplication.getInstance();
		User curr = application.getCurrentUser();
		User user = response.parseResult("patient", User.class);
		user.setDiagnosisJson(curr.getDiagnosisJson());
		user.setSessionToken(curr.getSessionToken());
		user.setPlan(curr.getPlan());
		//医生的信息修改此处不存储
		if (curr.getDoctor() != null) {
			user.setDoctor(curr.getDoctor());
		}
		user.setLastLogin(true);
		HealthData health = user.getHealth();
		health.setUser(user);
		HealthDataDAO healthDataDAO = new HealthDataDAO(application);
		healthDataDAO.saveOrUpdate(health);
		UserDAO userDAO = new UserDAO(application);
		userDAO.saveOrUpdate(user);
		application.setUser(user);
		return user;
	}

	public static Map<String, Object> buildValidCodeParams(ValidCodeType type, String phone) {
		Map<String, Object> params = new HashMap<>();
		params.put("phone", phone);
		params.put("type", type.getValue());
		return params;
	}

	public static Map<String, Object> buildRegisterParams(String phone, String pwd, String validCode) {
		Map<String, Object> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", pwd);
		params.put("validationCode", validCode);
		return params;
	}

	/**
	 * Avatar is sent only when non-empty. Gender is sent as its enum ordinal, so the first
	 * constant sends 0 and reordering the enum changes the values sent.
	 */
	public static Map<String, Object> buildPerfectInfo2Params(User user) {
		Map<String, Object> params = new HashMap<>();
		if (user.getAvatar() != null && !user.getAvatar().isEmpty()) params.put("avatar", user.getAvatar());
		params.put("name", user.getName());
		params.put("gender", user.getGender().ordinal());
		params.put("birthday", user.getBirthday());
		return params;
	}

	public static Map<String, Object> buildForgetParams(String pwd, String validCode) {
		Map<String, Object> params = new HashMap<>();
		params.put("password", pwd);
		params.put("validationCode", validCode);
		return params;
	}

	public static Map<String, Object> patchDiagnosis(int code) {
		Map<String, Object> params = new HashMap<>();
		params.put("type", code);
		return params;
	}


	/**
	 * Returns the locally stored last-login user, marks it and makes it current, or returns null
	 * when none is stored. Nothing is saved and login() is not called.
	 */
	public static User checkLogin() {
		AGBApplication application = AGBApplication.getInstance();
		UserDAO userDAO = new UserDAO(application);
		User user = userDAO.lastLoginUser();
		if (user != null) {
			user.setLastLogin(true);
			application.setUser(user);
		} else {
			user = null;
		}
		return user;
	}
}
