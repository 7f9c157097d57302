/*
 * Holds what one guide page shows: an Android Drawable image, a title, a subtitle and a flag
 * marking the final page. lastPage starts false, so only a page that had setLastPage(true) called
 * on it counts as last.
 */
package com.obsarix.agbuser.business.model.guide;

import android.graphics.drawable.Drawable;

public class GuidePage {
    private Drawable photo;
    private String title;
    private String subTitle;
    private boolean lastPage = false;

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public Drawable getPhoto() {
        return photo;
    }

    public void setPhoto(Drawable photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
