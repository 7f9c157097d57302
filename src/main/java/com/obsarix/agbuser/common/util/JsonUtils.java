/*
 * Thin static wrappers over fastjson's JSON class that turn JSON text into one object or a typed
 * list, and turn an object back into JSON text.
 */
package com.obsarix.agbuser.common.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtils {

	/**
	 * json 转 java模型
	 */
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	/**
	 * json转 java模型 list
	 */
	public static <T> List<T> jsonParseArray(String jsonArray, Class<T> clazz) {
		return JSON.parseArray(jsonArray, clazz);
	}

	/**
	 * 对象转json字符
	 */
	public static String objToString(Object obj) {
		return JSON.toJSONString(obj);
	}
}
