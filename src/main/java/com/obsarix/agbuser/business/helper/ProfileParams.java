/*
 * Builds a new parameter map for each profile request. One method pairs the old and new password.
 * The other flattens a User and its HealthData into flat keys, so callers can add entries without
 * touching other requests.
 */
package com.obsarix.agbuser.business.helper;

import com.obsarix.agbuser.business.persistent.po.HealthData;
import com.obsarix.agbuser.business.persistent.po.User;

import java.util.HashMap;
import java.util.Map;

public class ProfileParams {

	public static Map<String, Object> buildModifyParams(String oldPassword, String newPassword) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("oldPassword", oldPassword);
		paramsMap.put("newPassword", newPassword);

		return paramsMap;
	}

	public static Map<String, Object> buildModifyPersonalParams(User user) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("name", user.getName());
		paramsMap.put("avatar", user.getAvatar());
		paramsMap.put("phone", user.getPhone());
		// Gender is sent as its enum ordinal, so reordering that enum changes the number sent. A
		// null gender throws NullPointerException here.
		paramsMap.put("gender", user.getGender().ordinal());
		paramsMap.put("birthday", user.getBirthday());

		// HealthData is read without a null check, so the user must carry one.
		HealthData h = user.getHealth();
		paramsMap.put("height", h.getHeight());
		paramsMap.put("weight", h.getWeight());
		paramsMap.put("isMarry", h.isMarry());
		paramsMap.put("isPregnant", h.isPregnant());
		// The pregnantPeriod key exists only when isPregnant is true; otherwise it is absent from
		// the map.
		if (h.isPregnant()) {
			paramsMap.put("pregnantPeriod", h.getPregnantPeriod());
		}
		paramsMap.put("smoking", h.getSmoking());
		paramsMap.put("drinking", h.getDrinking());
		paramsMap.put("pastMedicalHistory", h.getPastMedicalHistory());
		paramsMap.put("foodAllergyHistory", h.getFoodAllergyHistory());
		paramsMap.put("drugAllergyHistory", h.getDrugAllergyHistory());

		return paramsMap;
	}
}
