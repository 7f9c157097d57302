package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.report.Report;
import com.obsarix.agbuser.common.util.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists reports with name, test date and an unread marker. A tap passes the report to the
 * listener.
 */
public class ReportAdapter extends BaseAdapter {

    private OnReportClickListener onItemClickListener;
    private Context context;
    private List<Report> records;
    private final LayoutInflater inflater;

    public interface OnReportClickListener{
        void onItemClick(Report report);
    }

    public void setOnItemClickListener(OnReportClickListener listener) {
        onItemClickListener = listener;
    }

    public List<Report> getRecords() {
        return records;
    }

    public void setRecords(List<Report> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public ReportAdapter(Context context, List<Report> records) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        // records must not be null. Unlike the other adapters, there is no null check here.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_report_item, null);
            holder = new ReportViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }

        final Report report = records.get(position);

        holder.nameView.setText(report.getName());

        // The sample time must match this pattern including the zone offset. Only the date part is
        // shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z",Locale.CHINA);
        try {
            Date date = sdf.parse(report.getSampleAt());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
            holder.timeView.setText("检测时间：" + sdf1.format(date));
            // The unread marker is set only after a successful parse.
            if(!report.isRead())
            {
                holder.newTagView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.newTagView.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Re-set per bind so a tap reports this row's report.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(report);
                }
            }
        });

        return convertView;
    }

    class ReportViewHolder {
        public View itemView;
        public TextView nameView;
        public TextView timeView;
        public ImageView newTagView;

        public ReportViewHolder(View itemView) {
            this.itemView = itemView.findViewById(R.id.rlItem);

            // The ripple goes on the rlItem child, not on the inflated root.
            ViewUtils.setRippleBg(this.itemView, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            timeView = (TextView) itemView.findViewById(R.id.tvTestTime);
            newTagView = (ImageView) itemView.findViewById(R.id.ivNewTag);
        }
    }
}
