/*
 * Backs a list of drug-reminder rows. Each row shows a one-based dose number and a state icon that
 * is selected when the hint's state is 1. The list comes in through the constructor and can be
 * swapped with setDrugHintList, which redraws the rows. Inflated rows are reused through a holder
 * kept in the view tag.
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
import com.obsarix.agbuser.business.persistent.po.event.DrugHint;

import java.util.ArrayList;
import java.util.List;

/**
 * 服药提醒 Adapter
 */
public class DrugHintAdapter extends BaseAdapter {

    private Context context;

    /**
     * The constructor and setter store the list they are given, so both need a non-null list,
     * since getCount reads its size.
     */
    private List<DrugHint> drugHintList = new ArrayList<>();

    public DrugHintAdapter(Context context, List<DrugHint> drugHintList) {
        this.context = context;
        this.drugHintList = drugHintList;
    }

    public List<DrugHint> getDrugHintList() {
        return drugHintList;
    }

    public void setDrugHintList(List<DrugHint> drugHintList) {
        this.drugHintList = drugHintList;
        // Notifying after the swap makes the list view re-query getCount and rebind the visible
        // rows.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drugHintList.size();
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

        DrugHintHolder holder = null;

        // Inflating the row and looking up its children happens only for a new row. A recycled row
        // gets its holder back from its tag.
        if (convertView == null) {
            holder = new DrugHintHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.event_list_item_drug_hint_item, null);
            holder.seqView = (TextView) convertView.findViewById(R.id.tvSeq);
            holder.stateView = (ImageView) convertView.findViewById(R.id.btnState);

            convertView.setTag(holder);

        } else {
            holder = (DrugHintHolder) convertView.getTag();
        }

        final DrugHint drugHint = drugHintList.get(position);
        // State 1 selects the icon, and any other value clears it. The explicit clear matters
        // because a recycled row may still carry the previous hint's selection.
        if (drugHint.getState() == 1) {
            holder.stateView.setSelected(true);
        } else {
            holder.stateView.setSelected(false);
        }
        // 包数
        holder.seqView.setText(String.format(context.getString(R.string.event_drug_num), (drugHint.getSeq() + 1)));
        return convertView;
    }

    class DrugHintHolder {
        public TextView seqView;
        public ImageView stateView;
    }
}
