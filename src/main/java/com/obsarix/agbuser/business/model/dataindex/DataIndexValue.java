/*
 * One recorded value of a data indicator. It holds the raw value with its ValueType, a display
 * string, a display date beside the real createDate, a remark, the abnormal-low and abnormal-high
 * bounds as strings, and a ResultType judgement.
 */
package com.obsarix.agbuser.business.model.dataindex;

import java.io.Serializable;
import java.util.Date;

/**
 * 数据指标的一次取值。value 为数字（INT、FLOAT）、布尔（BOOL）或图片值的 JSON 对象（MAP）。
 */
public class DataIndexValue implements Serializable {

    /**
     * 结果判定
     */
    public enum ResultType {
        /**
         * NON is what resultType starts as, so a value that was never judged reads as NON rather
         * than null.
         */
        NON, NORMAL, HIGH, LOW, EXCEPTION
    }

    /**
     * Typed as Object because its Java type depends on valueType. A reader checks valueType before
     * casting, for example to Number for INT or FLOAT and to Boolean for BOOL.
     */
    private Object value;
    // 显示用的值
    private String valueString;
    private ValueType valueType;
    // 显示用的日期
    private String date;
    private Date createDate;
    private String remark;
    /**
     * The bounds are strings, so comparing them with a numeric value means parsing them first.
     */
    private String abnormalLow;
    private String abnormalHigh;
    private ResultType resultType = ResultType.NON;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAbnormalLow() {
        return abnormalLow;
    }

    public void setAbnormalLow(String abnormalLow) {
        this.abnormalLow = abnormalLow;
    }

    public String getAbnormalHigh() {
        return abnormalHigh;
    }

    public void setAbnormalHigh(String abnormalHigh) {
        this.abnormalHigh = abnormalHigh;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public void setResultType(ResultType resultType) {
        this.resultType = resultType;
    }
}
