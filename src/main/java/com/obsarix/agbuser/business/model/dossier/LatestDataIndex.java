/*
 * Pairs a data item with one value of it. Both fields are plain references, null until set, and
 * are never checked against each other; serializing an instance requires both field types to be
 * Serializable.
 */
package com.obsarix.agbuser.business.model.dossier;

import com.obsarix.agbuser.business.model.dataindex.DataIndexItem;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;

import java.io.Serializable;

//最新的数据栏值的封装对象
public class LatestDataIndex implements Serializable {

    private DataIndexItem item;
    private DataIndexValue itemValue;

    public DataIndexItem getItem() {
        return item;
    }

    public void setItem(DataIndexItem item) {
        this.item = item;
    }

    public DataIndexValue getItemValue() {
        return itemValue;
    }

    public void setItemValue(DataIndexValue itemValue) {
        this.itemValue = itemValue;
    }
}
