/*
 * Multipart upload request that attaches common parameters and a signature, and reports progress
 * and results to an optional UploadListener. The constructor fills the URL parameters once through
 * CommonParams. startUpload then signs those parameters, stores the sign and hands off to the base
 * class. Library upload callbacks are turned into HttpResponse objects for the listener.
 */
package com.obsarix.agbuser.business.http;

import android.content.Context;

import com.android.volley.toolbox.MultipartRequest;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.common.util.JsonUtils;
import com.obsarix.common.network.BaseUploadRequest;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class UploadRequest extends BaseUploadRequest {
	
	public static final String baseUrl = AGBApplication.httpHost, uploadBaseUrl = AGBApplication.imUploadHost;

	public interface UploadListener extends HttpRequest.HttpEventListener {
		void onProgress(Object extObject, long transferred, int progress);
	}

	private UploadListener uploadListener;

	public void setUploadEventListener(UploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}

	public UploadRequest(Context context, String url) {
		super(context, baseUrl, url);
		// Each callback reads uploadListener when it fires, so a listener set after construction
		// still gets events; with no listener, events are dropped.
		uploadFileListener = new MultipartRequest.UploadFileListener() {

			@Override
			public void onProgress(Object extObject, long transferred, int progress) {
				if (uploadListener != null) {
					uploadListener.onProgress(extObject, transferred, progress);
				}
			}

			@Override
			public void onUploadFinished(Object extObject, JSONObject response) {
				if (uploadListener != null) {
					// Only a parsed code of 200 counts as success; any other code goes to
					// requestDidError.
					HttpResponse httpResponse = JsonUtils.jsonToObject(response.toString(),
							HttpResponse.class);
					httpResponse.setMethod(HttpMethod.POST.getValue());
					httpResponse.setExtObject(extObject);
					httpResponse.setWebAPI(getUrl());
					if (httpResponse.getCode() == 200) {
						uploadListener.requestDidSuccessful(httpResponse);
					} else {
						httpResponse.setMsg(httpResponse.getMsg() == null ? null : new StringBuffer(httpResponse.getMsg()).toString());
						uploadListener.requestDidError(httpResponse);
					}
				}
			}

			// Transport failures produce a new HttpResponse carrying only the method, URL and
			// message.
			public void onUploadError(String message) {
				if (uploadListener != null) {
					HttpResponse httpResponse = new HttpResponse();
					httpResponse.setMethod(HttpMethod.POST.getValue());
					httpResponse.setWebAPI(getUrl());
					httpResponse.setMsg(message);
					uploadListener.requestDidError(httpResponse);
				}
			}

			public void onStartUpload() {
				if (uploadListener != null) {
					uploadListener.requestDidStart();
				}
			}
		};

		// Runs last in the constructor so the URL parameters exist before startUpload reads them.
		initUrlParams();
	}

	private void initUrlParams() {
		ConcurrentHashMap<String, Object> urlParams = new ConcurrentHashMap<String, Object>();
		// ConcurrentHashMap rejects null values, so a null common field such as a null session
		// token throws NullPointerException here.
		CommonParams.builderCommonParam(getContext(), urlParams);
		getParams().setUrlParams(urlParams);
	}

	@Override
	public void startUpload() {
		ConcurrentHashMap<String, Object> urlParams = getParams().getUrlParams();
		JSONObject signJson = new JSONObject(urlParams);
		// The sign covers only the URL parameters, whose timestamp dates from construction. It
		// must be stored before super.startUpload so that it is sent.
		String sign = SignGenerator.generateSign(signJson);
		getParams().put("sign", sign);

		super.startUpload();
	}
}
