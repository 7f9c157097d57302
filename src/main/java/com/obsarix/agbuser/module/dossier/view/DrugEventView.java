/*
 * Renders one medication event as a row: the scheduled day, a title built from a base string and
 * the drug name, and a list of dose hints fed through DrugHintAdapter. setEvent copies the hints
 * into the adapter. Only once the scheduled day has begun does it let a tap on a pending hint
 * reach DrugEventViewListener.onUseDrug, using stripTime and isDue for that day comparison.
 */
package com.obsarix.agbuser.module.dossier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.event.DrugEvent;
import com.obsarix.agbuser.business.persistent.po.event.DrugHint;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.module.common.view.CustomListView;
import com.obsarix.agbuser.module.main.adapter.DrugHintAdapter;
import com.j256.ormlite.dao.ForeignCollection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DrugEventView extends LinearLayout implements View.OnClickListener {

    /**
     * Read when a hint is tapped, not when setEvent runs, so it may be assigned before or after
     * binding.
     */
    private DrugEventViewListener drugEventViewListener;

    public interface DrugEventViewListener {
        void onUseDrug(CustomListView customListView, Event drugEvent, DrugHint drugHint);

        void onBuyDrug(Event drugEvent);
    }

    public DrugEventViewListener getDrugEventViewListener() {
        return drugEventViewListener;
    }

    public void setDrugEventViewListener(DrugEventViewListener drugEventViewListener) {
        this.drugEventViewListener = drugEventViewListener;
    }

    private TextView dayText;
    private TextView stateText;
    private TextView drugTitleText;
    private CustomListView hintListView;
    private DrugHintAdapter hintAdapter;
    private Event event;

    public Event getEvent() {
        return event;
    }

    public void setEvent(final Event event) {
        this.event = event;
        String baseTitle = this.getContext().getString(R.string.event_drug_title);

        DrugEvent drugEvent = event.getDrugEvent();
        if (drugEvent != null) {

            ForeignCollection<DrugHint> hintList = drugEvent.getDrugHints();
            // A null hint collection leaves the adapter showing the previous event's hints.
            if (hintList != null) {
                // Copies the ForeignCollection into a plain list, which the click handler later
                // indexes by position.
                ArrayList<DrugHint> tmpList = new ArrayList<>(hintList);
                hintAdapter.setDrugHintList(tmpList);
            }

            // Title reads as the base string, a hyphen, then the drug name; without a drug event
            // the title keeps its old text.
            drugTitleText.setText(baseTitle + "-" + drugEvent.getDrugName());
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(event.getScheduleDate());
        dayText.setText(cal.get(Calendar.DAY_OF_MONTH) + "");

        // Taps are enabled only when isDue holds; otherwise the listener is cleared, so a reused
        // row does not keep one bound to an earlier event.
        if(isDue(event.getScheduleDate())){
            hintListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (drugEventViewListener != null) {
                        DrugHint drugHint = (DrugHint) hintAdapter.getDrugHintList().get(position);
                        // Only hints in state 0 trigger onUseDrug; taps on hints in any other
                        // state do nothing.
                        if (drugHint.getState() == 0) {
                            drugEventViewListener.onUseDrug(hintListView, event, drugHint);
                        }
                    }
                }
            });
        }else{
            hintListView.setOnItemClickListener(null);
        }
    }

    public DrugEventView(Context context) {
        super(context);
        initView(context);
    }

    public DrugEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrugEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Returns the start of the date's day in the default time zone by formatting to yyyy-MM-dd and
     * parsing back; if parsing fails, the original date is returned unchanged.
     */
    private Date stripTime(Date date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String stringDate  =dateFormat.format(date);
        try {
            date = dateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * True once the scheduled day has started: an event at 20:00 strips to 00:00 of that day, so
     * it counts as due from the start of that day, not from 20:00.
     */
    private boolean isDue(Date date){
        Date now = new Date();
        date = stripTime(date);
        return (date.getTime() <= now.getTime());
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.event_item_drug_hint, this);

        dayText = (TextView) findViewById(R.id.tvDay);

        stateText = (TextView) findViewById(R.id.tvState);
        drugTitleText = (TextView) findViewById(R.id.tvDrugTitle);
        hintListView = (CustomListView) findViewById(R.id.lvDrugHint);

        // Starts the adapter on an empty list, so the list view already has an adapter before the
        // first setEvent.
        ArrayList<DrugHint> hintList = new ArrayList<>();
        hintAdapter = new DrugHintAdapter(context, hintList);
        hintListView.setAdapter(hintAdapter);
    }

    @Override
    public void onClick(View v) {

    }
}
