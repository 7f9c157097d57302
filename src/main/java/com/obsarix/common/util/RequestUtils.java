/*
 * Turns a JSON object into a key-sorted, query-style string, and logs messages under one tag.
 */
package com.obsarix.common.util;

import android.util.Log;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RequestUtils {

    private static final String TAG = "RequestUtils";

    /**
     * k1=v1&k2=v2 with the keys sorted, so the same params always give the same text (the sign
     * depends on it). encode URL-encodes keys and values for a query string.
     */
    public static String jsonToURLParams(JSONObject json, boolean encode) {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Uses natural String order, so uppercase keys sort before lowercase ones. For example
        // {b:2, a:"x y"} gives a=x y&b=2, or a=x+y&b=2 with encode, because URLEncoder writes a
        // space as +.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // String.valueOf turns JSONObject.NULL into the text null, and turns a nested object
            // or array into its JSON text.
            String value = String.valueOf(json.opt(key));
            sb.append(encode ? encode(key) : key).append('=').append(encode ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch keeps the raw
            // text only in theory.
            return text;
        }
    }

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void printLog(JSONObject json) {
        Log.d(TAG, String.valueOf(json));
    }
}
