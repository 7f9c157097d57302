/*
 * Lists uploaded reports, one row per ReportImage, with a type-tagged name, a submit time and a
 * colored state label. setList replaces the data and refreshes the list. getView binds each row
 * through a ReportViewHolder that is reused across recycling. A tap on a row passes that row's
 * ReportImage to the listener given to setOnItemClickListener, which is read at click time, so it
 * can be set after rows are bound.
 */
package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dossier.ReportImage;
import com.obsarix.agbuser.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Never null: the constructor keeps this empty list when given null, and setList clears the
     * list instead of storing null.
     */
    private List<ReportImage> reports = new ArrayList<ReportImage>();
    private ReportItemClickListener itemClickListener;

    public ReportListAdapter(Context context, List<ReportImage> reports) {
        this.context = context;
        if (reports != null) {
            this.reports = reports;
        }
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ReportItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<ReportImage> getList() {
        return this.reports;
    }

    public void setList(List<ReportImage> reports) {
        if (reports == null) {
            // A null argument empties whichever list the adapter currently holds, in place, so a
            // list the caller passed in earlier is emptied too.
            this.reports.clear();
        } else {
            this.reports = reports;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_adapter_upload_list_item, null);
            holder = new ReportViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }

        /** Set Data **/
        final ReportImage report = reports.get(position);

        int type = report.getType();
        if(type==1){
            //1血检，2影像，其他病历
            holder.nameText.setText("[ 血检 ]" + report.getName());
        }else if(type==2){
            holder.nameText.setText("[ 影像 ]" + report.getName());
        } else {
            holder.nameText.setText("[ 病历 ]" + report.getName());
        }

        String field = "yyyy-MM-dd HH:mm";
        // The update time is preferred; a null or empty value falls back to the creation time, and
        // both use the pattern above.
        String timeStr = report.getUpdateDate(field);
        if(timeStr==null||timeStr.isEmpty()){
            timeStr = report.getCreateDate(field);
        }
        holder.timeText.setText("提交时间:"+timeStr);

        // States 0, 1 and 2 are green and 100 is red. Any other state restores the layout's
        // original text color.
        if(report.getState()==0){
            holder.stateText.setTextColor(Color.parseColor("#59A97E"));
        }else if(report.getState()==1){
            holder.stateText.setTextColor(Color.parseColor("#59A97E"));
        }else if(report.getState()==2){
            holder.stateText.setTextColor(Color.parseColor("#59A97E"));
        }else if(report.getState()==100){
            holder.stateText.setTextColor(Color.parseColor("#f27265"));
        }else{
            // Needed because rows are recycled: without it a row could keep the green or red set
            // for an earlier report.
            holder.stateText.setTextColor(holder.defaultStateColors);
        }

        holder.stateText.setText(report.getStateDesc());

        // A new listener is set on each bind, so the click refers to this position's report and
        // not to the one a recycled view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(report);
                }
            }
        });

        return convertView;
    }

    /**
     * UI Components
     */
    static class ReportViewHolder {

        public View itemView;
        public TextView nameText;
        public TextView timeText;
        public TextView stateText;
        public ColorStateList defaultStateColors;

        /**
         * Looks up the row's views once per inflated layout and gives the row container a ripple
         * background.
         */
        ReportViewHolder(View view) {
            itemView = view.findViewById(R.id.llItem);
            ViewUtils.setRippleBg(itemView, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));

            nameText = (TextView) view.findViewById(R.id.tvName);
            timeText = (TextView) view.findViewById(R.id.tvTime);
            stateText = (TextView) view.findViewById(R.id.tvState);
            // Captured before any bind changes the color, so it holds the layout's own text color
            // for the fallback branch.
            defaultStateColors = stateText.getTextColors();
        }
    }

    /**
     * Item Click Listener
     */
    public interface ReportItemClickListener {
        /**
         * Receives the ReportImage of the tapped row; nothing is called while no listener is set.
         */
        public void onItemClick(ReportImage reportImage);
    }
}
