/*
 * Describes a package as a price, its lists of included sections and drugs, one PayItem of extra
 * fees, and an integer state. Pack is Serializable, so every object it holds must also be
 * Serializable for Java serialization of a Pack to succeed.
 */
package com.obsarix.agbuser.business.model.common;

import com.obsarix.agbuser.business.model.service.PackSection;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 套餐
 *
 */
public class Pack implements Serializable {
    /**
     * 套餐费用
     */
    private float price;
    /**
     * 套餐所包含的服务项目
     */
    private ArrayList<PackSection> sections;
    /**
     * 套餐附加的药品
     */
    private ArrayList<TreamentDrug> drugs;
    /**
     * 套餐的附加服务
     */
    private PayItem item;
    // 套餐类型
    private int state;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this Pack.
     */
    public ArrayList<PackSection> getSections() {
        return sections;
    }

    public void setSections(ArrayList<PackSection> sections) {
        this.sections = sections;
    }

    public ArrayList<TreamentDrug> getDrugs() {
        return drugs;
    }

    public void setDrugs(ArrayList<TreamentDrug> drugs) {
        this.drugs = drugs;
    }

    public PayItem getItem() {
        return item;
    }

    public void setItem(PayItem item) {
        this.item = item;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
