/*
 * Shows a DataIndex whose values are laid out as one row of grid cells beneath the shared title,
 * latest value, unit and date that DataValueBaseView fills in. The constructors inflate the grid
 * into the base container, and setDataIndex then builds a DataIndexAdapter2 over the values and
 * sizes the grid to match.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.module.common.view.InnerGridView;
import com.obsarix.agbuser.module.mine.adapter.DataIndexAdapter2;

public class DataBoolView extends DataValueBaseView {
    private InnerGridView gridView;

    @Override
    public void setDataIndex(DataIndex dataIndex) {
        super.setDataIndex(dataIndex);
        DataIndexAdapter2 adapter = new DataIndexAdapter2(getContext(), dataIndex.getValues());
        // The column count is read from the adapter before it is attached, so every value gets its
        // own column; for 4 values the grid gets 4 columns and a single row.
        gridView.setNumColumns(adapter.getCount());
        gridView.setAdapter(adapter);
    }

    public DataBoolView(Context context) {
        super(context);
        initView(context);
    }

    public DataBoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataBoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout goes into the base class container, which exists because the super
        // constructor has already inflated the base layout.
        LayoutInflater.from(context).inflate(R.layout.data_value_boolean, getLlContainer(), true);
        gridView = (InnerGridView) findViewById(R.id.gridView);
    }
}
