/*
 * Holds one data item's series of values together with the range needed to plot it: the earliest
 * and latest dates and the smallest and largest numbers. setValues derives that range from the
 * list with ValueComparator and reads the item's value type, so setItem must run before setValues.
 * The range fields start at the current time and 0, and they can also be set directly.
 */
package com.obsarix.agbuser.business.model.dataindex;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DataIndex implements Serializable {

    private Date maxDate = new Date();
    private Date minDate = new Date();
    private Number maxValue = 0;
    private Number minValue = 0;
    private DataIndexItem item;
    private List<DataIndexValue> values;

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxValue(Number maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(Number minValue) {
        this.minValue = minValue;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    public Number getMaxValue() {
        return maxValue;
    }

    public Number getMinValue() {
        return minValue;
    }

    public DataIndexItem getItem() {
        return item;
    }

    public void setItem(DataIndexItem item) {
        this.item = item;
    }

    public List<DataIndexValue> getValues() {
        return values;
    }

    /**
     * Only INT or FLOAT series update maxValue and minValue; other types keep the earlier values.
     * For values 3, 7.5 and 5, maxValue becomes 7.5 and minValue becomes 3. A null or empty list
     * leaves every range field unchanged.
     */
    public void setValues(List<DataIndexValue> values) {
        this.values = values;
        if (values != null && values.size() > 0) {
            if (item.getValueType() == ValueType.INT || item.getValueType() == ValueType.FLOAT) {
                ValueComparator comparator=new ValueComparator();
                DataIndexValue maxData = Collections.max(values, comparator);
                DataIndexValue minData = Collections.min(values, comparator);
                maxValue = (Number) maxData.getValue();
                minValue = (Number) minData.getValue();
            }
            // A null value on the largest or smallest element yields null here, so it is reset to
            // 0.
            if (maxValue == null) {
                maxValue = 0;
            }

            if (minValue == null) {
                minValue = 0;
            }

            if (values!=null&&values.size()>0) {
                //取最后一项与第一项的时间作为时间范围
                maxDate=values.get(values.size()-1).getCreateDate();
                // The list is expected in ascending time order; otherwise minDate can come out
                // later than maxDate.
                minDate=values.get(0).getCreateDate();

            }
        }


    }


}
