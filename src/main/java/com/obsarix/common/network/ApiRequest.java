/*
 * Abstract base for JSON requests sent through Volley: a subclass is built with a host and an API
 * path, collects parameters with addParam, then calls one of the start methods. requestWithMethod
 * calls requestDidStart, joins host and path into the URL, and for GET and DELETE adds the
 * parameters as a query string. Volley's reply or failure then reaches the abstract callbacks
 * together with the method used. Every instance shares one static RequestQueue, which the first
 * constructor creates.
 */
package com.obsarix.common.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obsarix.common.util.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {

    private String webApi;
    private String host = "";
    private JSONObject params;
    private boolean showLog;
    public Context context;
    /**
     * Static, so all subclasses and instances queue onto the same Volley queue.
     */
    public static RequestQueue requestQueue;
    private JsonObjectRequest request;
    private int requestMethod;

    public ApiRequest(Context context, String host, String webApi) {
        this.webApi = webApi;
        this.host = host;
        this.context = context;

        params = new JSONObject();
        // The null test is repeated inside the lock so two threads constructing at once do not
        // both build a queue.
        if (requestQueue == null) {
            synchronized (ApiRequest.class) {
                if (requestQueue == null) {
                    // Falls back to "volley/0" if the package info can't be read; otherwise a
                    // package p at versionCode 12 gives "p/12".
                    String userAgent = "volley/0";
                    try {
                        String packageName = context.getPackageName();
                        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                        userAgent = packageName + "/" + info.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    HttpStack stack;
                    // API 21 and later use HurlStack; older versions use AndroidHttpClient, so the
                    // user agent only takes effect there.
                    if (Build.VERSION.SDK_INT >= 21) {
                        stack = new HurlStack();
                    } else {
                        stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
                    }

                    CacheCleaner.nuke();
                    // Built from the first instance's context; later instances reuse this queue
                    // and their contexts play no part in it.
                    requestQueue = Volley.newRequestQueue(this.context, stack);
                }
            }
        }

    }

    public boolean isShowLog() {
        return showLog;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    /**
     * Values land in the one JSONObject used as query string and body; a repeated key replaces the
     * earlier value, and a JSONException, such as from a non-finite number, is only printed.
     */
    public void addParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * requestDidStart runs before the URL is built; the finished request is tagged with the API
     * path and queued.
     */
    public void requestWithMethod(final int method) {
        requestMethod = method;
        requestDidStart();
        StringBuffer sBuf = new StringBuffer(host);
        sBuf.append(webApi);

        // The "?" is added even when there are no parameters; params is still passed below as the
        // body for every method.
        if (method == Request.Method.GET || method == Request.Method.DELETE) {
            sBuf.append("?");
            sBuf.append(RequestUtils.jsonToURLParams(params, true));

            if (showLog) {
                RequestUtils.printLog("GET URL:\n" + sBuf.toString());
            }
        } else {
            if (showLog) {
                // Any method other than GET, DELETE and PATCH, PUT included, is logged under the
                // POST heading.
                if (method == Request.Method.PATCH) {
                    RequestUtils.printLog("PATCH URL:\n" + sBuf.toString() + "\n");
                } else {
                    RequestUtils.printLog("POST URL:\n" + sBuf.toString() + "\n");
                }
                RequestUtils.printLog(params);
            }
        }

        com.android.volley.Response.Listener<JSONObject> listener = new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (showLog) {
                    RequestUtils.printLog("请求成功:\n");
                    RequestUtils.printLog(response);
                }
                // Passes the method argument of this call, not the requestMethod field as it
                // stands when the response arrives.
                requestDidSuccessful(method, response);
            }
        };

        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showLog) {
                    RequestUtils.printLog("请求失败了:" + error.getMessage());
                }
                // Every failure is reported with error value 1 and Volley's message, which can be
                // null.
                requestDidError(method, 1, error.getMessage());
            }
        };

        request = new JsonObjectRequest(method, sBuf.toString(),
                params, listener, errorListener);
        // Requests to the same path share a tag in the shared queue.
        request.setTag(webApi);

        requestQueue.add(request);
    }

    // 用Get方式请求
    public void startGetRequest() {
        requestWithMethod(Request.Method.GET);
    }

    // 用Post方式请求
    public void startPostRequest() {
        requestWithMethod(Request.Method.POST);
    }

    // 用Delete方式请求
    public void startDeleteRequest() {
        requestWithMethod(Request.Method.DELETE);
    }

    // 用Put方式请求
    public void startPutRequest() {
        requestWithMethod(Request.Method.PUT);
    }

    // 用Patch方式请求
    public void startPatchRequest() {
        requestWithMethod(Request.Method.PATCH);
    }

    // 取消当前请求
    public void cancelRequest() {
        // Only the latest request of this instance is held, so an earlier one it started can't be
        // cancelled here; before any start call this does nothing.
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Called synchronously at the start of requestWithMethod, before the request is queued.
     */
    public abstract void requestDidStart();

    /**
     * Called through Volley's response delivery, which by default runs on the main thread.
     */
    public abstract void requestDidSuccessful(int method, JSONObject data);

    public abstract void requestDidError(int method, int errorVal,
                                         String errorMsg);

    public JsonObjectRequest getRequest() {
        return request;
    }

    public void setRequest(JsonObjectRequest request) {
        this.request = request;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getWebAPI() {
        return webApi;
    }

    public void setWebAPI(String webApi) {
        this.webApi = webApi;
    }
}
