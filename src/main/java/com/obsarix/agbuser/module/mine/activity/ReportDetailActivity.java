/*
 * Shows a report as a web page. Callers start it through one of two static helpers that put the
 * Report in the intent, and onCreate closes the screen at once if none arrives. Otherwise it sets
 * up the WebView and clears existing cookies. When the report has an id, it loads the report URL
 * with the common request parameters and a sign added as a query string. The right nav icon opens
 * the upload screen.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.CommonParams;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.SignGenerator;
import com.obsarix.agbuser.business.model.report.Report;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.UploadActivity;
import com.obsarix.agbuser.module.common.view.SimpleWebView;
import com.obsarix.agbuser.common.util.NetworkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ReportDetailActivity extends BaseActivity {

    private SimpleWebView webView;

    private Report report;

    /**
     * Intent extra key shared by both starters and onCreate; all three must use the same key.
     */
    private static String EXTRA_REPORT = "data";

    public static void startActivity(Context context, Report report) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra(EXTRA_REPORT, report);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity context, Report report, int requestCODE) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra(EXTRA_REPORT, report);
        context.startActivityForResult(intent, requestCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        report = (Report) getIntent().getSerializableExtra(EXTRA_REPORT);
        // A missing report finishes before setContentView, so webView is never set on that path.
        if (null == report) {
            this.finish();
        } else {
            setContentView(R.layout.mine_activity_report_detail);
            setTitle(getString(R.string.mine_report_detail));

            webView = (SimpleWebView) findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSaveFormData(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBlockNetworkImage(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // Cache mode follows NetworkUtils.isConnectivity: default loading when it returns true, cache first
            // otherwise.
            if (NetworkUtils.isConnectivity(this.getActivity())) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // Cookie syncing is started and all cookies are removed before loading, so the report
            // request carries no cookies from earlier sessions.
            CookieSyncManager.createInstance(this.getActivity());
            CookieSyncManager.getInstance().startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            // Returns true for every inner URL; what that value does is decided inside
            // SimpleWebView.
            webView.setOnSimpleEventListener(new SimpleWebView.SimpleEventListener() {
                @Override
                public boolean onInnerLoadUrl(String mUrl) {
                    return true;
                }
            });
            // With no id, nothing is loaded and the page stays blank.
            if(report.getId() != null){
                Map<String, Object> paramMap = new HashMap<String, Object>();
                CommonParams.builderCommonParam(this, paramMap);
                // Builds "?k1=v1&k2=v2&" from the common parameters in HashMap order; every value
                // is cast to String, so a non-String value throws ClassCastException.
                Iterator iterator = paramMap.keySet().iterator();
                StringBuffer url = new StringBuffer("?");
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = (String) paramMap.get(key);
                    url.append(key).append("=").append(value);
                    url.append("&");
                }
                // The sign is computed over the same map as the pairs above, and the trailing "&"
                // from the loop joins it, giving for example "?a=1&b=2&sign=...".
                url.append("sign=" + SignGenerator.generateSign(new JSONObject(paramMap)));

                webView.loadUrl(ApiPaths.eventReportUrl(report.getId()) + url.toString());
            }
        }
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        // No reply is handled here beyond the base class.
        super.requestDidSuccessful(response);
    }

    @Override
    public void onClickNavBarRightIcon1() {
        super.onClickNavBarRightIcon1();
        // Opens the upload screen with no extras; the report is not passed along.
        startActivity( new Intent(this, UploadActivity.class));
    }
}
