/*
 * Wraps an images string into a new HashMap under the single key "images", for use as request
 * parameters.
 */
package com.obsarix.agbuser.business.helper;

import java.util.HashMap;
import java.util.Map;

public class ImageUploadParams {

	public static Map<String, Object> buildUploadImagesParams(String images) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("images", images);

		return paramsMap;
	}
}
