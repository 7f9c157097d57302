/*
 * Serializable bean naming a service plan, with numeric codes for its kind and its progress.
 */
package com.obsarix.agbuser.business.model.service;

import java.io.Serializable;

/**
 * 服务计划。type 1 套餐，2 阶段检查，3 血检；state 0 未开始。
 */
public class ServicePlan implements Serializable {

    private String id;
    private String name;
    private int type;
    /**
     * Defaults to 0, so a new object reads as not started; neither code is checked against its
     * documented values.
     */
    private int state;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
