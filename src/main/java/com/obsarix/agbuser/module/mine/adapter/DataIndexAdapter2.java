/*
 * Fills a fixed grid of 20 cells, each with two text views used as a true/false pair. For every
 * position that has a value of BOOL type, one view of the pair is enabled to mark the value. All
 * other cells, including those past the end of the list, show both views disabled.
 */
package com.obsarix.agbuser.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;
import com.obsarix.agbuser.business.model.dataindex.ValueType;

import java.util.ArrayList;
import java.util.List;

public class DataIndexAdapter2 extends BaseAdapter {

    private Context context;
    private List<DataIndexValue> values = new ArrayList<>();

    public DataIndexAdapter2(Context context, List<DataIndexValue> values) {
        this.context = context;
        this.values = values;
    }

    public List<DataIndexValue> getValues() {
        return values;
    }

    public void setValues(List<DataIndexValue> values) {
        this.values = values;
    }

    @Override
    public int getCount() {
        // Always 20 cells, however many values there are; getView leaves the cells past
        // values.size() blank.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_data_index_gv_item, null);
            viewHolder.yangView = (TextView) convertView.findViewById(R.id.tvYang);
            viewHolder.yengView = (TextView) convertView.findViewById(R.id.tvYeng);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both views are reset first because convertView may be a recycled cell that still carries
        // an earlier position's state.
        viewHolder.yangView.setEnabled(false);
        viewHolder.yengView.setEnabled(false);
        if (position < values.size()) {
            DataIndexValue value = values.get(position);
            // Only BOOL values are marked, and the value must be a Boolean for the cast below.
            // True enables the first view and false enables the second.
            if (value.getValueType() == ValueType.BOOL) {
                if ((Boolean) value.getValue()) {
                    viewHolder.yangView.setEnabled(true);
                    viewHolder.yengView.setEnabled(false);
                } else {
                    viewHolder.yangView.setEnabled(false);
                    viewHolder.yengView.setEnabled(true);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        public TextView yangView;
        public TextView yengView;
    }
}
