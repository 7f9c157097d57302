/*
 * Stores a picture's thumbnail address and full address along with its pixel height and width, and
 * defines the type string for pictures.
 */
package com.obsarix.agbuser.business.model.media;

public class PictureMedia {
    /**
     * Type key for pictures, matching VIDEO_TYPE in VideoMedia; nothing in this class reads it.
     */
    public static final String PICTURE_TYPE = "picture";
    private String thumbUrl;
    private String url;
    private int height;
    private int width;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
