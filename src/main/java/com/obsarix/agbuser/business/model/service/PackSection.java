/*
 * Serializable bean for one stage of a package: a week number, a description and the events of
 * that stage.
 */
package com.obsarix.agbuser.business.model.service;

import com.obsarix.agbuser.business.model.common.TreamentEvent;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐的一个阶段。period 为孕周。
 */
public class PackSection implements Serializable {

    private int period;
    private String desc;
    private List<TreamentEvent> events;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<TreamentEvent> getEvents() {
        return events;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getEvents.
     */
    public void setEvents(List<TreamentEvent> events) {
        this.events = events;
    }
}
