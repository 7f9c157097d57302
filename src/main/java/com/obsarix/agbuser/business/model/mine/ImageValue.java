/*
 * The value of an image-type data indicator, which DataIndexValue carries as a JSON object under
 * MAP. It is a list of ImageEntry items, each with a full image url, a thumbnail url and a
 * caption.
 */
package com.obsarix.agbuser.business.model.mine;

import java.util.List;

/**
 * 图片类数据指标的取值
 */
public class ImageValue {

    public static class ImageEntry {
        private String url;
        private String thumbUrl;
        // 说明
        private String content;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Null until set, so code that iterates it checks for null first.
     */
    private List<ImageEntry> images;

    public List<ImageEntry> getImages() {
        return images;
    }

    public void setImages(List<ImageEntry> images) {
        this.images = images;
    }
}
