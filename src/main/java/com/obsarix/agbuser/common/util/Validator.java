/*
 * Checks mobile numbers against a fixed pattern.
 */
package com.obsarix.agbuser.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
	/**
	 * 是否合法手机号；
	 * 
	 * @param number
	 *            待验证的手机号
	 * @return true：合法手机号；false：非法手机号
	 */
	public static boolean isMobileNumber(String number) {
		// Accepts exactly 11 digits: 1, then one of 3, 4, 5, 7 or 8, then nine more digits;
		// spaces, a country code or a leading + make it fail.
		Pattern pattern = Pattern.compile("^(1[34578][0-9])\\d{8}$");
		Matcher m = pattern.matcher(number);
		return m.matches();
	}
}
