/*
 * An app version: a version name, a numeric versionNumber, the location to fetch the package from
 * and a force-update flag. downId ties the version to a local download task.
 */
package com.obsarix.agbuser.business.model.common;

/**
 * 版本信息。downId 是本地下载任务的 id，-1 表示没有下载。
 */
public class VersionInfo {

    private String version;
    private int versionNumber;
    // 安装包下载地址
    private String repository;
    private boolean forceUpdate;
    /**
     * Starts at -1 rather than Java's default 0, so a new instance reads as having no download
     * until setDownId stores a task id.
     */
    private long downId = -1;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public long getDownId() {
        return downId;
    }

    public void setDownId(long downId) {
        this.downId = downId;
    }
}
