/*
 * Lists the recorded values of one DataIndex, one row per value, showing its date, the value text,
 * the item's unit and a remark that is hidden by default. The value's result type sets the text
 * colour and, for HIGH or LOW, shows a marker image. Tapping a row toggles the switch icon's
 * selected state and shows or hides the remark. That state lives only in the views, so a row
 * starts collapsed again each time it is bound.
 */
package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;

public class DataIndexDetailAdapter extends BaseAdapter {

    private Context context;
    private DataIndex dataIndex;

    public DataIndexDetailAdapter(Context context, DataIndex dataIndex) {
        this.context = context;
        this.dataIndex = dataIndex;
    }

    @Override
    public int getCount() {
        // Requires a non-null dataIndex with a non-null values list; the row count follows that
        // list directly.
        return dataIndex.getValues().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DataIndexDetailViewHolder holder;

        if (view == null) {
            holder = new DataIndexDetailViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.mine_data_index_detail_item, null);
            holder.dateView = (TextView) view.findViewById(R.id.tvDate);
            holder.valueView = (TextView) view.findViewById(R.id.tvValue);
            holder.unitView = (TextView) view.findViewById(R.id.tvUnit);
            holder.tagView = (ImageView) view.findViewById(R.id.ivTag);
            holder.switchView = (ImageView) view.findViewById(R.id.ivSwitch);
            holder.remarkView = (TextView) view.findViewById(R.id.tvRemark);
            holder.rootView = view.findViewById(R.id.llRoot);

            view.setTag(holder);
        } else {
            holder = (DataIndexDetailViewHolder) view.getTag();
        }

        // The cast assumes that every element returned by getValues is a DataIndexValue.
        DataIndexValue value = (DataIndexValue) dataIndex.getValues().get(i);

        holder.dateView.setText(value.getDate());

        holder.valueView.setText(value.getValueString());

        int normalColor = context.getResources().getColor(R.color.data_index_normal);
        int highColor = context.getResources().getColor(R.color.data_index_high);
        int lowColor = context.getResources().getColor(R.color.data_index_low);

        // Hidden first so that a recycled row which showed a marker loses it when this value is
        // NORMAL or has a result type the switch does not list.
        holder.tagView.setVisibility(View.GONE);
        switch (value.getResultType()) {
            case NORMAL:
                holder.valueView.setTextColor(normalColor);
                break;

            case HIGH:
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setImageResource(R.drawable.data_value_high);
                holder.valueView.setTextColor(highColor);
                break;

            case LOW:
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setImageResource(R.drawable.data_value_low);
                holder.valueView.setTextColor(lowColor);
                break;
        }

        // The unit comes from the item shared by all values, so every row shows the same unit.
        holder.unitView.setText(dataIndex.getItem().getValueUnit());

        holder.remarkView.setText(value.getRemark());
        // Reset so a recycled row starts collapsed, whatever the previous value showed.
        holder.switchView.setSelected(false);
        holder.remarkView.setVisibility(View.GONE);

        // These final copies let the anonymous listener reach this row's own remark and switch
        // views.
        final TextView remarkText = holder.remarkView;
        final ImageView switchIcon = holder.switchView;

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's selected state is the only record of whether the remark is open:
                // selected shows the remark and unselected hides it.
                switchIcon.setSelected(!switchIcon.isSelected());
                remarkText.setVisibility(switchIcon.isSelected() ? View.VISIBLE : View.GONE);
            }
        });

        return view;
    }

    /**
     * Holds the seven views found once at inflation so that later binds can reuse them.
     */
    class DataIndexDetailViewHolder {
        public TextView dateView;
        public TextView valueView;
        public TextView unitView;
        public ImageView tagView;
        public ImageView switchView;
        public TextView remarkView;
        public View rootView;
    }
}
