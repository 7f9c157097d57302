/*
 * Shows one data indicator passed in as the "DataIndex" extra: a reference view, a one-row grid of
 * its values, the value unit and a detail list. The extras bundle and that key must be present.
 */
package com.obsarix.agbuser.module.dossier.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.InnerGridView;
import com.obsarix.agbuser.module.dossier.adapter.DataIndexDetailAdapter;
import com.obsarix.agbuser.module.mine.adapter.DataIndexAdapter2;
import com.obsarix.agbuser.module.mine.view.DataReferenceView;

public class DataIndexDetailBActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_data_index_detail_b);

        Bundle bundle = getIntent().getExtras();
        DataIndex dataIndex = (DataIndex) bundle.getSerializable("DataIndex");
        setTitle(dataIndex.getItem().getFullName());

        DataReferenceView drView = (DataReferenceView) this.findViewById(R.id.drView);
        drView.setDataIndex(dataIndex);

        // 网格宽度随数值个数增加，至少占满屏幕
        InnerGridView gridView = (InnerGridView) findViewById(R.id.innerGridView);
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // Each value gets 25dp of width, and the screen width is the lower limit. For example, 20
        // values at density 2 give 50px × 20 = 1000px, which a 1080px-wide screen raises to
        // 1080px.
        layoutParams.width = ScreenUtils.dip2px(this, 25) * dataIndex.getValues().size();
        int width = ScreenUtils.getScreenWidth(this);
        if (layoutParams.width < width)
        {
            layoutParams.width = width;
        }
        gridView.setLayoutParams(layoutParams);
        DataIndexAdapter2 adapter = new DataIndexAdapter2(this, dataIndex.getValues());
        // Setting one column per value keeps every value in a single horizontal row.
        gridView.setNumColumns(adapter.getCount());
        gridView.setAdapter(adapter);

        TextView tvUnit = (TextView) this.findViewById(R.id.tvUnit);
        tvUnit.setText(dataIndex.getItem().getValueUnit());

        ListView lvDetail = (ListView) findViewById(R.id.lvDetail);
        // An empty header view goes above the detail rows, so list positions are one higher than
        // the adapter's item indices.
        lvDetail.addHeaderView(new View(this));
        lvDetail.setAdapter(new DataIndexDetailAdapter(this, dataIndex));
    }
}
