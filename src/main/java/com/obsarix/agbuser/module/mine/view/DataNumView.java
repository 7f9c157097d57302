/*
 * Shows a numeric DataIndex: the base view fills the title, latest value, unit and date, and a
 * LineChartView inflated into the base container is handed the same DataIndex to draw.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;

public class DataNumView extends DataValueBaseView {
    private LineChartView chartView;

    @Override
    public void setDataIndex(DataIndex dataIndex) {
        super.setDataIndex(dataIndex);
        // The chart receives the DataIndex only through this call, after the base header has been
        // filled.
        chartView.setDataIndex(dataIndex);
    }

    public DataNumView(Context context) {
        super(context);
        initView(context);
    }

    public DataNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.data_value_number, getLlContainer(), true);
        chartView = (LineChartView) findViewById(R.id.chartView);
    }
}
