/*
 * One examination of a package stage, holding its type code, its price and the TestItem entries it
 * covers.
 */
package com.obsarix.agbuser.business.model.common;

import com.obsarix.agbuser.business.model.dossier.TestItem;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐阶段中的一项检查。type 5 为血检，其他为影像检查。
 */
public class TreamentEvent implements Serializable {

    private int type;
    /**
     * A float, like the other prices in these models, so values such as 0.1 are held only
     * approximately.
     */
    private float price;
    private List<TestItem> items;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<TestItem> getItems() {
        return items;
    }

    public void setItems(List<TestItem> items) {
        this.items = items;
    }
}
