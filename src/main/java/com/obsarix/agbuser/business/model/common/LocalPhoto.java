/*
 * One photo from the local gallery: its original and thumbnail ids and paths, size, rotation, and
 * two screen flags. One flag marks whether it is selected, the other whether the original file is
 * to be sent.
 */
package com.obsarix.agbuser.business.model.common;

import java.io.Serializable;

/**
 * 本地相册中的一张照片
 */
public class LocalPhoto implements Serializable {

    // MediaStore 中原图与缩略图的 id
    private int originalId;
    private int thumbnailId;
    private String originalPath;
    private String thumbnailPath;
    private int width;
    private int height;
    // 旋转角度
    private int orientation;
    /**
     * Both flags start false, as Java boolean fields do. setSelected and setOriginal change them
     * independently, so a photo that is not selected can still carry original set to true.
     */
    private boolean selected;
    // 是否发送原图
    private boolean original;

    public int getOriginalId() {
        return originalId;
    }

    public void setOriginalId(int originalId) {
        this.originalId = originalId;
    }

    public void setThumbnailId(int thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }
}
