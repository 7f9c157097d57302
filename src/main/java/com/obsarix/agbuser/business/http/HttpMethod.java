package com.obsarix.agbuser.business.http;

import com.android.volley.Request;

public enum HttpMethod {
	GET(Request.Method.GET),
	POST(Request.Method.POST),
	DELETE(Request.Method.DELETE),
	PATCH(Request.Method.PATCH);

	/**
	 * The Volley Request.Method code, as ApiRequest.requestWithMethod takes it.
	 */
	private final int value;

	HttpMethod(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
