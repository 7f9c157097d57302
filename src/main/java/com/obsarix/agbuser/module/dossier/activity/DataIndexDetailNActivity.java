/*
 * Shows an int or float data index with its title, a reference view, a line chart of its values,
 * its unit and a list of the values. Everything comes from the DataIndex extra in the launching
 * intent, and no request is made.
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
import com.obsarix.agbuser.module.dossier.adapter.DataIndexDetailAdapter;
import com.obsarix.agbuser.module.mine.view.DataReferenceView;
import com.obsarix.agbuser.module.mine.view.LineChartView;

/**
 * 数值型数据详情
 */
public class DataIndexDetailNActivity extends BaseActivity {
	private View placeholderView;
	private TextView unitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_data_index_detail_n);

		DataIndex dataIndex = (DataIndex) getIntent().getExtras()
				.getSerializable("DataIndex");

		setTitle(dataIndex.getItem().getFullName());

		DataReferenceView drView = (DataReferenceView) findViewById(R.id.drView);
		drView.setDataIndex(dataIndex);

		LineChartView lineChartView = (LineChartView) findViewById(R.id.lineChartView);
		ViewGroup.LayoutParams layoutParams = lineChartView.getLayoutParams();
		// The chart width is 25dp per value, so points keep their spacing and a long series
		// scrolls wider than the screen; for example, 20 values give 500dp.
		layoutParams.width = ScreenUtils.dip2px(this, 25.0F)
				* dataIndex.getValues().size();
		int width = ScreenUtils.getScreenWidth(this);
		// Short series are stretched to at least the screen width, so the chart always fills the
		// screen.
		if (layoutParams.width < width) {
			layoutParams.width = width;
		}
		lineChartView.setLayoutParams(layoutParams);
		lineChartView.setDataIndex(dataIndex);
		lineChartView.playAnimation(0);

		TextView tvUnit = (TextView) findViewById(R.id.tvUnit);
		tvUnit.setText(dataIndex.getItem().getValueUnit());

		ListView listView = (ListView) findViewById(R.id.lvDetail);
		// The header is added before setAdapter, because ListView on older platform versions only
		// accepts headers in that order.
		listView.addHeaderView(new View(this));
		DataIndexDetailAdapter adapter = new DataIndexDetailAdapter(this,
				dataIndex);
		listView.setAdapter(adapter);
	}
}
