/*
 * Base layout for one DataIndex: a title, the latest value, a unit and a date, plus a container
 * that subclasses inflate their own content into and a left view they may hide. The constructors
 * inflate this layout before any subclass constructor body runs, so getLlContainer and
 * getLlLeftView are ready inside a subclass's initView. setDataIndex fills the header, and each
 * subclass override here calls it first through super.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.business.model.dataindex.DataIndexItem;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;

public class DataValueBaseView extends RelativeLayout {
    private LinearLayout container;
    private TextView  titleText, valueText, unitText, dateText;
    private View leftView;
    private DataIndex dataIndex;

    public View getLlLeftView() {
        return leftView;
    }

    public DataIndex getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(DataIndex dataIndex) {
        this.dataIndex = dataIndex;

        DataIndexItem item = dataIndex.getItem();

        // Clearing first means a DataIndex with no values shows a blank value and date instead of
        // the previous index's.
        valueText.setText("");
        titleText.setText("");
        dateText.setText("");

        titleText.setText(item.getName());
        // The unit is not cleared above but is always overwritten here.
        unitText.setText(item.getValueUnit());

        DataIndexValue latest = null;
        // The latest value is the last element of the list; for three values it is the one at
        // index 2. A null or empty list leaves latest null.
        if (dataIndex.getValues() != null && dataIndex.getValues().size() > 0)
        {
            latest = (DataIndexValue) dataIndex.getValues().get(dataIndex.getValues().size() - 1);
        }
        if (latest != null)
        {
            valueText.setText(latest.getValueString());
            dateText.setText(latest.getDate());
        }
    }

    public LinearLayout getLlContainer() {
        return container;
    }

    public DataValueBaseView(Context context) {
        super(context);
        initView(context);
    }

    public DataValueBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataValueBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.data_value_base, this);
        container = (LinearLayout) findViewById(R.id.llContainer);
        leftView = findViewById(R.id.llLeftView);
        titleText = (TextView) findViewById(R.id.tvTitle);
        valueText = (TextView) findViewById(R.id.tvValue);
        unitText = (TextView) findViewById(R.id.tvUnit);
        dateText = (TextView) findViewById(R.id.tvDate);
    }
}
