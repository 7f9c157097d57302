/*
 * Orders DataIndexValue objects by the float value of their numbers, and returns 0 whenever either
 * value is not a Number.
 */
package com.obsarix.agbuser.business.model.dataindex;

import java.io.Serializable;
import java.util.Comparator;

/**
 *
 * 按数值大小比较Value，非数值的Value视为相等
 */
public class ValueComparator implements Serializable,Comparator<DataIndexValue> {
    @Override
    public int compare(DataIndexValue o1, DataIndexValue o2) {
        int result=0;
        if(o1.getValue() instanceof Number && o2.getValue() instanceof Number ){
            Number firstValue=(Number)o1.getValue();
            Number secondValue=(Number)o2.getValue();
            // Comparing as floats makes Integer 3 and Double 3.0 equal, and numbers that differ
            // only beyond float precision also compare as 0.
            result=firstValue.floatValue()==secondValue.floatValue()?0:firstValue.floatValue()>secondValue.floatValue()?1:-1;
        }
        return result;

    }
}
