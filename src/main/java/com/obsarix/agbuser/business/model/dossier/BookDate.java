/*
 * One bookable day and the hours that can be booked on it.
 */
package com.obsarix.agbuser.business.model.dossier;

/**
 * 可预约的日期。date 形如 "yyyy-MM-dd HH:mm:ss +0800"，hours 为当天可预约的整点。
 *
 */
public class BookDate {

    private String date;
    /**
     * Holds hour-of-day integers, so 9 stands for the 9:00 slot. It stays null if never set.
     */
    private int[] hours;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int[] getHours() {
        return hours;
    }

    public void setHours(int[] hours) {
        this.hours = hours;
    }
}
