/*
 * Base for screens that share a header bar, a content frame and a loading spinner, and that issue
 * HTTP requests and photo uploads whose callbacks come back to the fragment itself. Subclasses
 * call setContentUI after onCreateView has built the frame. They also implement fetchData, which
 * loadData runs on every onResume and every time the fragment becomes user-visible, so it can run
 * more than once per visit. startHttpRequest shows the spinner only for non-GET calls. Every
 * request it starts is kept, so onDestroy can cancel them.
 */
package com.obsarix.agbuser.module.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpRequest;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.UploadRequest;
import com.obsarix.agbuser.module.common.view.CommonHeaderBarView;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public abstract class BaseFragment extends Fragment implements UploadRequest.UploadListener{

	private static final String TAG = "BaseFragment";
	protected View rootView;
	private FrameLayout contentLayout;
	protected CommonHeaderBarView headerBar;
	private ProgressBar loadingBar;
	/**
	 * Mirrors the most recent setUserVisibleHint value.
	 */
	protected boolean userVisible;
	
	/**
	 * Requests stay in this set after they finish; both cancelHttpRequest overloads walk all of
	 * them.
	 */
	private Set<HttpRequest> httpRequests = new HashSet<HttpRequest>();
	private Set<UploadRequest> uploadRequests = new HashSet<UploadRequest>();
	
	protected boolean autoLoad = true;
	private boolean showHttpLog;
	/**
	 * Set for each request from its method, and read when that request reports its start.
	 */
	private boolean showLoading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container passed in is not used.
		rootView = (View) LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_base, null);
		headerBar = (CommonHeaderBarView) rootView
				.findViewById(R.id.headerView);
		headerBar.setVisibility(View.VISIBLE);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.layout_content);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading);
		// The header's left button finishes the host activity.
		headerBar.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return rootView;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible triggers a load on top of the one in onResume, so a page shown in a
		// pager can fetch twice.
		if (getUserVisibleHint()) {
			userVisible = true;
			loadData();
		}else {
			userVisible = false;
			onInvisible();
		}
	}
	
	/**
	 * Subclasses can override this to decide whether fetchData runs.
	 */
	protected void loadData(){
		fetchData();
	}
	protected abstract void fetchData();
	
	protected void onInvisible() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

    /**
     * Shows the spinner only when showLoading is set, and only a non-GET startHttpRequest sets it.
     */
    protected void showLoadingBar() {
        if (getActivity() != null && loadingBar != null && showLoading) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }
    
    protected void hideLoadingBar() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * This forwards to the activity, so the result of startActivityForResult reaches the
     * activity's onActivityResult, not this fragment's.
     */
    @Override
    public void startActivity(Intent intent) {
    	getActivity().startActivity(intent);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    	getActivity().startActivityForResult(intent, requestCode);
    }
    
    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
		return getActivity();
	}
	
	public void setContentUI(int layout) {
		View contentView = null;
		LayoutInflater inflaterContent = LayoutInflater.from(getActivity());
		try {
			// Inflating with a null root drops the content root's own layout params. An
			// InflateException is only logged, and the frame is left empty.
			contentView = (View) inflaterContent.inflate(layout, null);
		} catch (InflateException e) {
			Log.e(TAG,"inflater error : " + e.getMessage());
		}
		if (contentView != null) {
			contentLayout.addView(contentView);
		}
	}
	
	public void showHeaderBar(boolean show) {
		if (headerBar != null) {
			headerBar.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	
	public void startHttpRequest(HttpMethod method,String path, Map<String, Object> params){
		// A running request with the same method and path is cancelled first, so repeating a call
		// does not stack duplicates.
		cancelHttpRequest(method,path);
		if (method == HttpMethod.GET) {
			showLoading = false;
		} else {
			showLoading = true;
		}
		try {
			// The show_http_log manifest meta-data flag is read on every call. If
			// NameNotFoundException is thrown, the previous value is kept.
			Context context = AGBApplication.getInstance();
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			showHttpLog = (Boolean) ai.metaData.get("show_http_log");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HttpRequest httpRequest = new HttpRequest(getActivity(), path);
		httpRequest.setShowLog(showHttpLog);
		httpRequest.setHttpEventListener(this);
		// Each entry is copied into the request's JSON params. An entry whose put fails is printed
		// and skipped, and the rest are still sent.
		if (params != null) {
			Set<String> keys = params.keySet();
			for (String key : keys) {
				try {
					httpRequest.getParams().put(key, params.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// The request is recorded before it starts, so onDestroy or a later duplicate call can
		// find it to cancel.
		httpRequests.add(httpRequest);
		httpRequest.requestWithMethod(method.getValue());
	}
	
	public void startUploadPhoto(String path,String filePath){
		UploadRequest uploadRequest = new UploadRequest(getContext(), path);
		// The file is attached under the key "file".
		uploadRequest.AddFileParam("file", new File(filePath));
        uploadRequest.setUploadEventListener(this);
        uploadRequest.startUpload();
        synchronized (uploadRequests) {
        	uploadRequests.add(uploadRequest);
		}
	}
	
	@Override
	public void onDestroy() {
		// Requests are cancelled before super.onDestroy, so their callbacks stop reaching this
		// fragment once it is destroyed.
		cancelHttpRequest();
		super.onDestroy();
	}
	
	public void cancelHttpRequest(){
		for (HttpRequest request : httpRequests) {
			request.cancelRequest();
		}
	}
	
	public void cancelHttpRequest(HttpMethod method,String path){
		for (HttpRequest request : httpRequests) {
			// Only the first request that matches both method and path is cancelled.
			if (request.getRequestMethod() == method.getValue() && request.getWebAPI().equals(path)) {
				request.cancelRequest();
				break;
			}
		}
	}
	
	@Override
	public void requestDidStart() {
		showLoadingBar();
	}
	
	@Override
	public void requestDidSuccessful(HttpResponse response) {
		hideLoadingBar();
	}
	
	@Override
	public void requestDidError(HttpResponse response) {
		// A duration of 1 is Toast.LENGTH_LONG.
		Toast.makeText(getContext(), response.getMsg(), 1).show();
		hideLoadingBar();
		// A 401 code logs out the whole application after the message is shown.
		if (response.getCode() == 401) {
			AGBApplication.getInstance().logout();
		}
	}

	/**
	 * Empty by default. Subclasses override it to show upload progress.
	 */
	@Override
	public void onProgress(Object obj, long progress, int persent) {

	}

}
