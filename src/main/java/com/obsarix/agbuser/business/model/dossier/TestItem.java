/*
 * An examination item with a short name, a full name and its clinical-meaning text. TreamentEvent
 * holds a list of these for each examination.
 */
package com.obsarix.agbuser.business.model.dossier;

import java.io.Serializable;

/**
 * 检查项目
 *
 */
public class TestItem implements Serializable {

    private String name;
    private String fullName;
    // 临床意义
    private String meaning;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
