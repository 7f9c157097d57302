/*
 * Turns an Address into request parameters by serializing it with fastjson and parsing the JSON
 * back into a map.
 */
package com.obsarix.agbuser.business.helper;

import com.alibaba.fastjson.JSON;
import com.obsarix.agbuser.business.model.common.Address;

import java.util.Map;

public class AddressJsonConverter {
	public static Map<String, Object> buildCreateOrUpdateParams(Address address) {
		String json = JSON.toJSONString(address);
		return JSON.parseObject(json, Map.class);
	}
}
