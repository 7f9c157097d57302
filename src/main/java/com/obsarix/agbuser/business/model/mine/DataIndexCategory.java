/*
 * A category of data indicators with a String id, a display name and an optional icon address.
 * Being Serializable, a category can be passed whole in an Intent extra.
 */
package com.obsarix.agbuser.business.model.mine;

import java.io.Serializable;

/**
 * 数据指标分类
 */
public class DataIndexCategory implements Serializable {

    private String id;
    private String name;
    // 图标地址，可为空
    private String icon;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
