/*
 * An assistant with a display name and an avatar address; Service attaches one to a home
 * blood-test visit.
 */
package com.obsarix.agbuser.business.model.dossier;

import java.io.Serializable;

/**
 * 助理（护士）
 *
 */
public class Assistant implements Serializable {

    private String name;
    // 头像地址
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
