/*
 * Pairs a LocalPhoto with the upload progress value recorded for it.
 */
package com.obsarix.agbuser.business.model.common;

public class UploadProgress {
    private LocalPhoto localPhoto;
    /**
     * Starts at -1 before any progress is set, which keeps it apart from 0; later values are
     * stored without any range check.
     */
    private int progress = -1;

    public UploadProgress(LocalPhoto localPhoto) {
        this.localPhoto = localPhoto;
    }

    public LocalPhoto getLocalPhoto() {
        return localPhoto;
    }

    public void setLocalPhoto(LocalPhoto localPhoto) {
        this.localPhoto = localPhoto;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
