/*
 * A home blood-test visit: its state code, its time string, the Address to visit and the Assistant
 * serving it.
 */
package com.obsarix.agbuser.business.model.dossier;

import com.obsarix.agbuser.business.model.common.Address;

import java.io.Serializable;

/**
 * 血检上门服务。state 1 表示护士未接单；time 形如 "yyyy-MM-dd HH:mm:ss"。
 *
 */
public class Service implements Serializable {

    private int state;
    private String time;
    private Address address;
    /**
     * Null until set, so a caller checks it before reading the name or avatar, for example while
     * the state still says no nurse has taken the order.
     */
    private Assistant assistant;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Assistant getAssistant() {
        return assistant;
    }

    public void setAssistant(Assistant assistant) {
        this.assistant = assistant;
    }
}
