/*
 * Describes a report with its images, and turns its stored creation and last-upload time strings
 * into display text. Both date methods parse the stored string with the fixed pattern yyyy-MM-dd
 * HH:mm:ss Z and reformat it with the caller's pattern. They return an empty string when parsing
 * fails or when the result begins with 0001-01-01. The images list starts empty, but setImages can
 * replace it with any list, including null.
 */
package com.obsarix.agbuser.business.model.dossier;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportImage implements Serializable {

    private String id;
    private String name;
    private int state;
    private String stateDesc;
    private String createdAt;
    private String lastUploadTime;
    private int type;
    private List<ImagesEntity> images = new ArrayList<>();

    /**
     * Returns "" when createdAt does not match the input pattern, and the ParseException is only
     * printed. The 0001-01-01 check can only match when pattern starts with yyyy-MM-dd. The output
     * uses the default time zone, so the day shown can differ from the day in the stored offset.
     */
    public String getCreateDate(String pattern) {
        // Each call creates its own formatters, so concurrent calls never share SimpleDateFormat
        // state.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        String currentDate = "";
        try {
            Date myDate = df.parse(createdAt);
            SimpleDateFormat newdf = new SimpleDateFormat(pattern);
            currentDate = newdf.format(myDate);
            if (currentDate.startsWith("0001-01-01")) {
                currentDate = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentDate;
    }

    /**
     * Unlike getCreateDate, this returns "" at once when lastUploadTime is null instead of trying
     * to parse it.
     */
    public String getUpdateDate(String pattern) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        String currentDate = "";
        if (lastUploadTime == null) {
            return currentDate;
        }
        try {
            Date myDate = df.parse(lastUploadTime);
            SimpleDateFormat newdf = new SimpleDateFormat(pattern);
            currentDate = newdf.format(myDate);
            if (currentDate.startsWith("0001-01-01")) {
                currentDate = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastUploadTime() {
        return lastUploadTime;
    }

    public void setLastUploadTime(String lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }


    /**
     * Holds one image's full and thumbnail addresses, both null until set.
     */
    public static class ImagesEntity implements Serializable  {
        public void setUrl(String url) {
            this.url = url;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }

        private String url;
        private String thumb;
    }
}
