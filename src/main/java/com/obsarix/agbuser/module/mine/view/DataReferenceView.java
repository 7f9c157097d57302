/*
 * Shows the reference ranges for a DataIndex: low, normal and high titles and values for numeric
 * items, or two fixed labels for boolean items. setDataIndex reads the item's value type and the
 * first value's abnormal low and high bounds. It then shows or hides the whole view and the normal
 * row to match.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.business.model.dataindex.DataIndexItem;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;
import com.obsarix.agbuser.business.model.dataindex.ValueType;

public class DataReferenceView extends LinearLayout {
    private DataIndex dataIndex;
    private TextView lowTitle, normalTitle, highTitle, lowValue, normalValue, highValue;
    private View normalLayout;

    public DataIndex getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(DataIndex dataIndex) {
        this.dataIndex = dataIndex;

        DataIndexItem item = dataIndex.getItem();
        ValueType type = item.getValueType();
        // FLOAT and INT share one path; any type other than these and BOOL leaves all texts and
        // visibility as they were.
        if (type == ValueType.FLOAT || type == ValueType.INT)
        {
            normalLayout.setVisibility(VISIBLE);
            // With no values the normal row is still shown, but the titles and values keep
            // whatever an earlier call set.
            if (dataIndex.getValues().size() > 0)
            {
                // The bounds come from the first value only, even when the list holds several.
                String aLow = ((DataIndexValue) dataIndex.getValues().get(0)).getAbnormalLow();
                String aHigh = ((DataIndexValue) dataIndex.getValues().get(0)).getAbnormalHigh();
                // The whole view is hidden only when both bounds are empty strings; if just one is
                // empty, the view is shown and that side prints its sign alone.
                if (aLow.isEmpty() && aHigh.isEmpty())
                {
                    setVisibility(GONE);
                }else {
                    setVisibility(VISIBLE);
                    // Each of the three titles ends with the item's unit in parentheses.
                    lowTitle.setText("偏低值(" + item.getValueUnit() + ")");
                    normalTitle.setText("正常值(" + item.getValueUnit() + ")");
                    highTitle.setText("偏高值(" + item.getValueUnit() + ")");

                    // Example: with low "3.9" and high "6.1", the low value shows "<3.9", the high
                    // value ">6.1" and the normal value "3.9~6.1".
                    lowValue.setText("<" + aLow);
                    highValue.setText(">" + aHigh);
                    normalValue.setText(aLow + "~" + aHigh);
                }
            }
        }else if (type == ValueType.BOOL)
        {
            // Boolean items put two fixed labels in the low and high titles and hide the normal
            // row; the value texts and this view's own visibility are left untouched.
            lowTitle.setText("正常-阴性");
            highTitle.setText("异常-阳性");
            normalLayout.setVisibility(GONE);
        }
    }

    public DataReferenceView(Context context) {
        super(context);
        initView(context);
    }

    public DataReferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataReferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated straight into this LinearLayout, so its children become this
        // view's children.
        LayoutInflater.from(context).inflate(R.layout.data_reference, this);
        normalTitle = (TextView) findViewById(R.id.tvNormal);
        normalValue = (TextView) findViewById(R.id.tvNormalValue);
        lowTitle = (TextView) findViewById(R.id.tvLow);
        lowValue = (TextView) findViewById(R.id.tvLowValue);
        highTitle = (TextView) findViewById(R.id.tvHigh);
        highValue = (TextView) findViewById(R.id.tvHighValue);
        normalLayout = findViewById(R.id.llNormal);
    }
}
