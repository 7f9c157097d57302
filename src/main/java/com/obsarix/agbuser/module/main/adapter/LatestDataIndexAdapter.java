/*
 * Renders the latest test indicators. Each row shows the item's full name, its value followed by
 * its unit, and a text color chosen by result type. HIGH and LOW rows also get an up or down tag
 * image. setDataIndexList swaps in new data, keeping the old list on null, and redraws. Rows are
 * reused through a holder stored in the view tag.
 */
package com.obsarix.agbuser.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;
import com.obsarix.agbuser.business.model.dossier.LatestDataIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新数据指标 adapter
 */
public class LatestDataIndexAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts empty so that getCount returns 0 before any data is set.
     */
    private List<LatestDataIndex> dataIndexList = new ArrayList<>();

    public LatestDataIndexAdapter(Context context) {
        this.context = context;
    }

    /**
     * 填充数据列表
     *
     */
    public void setDataIndexList(List<LatestDataIndex> dataIndexList) {
        // A null argument keeps the current list but still notifies, so the rows redraw with the
        // data they already had.
        if (dataIndexList != null) {
            this.dataIndexList = dataIndexList;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataIndexList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the LatestDataIndex at the position. The position must be within getCount.
        return dataIndexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LatestDataIndexHolder holder = null;

        // A new row is inflated and its three child views are cached in a holder. A recycled row
        // reads the holder back from its tag.
        if (convertView == null) {

            holder = new LatestDataIndexHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.home_latest_data_index_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.valueView = (TextView) convertView.findViewById(R.id.tvValue);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.ivTag);
            convertView.setTag(holder);

        } else {
            holder = (LatestDataIndexHolder) convertView.getTag();
        }
        LatestDataIndex dataIndex = dataIndexList.get(position);

        // The three colors are read from resources on every bind. They are used by the switch
        // below.
        int normalColor = context.getResources().getColor(R.color.data_index_normal);
        int highColor = context.getResources().getColor(R.color.data_index_high);
        int lowColor = context.getResources().getColor(R.color.data_index_low);
        // A null entry leaves the row's views as they are.
        if (dataIndex != null) {
            holder.nameView.setText(dataIndex.getItem().getFullName());
            DataIndexValue value = dataIndex.getItemValue();
            // The value and unit are joined with one space, so a value of 12 with unit "U" shows
            // "12 U".
            holder.valueView.setText(value.getValue() + " " + dataIndex.getItem().getValueUnit());
            // The tag is hidden first so that a recycled row from a HIGH or LOW item drops its
            // image. Only the HIGH and LOW cases show it again.
            holder.tagImage.setVisibility(View.GONE);

            switch (value.getResultType()) {
                case HIGH:
                    holder.tagImage.setVisibility(View.VISIBLE);
                    holder.tagImage.setImageResource(R.drawable.data_value_high);
                    holder.valueView.setTextColor(highColor);
                    break;
                case LOW:
                    holder.tagImage.setVisibility(View.VISIBLE);
                    holder.tagImage.setImageResource(R.drawable.data_value_low);
                    holder.valueView.setTextColor(lowColor);
                    break;
                // EXCEPTION uses the high color but shows no tag image.
                case EXCEPTION:
                    holder.valueView.setTextColor(highColor);
                    break;
                // NON falls through to NORMAL, so both use the normal color.
                case NON:
                case NORMAL:
                    holder.valueView.setTextColor(normalColor);
                    break;
                // Any other result type leaves the text color as the view already had it.
                default:
                    break;
            }
        }
        return convertView;
    }

    class LatestDataIndexHolder {
        public TextView nameView;
        public TextView valueView;

        public ImageView tagImage;
    }

}
