/*
 * Signs a request: the JSON fields become a URL-parameter string, "&key=" plus a fixed key is
 * appended, and the Md5Util.md5 digest of that text is returned upper-cased.
 */
package com.obsarix.agbuser.business.http;

import com.obsarix.agbuser.common.util.Md5Util;
import com.obsarix.common.util.RequestUtils;

import org.json.JSONObject;

public class SignGenerator {
	public static String generateSign(JSONObject jsonObject) {
		StringBuffer unsign = new StringBuffer(RequestUtils.jsonToURLParams(jsonObject, false));
		unsign.append("&key=").append("YOUR_SIGN_KEY");
		return Md5Util.md5(unsign.toString()).toUpperCase();
	}
}
