/*
 * Holds a booking: its id, an integer state, the assigned assistant, the requested times, the
 * booking address, the service address and the finally confirmed time. bookTimes can hold several
 * candidate times while confirmTime is one string, and the class keeps them independent without
 * checking that the confirmed time is one of the candidates.
 */
package com.obsarix.agbuser.business.model.dossier;

import com.obsarix.agbuser.business.model.common.Address;

/**
 * 预约
 *
 */
public class Appointment implements java.io.Serializable {

    /**
     * 预约ID
     */
    private String id;
    /**
     * 预约状态
     */
    private int state;
    /**
     * 助理信息
     */
    private Assistant assistant;
    /**
     * 预约时间
     */
    private String[] bookTimes;
    /**
     * 预约地点
     */
    private Address bookAddress;
    /**
     * 服务地点
     */
    private Address address;
    /**
     * 最终确定的预约时间
     */
    private String confirmTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Assistant getAssistant() {
        return assistant;
    }

    public void setAssistant(Assistant assistant) {
        this.assistant = assistant;
    }

    /**
     * Returns the array itself rather than a copy, so writing into it changes this appointment's
     * times.
     */
    public String[] getBookTimes() {
        return bookTimes;
    }

    public void setBookTimes(String[] bookTimes) {
        this.bookTimes = bookTimes;
    }

    public Address getBookAddress() {
        return bookAddress;
    }

    public void setBookAddress(Address bookAddress) {
        this.bookAddress = bookAddress;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }
}
