/*
 * Stores one medical record entry: its id, its text content, its creation time kept as an unparsed
 * string, and an expand flag.
 */
package com.obsarix.agbuser.business.model.common;

public class MedicalRecord {
    /**
     * Shared string key constant; nothing in this class reads it.
     */
    public static final String MEDICAL_RECORDS = "medicalRecords";

    private String id;
    private String content;
    private String createdAt;
    /**
     * Starts false, and nothing in this class changes it except setExpand.
     */
    private boolean expand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
