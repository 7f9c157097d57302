/*
 * Carries one media item as its address, thumbnail address, pixel width and height, and a type
 * string. The fields are plain storage with no checks: width and height default to 0, and type and
 * both addresses stay null until set.
 */
package com.obsarix.agbuser.business.model.common;

public class MediaFile {

    private String url;
    private String thumb;
    private int width;
    private int height;

    /**
     * 媒体类型
     */
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
