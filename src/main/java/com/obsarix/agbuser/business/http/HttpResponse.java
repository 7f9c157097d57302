package com.obsarix.agbuser.business.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The backend envelope {code, msg, data}, plus the method and path of the request it answers.
 * code 200 means success.
 */
public class HttpResponse {

	private int code;
	private String msg;
	private JSONObject data;
	private int method;
	private String webAPI;
	private Object extObject;

	public boolean matchAPI(HttpMethod httpMethod, String api) {
		return method == httpMethod.getValue() && webAPI != null && webAPI.equals(api);
	}

	/**
	 * data[key] as an object of the given class, or null when the key is absent.
	 */
	public <T> T parseResult(String key, Class<T> clazz) {
		Object value = data == null ? null : data.get(key);
		return value == null ? null : JSON.parseObject(JSON.toJSONString(value), clazz);
	}

	public <T> List<T> parseListResult(String key, Class<T> clazz) {
		Object value = data == null ? null : data.get(key);
		return value == null ? null : JSON.parseArray(JSON.toJSONString(value), clazz);
	}

	public String getStringForKey(String key) {
		return data == null ? null : data.getString(key);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public String getWebAPI() {
		return webAPI;
	}

	public void setWebAPI(String webAPI) {
		this.webAPI = webAPI;
	}

	public Object getExtObject() {
		return extObject;
	}

	public void setExtObject(Object extObject) {
		this.extObject = extObject;
	}
}
