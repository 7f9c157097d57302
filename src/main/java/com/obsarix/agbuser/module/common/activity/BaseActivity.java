/*
 * Base screen that wraps every subclass layout in a shared frame of header bar, content area and
 * loading bar, fixes portrait orientation and slides screens in and out on navigation. HTTP
 * requests and file uploads started through its helpers are tracked. A new request with the same
 * method and API replaces the earlier one, and onDestroy cancels all of them. Request callbacks
 * toggle the loading bar, turn a 401 into a logout and show other errors in a toast. Subclasses
 * override the onClickNavBar hooks to react to header buttons.
 */
package com.obsarix.agbuser.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.model.MultipartRequestParams;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpRequest;
import com.obsarix.agbuser.business.http.UploadRequest;
import com.obsarix.agbuser.business.http.UploadRequest.UploadListener;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.LocalPhoto;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.module.common.view.CommonHeaderBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity implements UploadListener{

	protected static final String TAG = "BaseActivity";

	/**
	 * tryAgain resends whatever this field and fileUploadRequest hold at the time it is called.
	 */
	protected HttpRequest httpRequest;

	protected UploadRequest fileUploadRequest;

	/**
	 * Requests started through startHttpRequest and the upload helpers are kept here so that
	 * cancelHttpRequest can stop them; uploads sit in a set, so the same request object is held
	 * only once.
	 */
	private List<HttpRequest> httpRequests = new ArrayList<HttpRequest>();
	private Set<UploadRequest> uploadRequests = new HashSet<UploadRequest>();

	private CommonHeaderBarView headerBarView;
	private LinearLayout contentLayout;

	private ProgressBar progressBar;

	private boolean showHttpLog;

	/**
	 * Read by showLoading; startHttpRequest and the upload helpers overwrite it on each start, so
	 * a value from setShowProgress lasts only until the next request.
	 */
	private boolean showProgress = true;

	private boolean enableExceptionView = true;

	public void setEnableExceptionView(boolean enableExceptionView) {
		this.enableExceptionView = enableExceptionView;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public CommonHeaderBarView getHeaderBarView(){
		return headerBarView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From Lollipop on, the window draws the system bar backgrounds itself with a transparent
		// status bar while the layout stays stable; older versions keep the default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must run before any subclass setContentView or header call, since it creates
		// contentLayout, headerBarView and progressBar; the listener fields it hands to the header
		// already exist because field initializers run at construction.
		initBaseLayout();
		try {
			// Reads the show_http_log meta-data flag from the manifest; startHttpRequest passes it
			// to each request, and setShowHttpLog can change it later.
			showHttpLog = (Boolean) getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
					.get("show_http_log");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void setShowHttpLog(boolean showHttpLog) {
		this.showHttpLog = showHttpLog;
	}

	private void initBaseLayout() {
		// All views under the window's content root are removed and replaced by one LinearLayout
		// that holds the base layout.
		ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
		rootView.removeAllViews();
		contentLayout = new LinearLayout(this);
		rootView.addView(contentLayout);

		LayoutInflater.from(this).inflate(R.layout.common_activity_base, contentLayout, true);
		headerBarView = (CommonHeaderBarView) findViewById(R.id.headerView);
		// The left header button goes through onBackPressed, so it gets the same reverse slide
		// animation as the system back key.
		headerBarView.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		headerBarView.setRightOnClick(rightIcon1Listener);
		headerBarView.setRightTextOnClick(rightTextListener);
		headerBarView.setRightOnClick2(rightIcon2Listener);
		progressBar = (ProgressBar) findViewById(R.id.loading);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with contentLayout as the layout-params parent but not attached, then added to
		// the layout_content container inside the base layout.
		View contentView = LayoutInflater.from(this).inflate(layoutResID, contentLayout, false);
		((LinearLayout) findViewById(R.id.layout_content)).addView(contentView);
	}
	
	// 重试
	public void tryAgain() {
		// Resends with the same method after dropping sign and timestamp and setting timestamp to
		// the current time in milliseconds as a string; if that put throws, the error is printed
		// and the request is still sent.
		if(httpRequest != null) {
			JSONObject params;
			params=httpRequest.getParams();
			params.remove("sign");
			params.remove("timestamp");
			try {
				params.put("timestamp", String.valueOf(System.currentTimeMillis()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			httpRequest.setParams(params);
			httpRequest.requestWithMethod(httpRequest.getRequestMethod());
		}
		// A pending upload gets the same timestamp refresh and is started again.
		if(fileUploadRequest != null) {
			MultipartRequestParams params;
			params=fileUploadRequest.getParams();
			params.remove("sign");
			params.remove("timestamp");
			params.put("timestamp", String.valueOf(System.currentTimeMillis()));
			fileUploadRequest.setParams(params);
			fileUploadRequest.startUpload();
		}
	}

	@Override
	public void setContentView(View view) {
		// Adds the view straight to contentLayout, beside the base layout rather than inside its
		// layout_content area.
		contentLayout.addView(view);
	}

	public void setRightiIcon(int iconRes) {
		headerBarView.setRightIcon(iconRes);
	}

	public void showHeaderBar(boolean show) {
		getHeaderBarView().setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setRightText(CharSequence rightText) {
		headerBarView.setRightText(rightText);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		headerBarView.setMiddleText(title);
	}

	/**
	 * Field initializers bind the header buttons to the onClickNavBar hooks, which are empty here
	 * and are meant to be overridden.
	 */
	View.OnClickListener rightIcon1Listener  = new OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickNavBarRightIcon1();
		}
	};

	public void onClickNavBarRightIcon1() {

	}

	OnClickListener rightTextListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickNavBarRightText();
		}
	};

	public void onClickNavBarLeftIcon() {

	}

	public void onClickNavBarRightText() {

	}

	OnClickListener rightIcon2Listener  = new OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickNavBarRightIcon2();
		}
	};

	public void onClickNavBarRightIcon2() {

	}

	protected boolean slideAnimation = true;

	protected void setSlideAnimation(boolean slideAnimation) {
		this.slideAnimation = slideAnimation;
	}

	//开启网络请求显示Loading界面
	public void showLoading() {
		// Stays hidden when showProgress is false, so GET requests, which startHttpRequest marks
		// that way, never show the spinner.
		progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
	}

	//关闭网络请求Loading界面
	public void closeLoading() {
		progressBar.setVisibility(View.GONE);
	}

	// 跳转页面效果
	@Override
	public void startActivity(Intent intent) {
		// Forward navigation slides in from the right; onBackPressed and finish use the mirrored
		// pair of animations.
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void startActivity(Intent intent, int animation_in_res, int animation_out_res) {
		super.startActivity(intent);
		overridePendingTransition(animation_in_res, animation_out_res);
	}



	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		cancelHttpRequest();
		super.onDestroy();
	}

	// 取消网络请求
	public void cancelHttpRequest() {
		// Removing through the iterator lets both collections be emptied during the loop without a
		// ConcurrentModificationException; onDestroy calls this before super so pending work is
		// cancelled before teardown.
		for (Iterator<HttpRequest> iterator = httpRequests.iterator(); iterator.hasNext();) {
			HttpRequest httpRequest = iterator.next();
			httpRequest.cancelRequest();
			iterator.remove();
		}
		for (Iterator<UploadRequest> iterator = uploadRequests.iterator(); iterator.hasNext();) {
			UploadRequest uploadRequest = iterator.next();
			uploadRequest.cancelUpload();
			iterator.remove();
		}

	}

	public void cancelHttpRequest(HttpMethod method, String api) {
		for (Iterator<HttpRequest> iterator = httpRequests.iterator(); iterator.hasNext();) {
			HttpRequest httpRequest = iterator.next();
			// An HTTP request matches only when both its method value and its web API path equal
			// the arguments; uploads are compared by URL alone, ignoring the method.
			if (httpRequest.getRequestMethod() == method.getValue() && httpRequest.getWebAPI().equals(api)) {
				httpRequest.cancelRequest();
				iterator.remove();
			}
		}
		for (Iterator<UploadRequest> iterator = uploadRequests.iterator(); iterator.hasNext();) {
			UploadRequest uploadRequest = iterator.next();
			if (uploadRequest.getUrl().equals(api)) {
				uploadRequest.cancelUpload();
				iterator.remove();
			}
		}

	}

	// 开启网络请求
	public void startHttpRequest(HttpMethod method, String baseApi, Map<String, Object> params) {
		// A request with the same method and API that is still tracked is cancelled first, so
		// repeating a call replaces it instead of duplicating it; GET hides the spinner and every
		// other method shows it.
		cancelHttpRequest(method, baseApi);
		if (method == HttpMethod.GET) {
			showProgress = false;
		} else {
			showProgress = true;
		}

		HttpRequest httpRequest = new HttpRequest(this, baseApi);
		httpRequest.setShowLog(showHttpLog);
		httpRequest.setHttpEventListener(this);

		// Each entry is copied into the request's JSON parameters; an entry whose put throws is
		// printed and skipped, and the rest are still sent.
		if (params != null) {
			for (String key : params.keySet()) {
				try {
					httpRequest.getParams().put(key, params.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		httpRequests.add(httpRequest);
		httpRequest.requestWithMethod(method.getValue());
	}

	public void startUploadPhotoRequest(ADMessage message, LocalPhoto photo) {
		showProgress = false;

		synchronized (uploadRequests) {
			Log.i(TAG, "======开始上传" + photo.getOriginalPath());
			UploadRequest uploadRequest = new UploadRequest(this, "/v1/files/pictures");
			uploadRequest.setHost(UploadRequest.uploadBaseUrl);

			File targetFile =  new File(photo.getOriginalPath());

			// A non-original photo is compressed to the screen size into a file keyed by the
			// message's custom id and sent with isRaw 0; an original is sent unchanged with isRaw
			// 1.
			if(!photo.isOriginal()){
				uploadRequest.addParam("isRaw","0");
				int screenWidth = ScreenUtils.getScreenWidth(getActivity());
				int screenHeight = ScreenUtils.getScreenHeight(getActivity());

				targetFile = BitmapUtil.compressFile(photo.getOriginalPath(), message.getCustom_id(),screenWidth,screenHeight);
			}else {
				uploadRequest.addParam("isRaw","1");
			}

			uploadRequest.AddFileParam("file", targetFile);

			// The message is attached as backObj, so upload callbacks such as onProgress can tell
			// which message a result belongs to.
			uploadRequest.setBackObj(message);
			uploadRequest.setUploadEventListener(this);

			uploadRequests.add(uploadRequest);
			uploadRequest.startUpload();
		}

	}

	public void startUploadVideoRequest(ADMessage message, ADMedia media) {
		showProgress = false;

		synchronized (uploadRequests) {
			// Videos go to their own endpoint with no compression and no isRaw flag, and this
			// request is started before it is added to the set.
			UploadRequest uploadRequest = new UploadRequest(this, "/v1/files/videos");
			uploadRequest.setHost(UploadRequest.uploadBaseUrl);

			File targetFile =  new File(media.getUrl());

			uploadRequest.AddFileParam("file", targetFile);

			uploadRequest.setBackObj(message);
			uploadRequest.setUploadEventListener(this);
			uploadRequest.startUpload();
			uploadRequests.add(uploadRequest);
		}

	}

	public void startUploadPhoto(String url,String filePath) {
		showProgress = false;
		// Uploads to the given URL without setHost or a back object, and is registered for
		// cancellation only after it starts.
		UploadRequest uploadRequest = new UploadRequest(this, url);
		uploadRequest.AddFileParam("file", new File(filePath));
		uploadRequest.setUploadEventListener(this);
		uploadRequest.startUpload();
		synchronized (uploadRequests) {
			uploadRequests.add(uploadRequest);
		}
	}


	//***** HttpRequest回调 ******
	@Override
	public void requestDidStart() {
		// The callbacks drive the loading bar: it is shown on start if showProgress allows and
		// hidden on success or error.
		showLoading();
	}

	@Override
	public void requestDidSuccessful(HttpResponse httpResponse) {
		closeLoading();
	}

	@Override
	public void requestDidError(HttpResponse httpResponse) {
		closeLoading();
		// A 401 ends the session through the application's logout; any other error shows the
		// response message in a long toast.
		if (httpResponse.getCode() == 401) {
			AGBApplication.getInstance().logout();
		}else {
			Toast.makeText(BaseActivity.this, httpResponse.getMsg(), Toast.LENGTH_LONG).show();
		}

	}
	//***** HttpRequest回调 ******


	//***** UploadRequest 回调*****
	@Override
	public void onProgress(Object backObj, long sendByte, int progress) {

	}
	//***** UploadRequest 回调*****
}
