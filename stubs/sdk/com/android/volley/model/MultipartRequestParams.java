// Stand-in for the params holder of a multipart add-on to Volley (not part of Volley 1.2.1):
// URL params go into the query string, string and file params into the multipart body.
package com.android.volley.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultipartRequestParams {

    private ConcurrentHashMap<String, Object> urlParams = new ConcurrentHashMap<String, Object>();
    private final Map<String, String> stringParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public ConcurrentHashMap<String, Object> getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(ConcurrentHashMap<String, Object> urlParams) {
        this.urlParams = urlParams;
    }

    public synchronized void put(String key, String value) {
        stringParams.put(key, value);
    }

    public synchronized void put(String key, File file) {
        fileParams.put(key, file);
    }

    public synchronized void remove(String key) {
        stringParams.remove(key);
        fileParams.remove(key);
    }

    public synchronized Map<String, String> getStringParams() {
        return new LinkedHashMap<String, String>(stringParams);
    }

    public synchronized Map<String, File> getFileParams() {
        return new LinkedHashMap<String, File>(fileParams);
    }
}
