/*
 * Shows a text-type DataIndex using the header that DataValueBaseView fills in, plus one extra
 * text view inflated into the base container. setDataIndex fills the header through the base class
 * and then clears that extra text.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;

public class DataStringView extends DataValueBaseView {
    private TextView valueText2;

    @Override
    public void setDataIndex(DataIndex dataIndex) {
        super.setDataIndex(dataIndex);
        // The extra text is emptied on each call, so nothing from an earlier DataIndex stays in
        // it; the value itself appears only in the base header.
        valueText2.setText("");
    }

    public DataStringView(Context context) {
        super(context);
        initView(context);
    }

    public DataStringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataStringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.data_value_string, getLlContainer(), true);
        valueText2 = (TextView) findViewById(R.id.tvStringValue);
    }
}
