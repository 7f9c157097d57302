/*
 * Stores a video's address; url is public, so it can be set directly as well as through setUrl.
 */
package com.obsarix.agbuser.business.model.media;

public class VideoMedia {
    public static final String VIDEO_TYPE = "video";
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
