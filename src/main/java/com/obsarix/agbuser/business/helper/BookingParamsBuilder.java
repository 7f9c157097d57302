/*
 * Builds the parameter maps for booking requests and report uploads. Contacts and addresses are
 * sent as JSON strings made by JsonUtils, and optional ids are left out rather than sent empty.
 */
package com.obsarix.agbuser.business.helper;

import com.obsarix.agbuser.business.model.common.Address;
import com.obsarix.agbuser.business.model.dossier.Contact;
import com.obsarix.agbuser.common.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class BookingParamsBuilder {
	/**
	 * Null event or package ids are omitted; city and district ids are always sent, including 0.
	 */
	public static Map<String, Object> buildGetBookTimeParams(String eventId, String packageId, int cityId, int districtId) {
		Map<String, Object> params = new HashMap<>();
		if (eventId != null) {
			params.put("eventId", eventId);
		}
		if (packageId != null) {
			params.put("packageId", packageId);
		}
		params.put("cityId", cityId);
		params.put("districtId", districtId);
		return params;
	}

	/**
	 * All three upload builders send the given JSON string unchanged under "imageUrls".
	 */
	public static Map<String, Object> buildUploadBloodReportParams(String json) {
		Map<String, Object> params = new HashMap<>();
		params.put("imageUrls", json);
		return params;
	}

	public static Map<String, Object> buildUploadImageReportParams(String json) {
		Map<String, Object> params = new HashMap<>();
		params.put("imageUrls", json);
		return params;
	}

	public static Map<String, Object> buildUploadEventReportParams(String json) {
		Map<String, Object> params = new HashMap<>();
		params.put("imageUrls", json);
		return params;
	}

	public static Map<String, Object> buildDoctorBookParams(String doctors, String imUserId) {
		Map<String, Object> params = new HashMap<>();
		params.put("phone", doctors);
		params.put("bookTimes", imUserId);
		return params;
	}


	/**
	 * An event id is sent only when it is non-null and non-empty, which is stricter than the time
	 * query's null check; the contact is sent as "testee".
	 */
	public static Map<String, Object> buildBloodBookParams(String eventId, Contact contact, String bookTime,
														   Address address) {
		Map<String, Object> params = new HashMap<>();
		if (eventId != null && !eventId.isEmpty()) {
			params.put("eventId", eventId);
		}
		params.put("bookTime", bookTime);
		params.put("testee", JsonUtils.objToString(contact));
		params.put("address", JsonUtils.objToString(address));
		return params;
	}

	/**
	 * Same as a blood booking, but it never carries an event id.
	 */
	public static Map<String, Object> buildPackageBookParams(Contact contact, String bookTime,
															 Address address) {
		Map<String, Object> params = new HashMap<>();
		params.put("bookTime", bookTime);
		params.put("testee", JsonUtils.objToString(contact));
		params.put("address", JsonUtils.objToString(address));
		return params;
	}

}
