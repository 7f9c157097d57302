package com.obsarix.agbuser.business.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.common.network.ApiRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request to AGBApplication.httpHost carrying the common params and a sign. The reply
 * envelope becomes an HttpResponse: body code 200 goes to requestDidSuccessful, any other code
 * and any transport failure to requestDidError.
 */
public class HttpRequest extends ApiRequest {

	public interface HttpEventListener {
		void requestDidStart();

		void requestDidSuccessful(HttpResponse response);

		void requestDidError(HttpResponse response);
	}

	private HttpEventListener httpEventListener;

	public HttpRequest(Context context, String webApi) {
		super(context, AGBApplication.httpHost, webApi);
		Map<String, Object> commonParams = new HashMap<String, Object>();
		CommonParams.builderCommonParam(context, commonParams);
		for (Map.Entry<String, Object> entry : commonParams.entrySet()) {
			addParam(entry.getKey(), entry.getValue());
		}
	}

	public void setHttpEventListener(HttpEventListener httpEventListener) {
		this.httpEventListener = httpEventListener;
	}

	/**
	 * The sign covers every param but itself, so it is recomputed on each send.
	 */
	@Override
	public void requestWithMethod(int method) {
		getParams().remove("sign");
		addParam("sign", SignGenerator.generateSign(getParams()));
		super.requestWithMethod(method);
	}

	@Override
	public void requestDidStart() {
		if (httpEventListener != null) {
			httpEventListener.requestDidStart();
		}
	}

	@Override
	public void requestDidSuccessful(int method, JSONObject data) {
		// OrderedField keeps the server's key order, which some setters rely on.
		HttpResponse response = JSON.parseObject(data.toString(), HttpResponse.class, Feature.OrderedField);
		response.setMethod(method);
		response.setWebAPI(getWebAPI());
		if (httpEventListener == null) {
			return;
		}
		if (response.getCode() == 200) {
			httpEventListener.requestDidSuccessful(response);
		} else {
			httpEventListener.requestDidError(response);
		}
	}

	@Override
	public void requestDidError(int method, int errorVal, String errorMsg) {
		HttpResponse response = new HttpResponse();
		response.setCode(errorVal);
		response.setMsg(errorMsg);
		response.setMethod(method);
		response.setWebAPI(getWebAPI());
		if (httpEventListener != null) {
			httpEventListener.requestDidError(response);
		}
	}
}
