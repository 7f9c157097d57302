/*
 * Collects form fields and files into a MultipartRequestParams; startUpload then builds the
 * address and queues a MultipartRequest on a queue shared by all instances. A subclass must set
 * uploadFileListener before startUpload, which notifies it first. cancelUpload acts on the request
 * from the latest startUpload only.
 */
package com.obsarix.common.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.MultipartRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.model.MultipartRequestParams;
import com.obsarix.common.util.RequestUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Multipart upload of files and form params to host plus url. The URL params travel in the query
 * string; uploadFileListener, set by the subclass, receives start, progress, result and error.
 */
public class BaseUploadRequest {

    /**
     * Created once from the application context, under the class lock, so concurrent first uploads
     * share one queue.
     */
    private static RequestQueue uploadQueue;

    protected MultipartRequest.UploadFileListener uploadFileListener;
    private Context context;
    private String host;
    private String url;
    private Object backObj;
    private MultipartRequestParams params = new MultipartRequestParams();
    private MultipartRequest request;

    public BaseUploadRequest(Context context, String host, String url) {
        this.context = context;
        this.host = host;
        this.url = url;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void AddFileParam(String key, File file) {
        params.put(key, file);
    }

    public void AddFileParam(String key, String path) {
        params.put(key, new File(path));
    }

    public void startUpload() {
        uploadFileListener.onStartUpload();
        StringBuffer sBuf = new StringBuffer(host).append(url);
        if (!params.getUrlParams().isEmpty()) {
            sBuf.append("?").append(RequestUtils.jsonToURLParams(new JSONObject(params.getUrlParams()), true));
        }
        request = new MultipartRequest(sBuf.toString(), params, backObj, uploadFileListener);
        // Volley can cancel all requests carrying this path as their tag through cancelAll.
        request.setTag(url);
        synchronized (BaseUploadRequest.class) {
            if (uploadQueue == null) {
                uploadQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
        uploadQueue.add(request);
    }

    public void cancelUpload() {
        if (request != null) {
            request.cancel();
        }
    }

    public Context getContext() {
        return context;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * The path given to the constructor, without the host.
     */
    public String getUrl() {
        return url;
    }

    public void setBackObj(Object backObj) {
        this.backObj = backObj;
    }

    public MultipartRequestParams getParams() {
        return params;
    }

    public void setParams(MultipartRequestParams params) {
        // Replaces the whole set, so params added earlier are dropped.
        this.params = params;
    }
}
