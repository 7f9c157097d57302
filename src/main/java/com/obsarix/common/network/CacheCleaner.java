package com.obsarix.common.network;

import android.net.http.HttpResponseCache;

import java.io.IOException;

/**
 * Removes the installed HTTP response cache and its stored replies, if there is one, so no stale
 * reply is served.
 */
public class CacheCleaner {

    public static void nuke() {
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache != null) {
            try {
                cache.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
