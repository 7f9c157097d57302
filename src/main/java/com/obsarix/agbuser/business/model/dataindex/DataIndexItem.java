/*
 * The definition of a data indicator: a short name, a full name, the unit its values use and the
 * ValueType that says how its values are held.
 */
package com.obsarix.agbuser.business.model.dataindex;

import java.io.Serializable;

/**
 * 数据指标项
 */
public class DataIndexItem implements Serializable {

    private String name;
    private String fullName;
    // 单位
    private String valueUnit;
    /**
     * The same ValueType enum that DataIndexValue keeps on each value. INT, FLOAT, BOOL or MAP
     * decides what that value's Object holds.
     */
    private ValueType valueType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }
}
