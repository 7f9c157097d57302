/*
 * One line of an order, with a goods name and its price as a float; Order keeps a list of these.
 */
package com.obsarix.agbuser.business.model.payment;

import java.io.Serializable;

/**
 * 订单中的商品
 */
public class OrderGood implements Serializable {

    private String name;
    private float price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
