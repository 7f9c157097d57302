/*
 * Lists medication reminders. Each row shows the drug name, a dosage line, and a bell button whose
 * selected state means notifications are on. Disabled reminders are drawn in lighter grey. A bell
 * tap reports the row position and the requested new disable flag to a listener; the adapter
 * changes no data itself.
 */
package com.obsarix.agbuser.module.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.event.DrugEvent;
import com.obsarix.agbuser.module.common.view.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class DrugEventAdapter extends BaseAdapter {

    private List<DrugEvent> events = new ArrayList<>();
    private Context context;
    private DrugEventListener listener;

    public void setItemAction(DrugEventListener listener) {
        this.listener = listener;
    }

    public DrugEventAdapter(Context context, List<DrugEvent> events) {
        this.context = context;
        // A null list is replaced by an empty one here, but setDatas can still set null, which
        // getCount reports as zero rows.
        if (events != null) {
            this.events = events;
        }
    }

    public List<DrugEvent> getDatas() {
        return events;
    }

    public void setDatas(List<DrugEvent> events) {
        this.events = events;
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_drug_tip_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DrugEvent event = events.get(position);
        viewHolder.nameView.setText(event.getDrugName());
        // Joins the period, a day label, the uses per period, a times-each label, then the unit
        // amount and the unit string into one line.
        viewHolder.descView.setText(event.getPeriod() + "天" + event.getPeriodUsage() + "次，每次" + event.getUnitUsage() + event.getUnitString());

        // Copied into a final local so the click listener captures this row's value at bind time.
        final boolean disableNotify = event.isDisableNotify();
        if (disableNotify) {
            // Name and description share one grey when notifications are off. When they are on,
            // two different greys are used.
            viewHolder.nameView.setTextColor(Color.parseColor("#b3b3b3"));
            viewHolder.descView.setTextColor(Color.parseColor("#b3b3b3"));
        } else {
            viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            viewHolder.descView.setTextColor(Color.parseColor("#999999"));
        }

        // Selected means notifications are on, which is the inverse of the stored flag.
        viewHolder.tipButton.setSelected(!disableNotify);
        viewHolder.tipButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClickOnce(View v) {
                if (listener != null) {
                    // Requests the opposite of the current flag. For example, a reminder with
                    // disableNotify true sends false, asking for notifications to be turned back
                    // on. SafeClickListener's onClickOnce is used here instead of a plain click
                    // handler.
                    listener.siteDisableNotify(position, !disableNotify);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView nameView;
        public TextView descView;
        public ImageButton tipButton;

        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tvName);
            descView = (TextView) view.findViewById(R.id.tvDesc);
            tipButton = (ImageButton) view.findViewById(R.id.ibTip);
        }
    }

    public interface DrugEventListener {
        void siteDisableNotify(int position, boolean disableNotify);
    }
}
