/*
 * A WebView set up with JavaScript, zoom and a wide viewport, with app cache and database off,
 * that empties the app's cookies on creation and reports page events to an optional
 * SimpleEventListener. The WebViewClient routes link navigation through the listener's onLoadUrl
 * and reports resource requests to onInnerLoadUrl. The WebChromeClient reports titles, load
 * progress and entering or leaving full-screen video. fullScreenView and customViewCallback hold
 * full-screen state from onShowCustomView to onHideCustomView. Both clients read eventListener at
 * call time, so the listener can be set after construction.
 */
package com.obsarix.agbuser.module.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 网页视图
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class SimpleWebView extends WebView{
	final String TAG = "SimpleWebView";

	public SimpleEventListener getmOnSimpleEventListener() {
		return eventListener;
	}

	public void setOnSimpleEventListener(
            SimpleEventListener onSimpleEventListener) {
		this.eventListener = onSimpleEventListener;
	}

	SimpleEventListener eventListener;
	View fullScreenView;
	WebChromeClient.CustomViewCallback customViewCallback;
	WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.e(TAG, "onPageFinished url: " + url);
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e(TAG, "shouldOverrideUrlLoading url: " + url);

			// onLoadUrl returning true loads the link here, and false drops it; with no listener,
			// every link loads here. Returning true stops WebView from loading the URL itself, so
			// navigation happens only through these loadUrl calls.
			if(eventListener != null){
				if (eventListener.onLoadUrl(url)){
					loadUrl(url);
				}
			}
			else{
				loadUrl(url);
			}

			return true;
		}

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			Log.e(TAG, "shouldInterceptRequest :url: " + url);
			if(eventListener != null){
				// The listener's boolean result is ignored, and the request always goes to the
				// default handling.
				eventListener.onInnerLoadUrl(url);
			}

			return super.shouldInterceptRequest(view, url);
		}

	};

	WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			try {
				super.onShowCustomView(view, callback);
				// If a custom view is already recorded, a new show hides the old one through its
				// callback and clears it. The new view is not recorded or passed to the listener.
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				} else {
					// The view and callback are kept so that onHideCustomView can dismiss it and
					// tell the listener which view to remove.
					fullScreenView = view;
					customViewCallback = callback;
					if (eventListener != null) {
						eventListener.onShowFullScreen(fullScreenView);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (eventListener != null) {
				eventListener.onGetTitle(title);
			}
		};

		@Override
		public void onHideCustomView() {
			try {
				super.onHideCustomView();
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				}
				if (eventListener != null) {
					// fullScreenView is not cleared, so the listener receives the last view that
					// was shown.
					eventListener.onCloseFullScreen(fullScreenView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			Log.e(TAG, "newProgress : " + newProgress);
			// Values below 100 go to onloading as they are, and 100 triggers closeLoading instead.
			if (newProgress == 100) {
				if (eventListener != null) {
					eventListener.closeLoading();
				}

			} else {
				if (eventListener != null) {
					eventListener.onloading(newProgress);
				}
			}

			super.onProgressChanged(view, newProgress);
		};

		@Override
		public android.graphics.Bitmap getDefaultVideoPoster() {
			Log.e(TAG, "getDefaultVideoPoster");
			// Returns a 10 by 10 RGB_565 bitmap as the poster shown before video playback.
			return Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
		};

		@Override
		public View getVideoLoadingProgressView() {
			Log.e(TAG, "getVideoLoadingProgressView");
			// A new ProgressBar is shown while a video buffers.
			return new ProgressBar(getContext());
		}

	};

	@SuppressLint("SetJavaScriptEnabled")
    public SimpleWebView(Context context) {
		// Delegates so that initSettings also runs for views created in code.
		this(context, null);
	}

	public SimpleWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	@Override
	public void goBack() {
		// Navigates only when history allows, so a call with no history does nothing.
		if (canGoBack()) {
			super.goBack();
		}
	}

	@Override
	public void goForward() {
		if (canGoForward()) {
			super.goForward();
		}
	}

	protected void initSettings() {
		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);

		settings.setSaveFormData(false);
		settings.setAllowFileAccess(true);
		// Together with setLoadWithOverviewMode, this makes pages follow their viewport meta tag
		// and open zoomed out to fit the width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("utf-8");

		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 不缓存
		settings.setAppCacheEnabled(false);
		
		settings.setDatabaseEnabled(false);
		// LOAD_DEFAULT still uses the normal HTTP cache under its headers; only app cache and
		// database storage are switched off.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// CookieManager's store is app-wide, so constructing any SimpleWebView removes session and
		// persistent cookies for every WebView in the app.
		CookieSyncManager.createInstance(getContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		CookieManager.getInstance().removeAllCookie();
		try {
			// Any exception from the removal is swallowed so that construction goes on.
			removeJavascriptInterface("searchBoxJavaBridge_");
		} catch (Exception e) {

		}
		setWebChromeClient(chromeClient);

		setWebViewClient(webViewClient);
	}

	/**
	 * Stops loading, replaces the page with about:blank and clears the cache, including files on
	 * disk.
	 */
	public void release() {
		stopLoading();
		loadUrl("about:blank");	
		clearCache(true);
	}

	@SuppressLint("NewApi")
    @Override
	public void onPause() {
		// The WebView pause and resume calls reach the base class only when SDK_INT is above 11;
		// otherwise these methods do nothing.
		if (Build.VERSION.SDK_INT > 11) {
			super.onPause();
		}

	}

	@SuppressLint("NewApi")
    @Override
	public void onResume() {
		if (Build.VERSION.SDK_INT > 11) {
			super.onResume();
		}
	}

	/**
	 * Every method has a default, so callers override only what they need; onLoadUrl returns true
	 * so links load unless it is overridden.
	 */
	public static class SimpleEventListener {
		public void onShowFullScreen(View fullScreenView) {

		}

		public void onCloseFullScreen(View fullScreenView) {

		}

		public boolean onLoadUrl(String url) {
			return true;
		}

		public boolean onInnerLoadUrl(String url) {
			return false;
		}

		public void closeLoading() {

		}

		public void onloading(int number) {

		}

		public void onGetTitle(String title) {

		}

		public void onError() {

		}
	}

}
