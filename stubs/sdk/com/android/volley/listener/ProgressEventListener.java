// Stand-in for the progress listener of a multipart add-on to Volley (not part of Volley 1.2.1).
package com.android.volley.listener;

public interface ProgressEventListener {
    void onProgress(Object backObj, long transferred, int percent);
}
