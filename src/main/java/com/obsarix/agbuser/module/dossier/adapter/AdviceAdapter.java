/*
 * Binds a list of Advice records to the rows of a ListView, reusing each row through a holder kept
 * in the view tag. Each row shows the creation time split into a date part and a time part, plus
 * the content text with its first four characters removed. setAdviceList swaps in a new list and
 * redraws the rows.
 */
package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.Advice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AdviceAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor and by setAdviceList; getCount treats a null list as empty.
     */
    private List<Advice> advices = new ArrayList<>();
    private Context context;

    private final LayoutInflater inflater;

    public AdviceAdapter(Context context, List advices) {
        this.context = context;
        this.advices = advices;
        inflater = LayoutInflater.from(context);
    }

    public List<Advice> getAdviceList() {
        return advices;
    }

    public void setAdviceList(List<Advice> advices) {
        this.advices = advices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return advices == null ? 0 : advices.size();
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
        AdviceViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its three text
        // views are cached in a holder, which lets later binds skip findViewById.
        if (view == null) {
            holder = new AdviceViewHolder();
            view = inflater.inflate(R.layout.mine_advice_item, null);
            holder.dateView = (TextView)view.findViewById(R.id.tvDate);
            holder.contentView = (TextView)view.findViewById(R.id.tvContent);
            holder.timeView = (TextView)view.findViewById(R.id.tvTime);
            view.setTag(holder);
        }else {
            holder = (AdviceViewHolder)view.getTag();
        }

        Advice advice = advices.get(i);

        // Both formats read the same createdAt value, so the date and time columns describe one
        // instant.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(advice.getCreatedAt());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

        holder.dateView.setText(date);
        holder.timeView.setText(format.format(advice.getCreatedAt()));

        // Shows the content without its first four characters. Content shorter than four
        // characters shows as empty.
        holder.contentView.setText(advice.getContent().substring(Math.min(4, advice.getContent().length()),advice.getContent().length()));

        return view;
    }

    class AdviceViewHolder{
        public TextView dateView;
        public TextView contentView;
        public TextView timeView;
    }
}
