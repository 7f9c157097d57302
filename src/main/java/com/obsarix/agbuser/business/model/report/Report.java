/*
 * Serializable bean for one test report. It holds an id, a name, the sample time as a raw string
 * and a read flag, each set and read through plain accessors.
 */
package com.obsarix.agbuser.business.model.report;

import java.io.Serializable;

/**
 * 检测报告。sampleAt 形如 "yyyy-MM-dd HH:mm:ss +0800"。
 */
public class Report implements Serializable {

    private String id;
    private String name;
    // 采样时间
    private String sampleAt;
    // 是否已读
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSampleAt() {
        return sampleAt;
    }

    public void setSampleAt(String sampleAt) {
        this.sampleAt = sampleAt;
    }

    /**
     * False in a new object until setRead(true) is called.
     */
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
