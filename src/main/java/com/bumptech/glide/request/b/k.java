package com.bumptech.glide.request.b;

/**
 * Receives the size of a target once it is known.
 */
public interface k {

    void onSizeReady(int width, int height);
}
