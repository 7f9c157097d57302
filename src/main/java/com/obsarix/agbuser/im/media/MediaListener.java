package com.obsarix.agbuser.im.media;

/**
 * Result of a media capture (e.g. a recorded video).
 */
public interface MediaListener<T> {

    void onFinish(T result);

    void onFailed();
}
